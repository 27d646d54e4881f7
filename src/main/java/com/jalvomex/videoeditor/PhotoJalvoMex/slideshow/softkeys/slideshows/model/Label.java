/*
 * Mutable container for one text string, read and replaced through its getter and setter.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

public class Label {
    String text;

    public String getText() {
        return this.text;
    }
    public void setText(String text) {
        this.text = text;
    }
}
