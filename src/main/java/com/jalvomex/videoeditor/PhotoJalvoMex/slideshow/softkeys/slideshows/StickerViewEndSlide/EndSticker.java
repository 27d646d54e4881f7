/*
 * Gives end-slide stickers their own type, so EndStickerView's list and current sticker accept
 * only these. The Drawable goes straight to DrawableSticker.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide;

import android.graphics.drawable.Drawable;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.DrawableSticker;

/** A sticker of the end slide: it draws as the start slide's DrawableSticker does. */
public abstract class EndSticker extends DrawableSticker {
    protected EndSticker(Drawable drawable) {
        super(drawable);
    }
}
