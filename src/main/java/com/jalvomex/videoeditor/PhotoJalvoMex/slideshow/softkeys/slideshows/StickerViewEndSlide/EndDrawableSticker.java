/*
 * Adds only a public constructor, because EndSticker is abstract and its constructor is protected.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide;

import android.graphics.drawable.Drawable;

/** An end-slide sticker that draws a Drawable at its intrinsic size through its matrix. */
public class EndDrawableSticker extends EndSticker {
    public EndDrawableSticker(Drawable drawable) {
        super(drawable);
    }
}
