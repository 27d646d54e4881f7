/*
 * Immutable value of one placed text: its string, typeface and colour as an ARGB int, all fixed at
 * construction. Changing a text means building a new item.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import android.graphics.Typeface;

/** A text placed on the start or end slide, kept index-aligned with the slide's stickers. */
public class TextItem {
    private final String text;
    private final Typeface typeface;
    private final int color;

    public TextItem(String text, Typeface typeface, int color) {
        this.text = text;
        this.typeface = typeface;
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public int getColor() {
        return color;
    }
}
