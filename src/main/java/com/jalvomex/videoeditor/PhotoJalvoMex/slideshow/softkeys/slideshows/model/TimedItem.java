/*
 * Item with a title, a subtitle and a duration; the fields are public, so the duration accessors
 * are optional.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

public class TimedItem {
    public long duration;
    public String subtitle;
    public String title;

    public long getDuration() {
        return this.duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

}
