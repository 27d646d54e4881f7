package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.Sticker;

/** A sticker of the end slide. */
public abstract class EndSticker extends Sticker {
}
