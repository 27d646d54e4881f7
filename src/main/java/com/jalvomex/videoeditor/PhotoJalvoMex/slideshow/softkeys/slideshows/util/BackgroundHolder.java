/*
 * One process-wide bitmap slot, null until some code assigns it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import android.graphics.Bitmap;

/** The backdrop drawn behind the photos of the video, scaled to the video size. */
public class BackgroundHolder {
    public static Bitmap background;
}
