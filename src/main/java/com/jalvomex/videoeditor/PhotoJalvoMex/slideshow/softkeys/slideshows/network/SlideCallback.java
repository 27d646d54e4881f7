/*
 * Callback contract reporting a slide's title, a progress value and a scale value.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network;

public interface SlideCallback {
    void onTitle(String title);
    void onProgress(float progress);
    void onScale(float scale);
}
