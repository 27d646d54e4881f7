/*
 * Mutable holder for one Bitmap, so a single image reference can be passed around and swapped.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model;

import android.graphics.Bitmap;

public class BitmapHolder {
   Bitmap image;

    public Bitmap getImage() {
        return this.image;
    }
    public void setImage(Bitmap image) {
        this.image = image;
    }
}
