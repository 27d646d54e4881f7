/*
 * Plain slide record with a caption, a position index and a title. The caption and index can be
 * set and read back, and the title can be set.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

public class Slide {
    private String caption;
    private int index;
    private String title;

    public int getIndex() {
        return this.index;
    }

    public String getCaption() {
        return this.caption;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
