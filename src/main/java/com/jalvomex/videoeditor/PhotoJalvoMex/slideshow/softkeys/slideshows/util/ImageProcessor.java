/*
 * Stretches a bitmap to the given width and height independently, so the aspect ratio is not kept.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import android.graphics.Bitmap;

/** Bitmap helpers for the slideshow's output. */
public class ImageProcessor {

    /** A new bitmap of exactly width x height, filtered. */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
