/*
 * Lists four named transition patterns, each with a title, a thumbnail drawable and a cycle of
 * direction names. getDirection walks that cycle by photo index, and toString returns the title,
 * so a theme can be shown as text directly.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.themes;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

/**
 * A theme sets the transition after every photo at once: the photos take its directions in turn.
 */
public enum SlideshowTheme {
    SLIDE("Slide", R.drawable.left, "left", "right"),
    RISE("Rise", R.drawable.up, "up", "bottom"),
    CORNERS("Corners", R.drawable.topleft, "topleft", "topright", "bottomright", "bottomleft"),
    MIX("Mix", R.drawable.bottomright, "left", "up", "right", "bottom", "topleft", "bottomright");

    private final String title;
    private final int thumbnail;
    private final String[] directions;

    SlideshowTheme(String title, int thumbnail, String... directions) {
        this.title = title;
        this.thumbnail = thumbnail;
        this.directions = directions;
    }

    public int getThumbnail() {
        return thumbnail;
    }

    /** The transition after photo number index. */
    public String getDirection(int index) {
        // Wraps by modulo: for CORNERS, which has 4 directions, index 5 gives directions[1],
        // "topright". A negative index leaves a negative remainder and throws
        // ArrayIndexOutOfBoundsException.
        return directions[index % directions.length];
    }

    @Override
    public String toString() {
        return title;
    }
}
