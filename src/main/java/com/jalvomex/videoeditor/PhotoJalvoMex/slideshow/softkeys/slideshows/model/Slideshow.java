/*
 * Slideshow description holding a thumbnail, a sort order, a title and the list of its slides.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import java.util.Vector;

public class Slideshow {
    private String thumbnail;
    private int order;
    private String title;
    private Vector<Slide> slides;

    /**
     * Creates an empty Vector on first call, so callers never get null and can add slides straight
     * into the returned list.
     */
    public Vector<Slide> getSlides() {
        if (this.slides == null) {
            this.slides = new Vector();
        }
        return this.slides;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public String getTitle() {
        return this.title;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
