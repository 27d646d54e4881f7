/*
 * Single callback invoked when some work completes.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows;

public interface Callback {
    void onComplete();
}
