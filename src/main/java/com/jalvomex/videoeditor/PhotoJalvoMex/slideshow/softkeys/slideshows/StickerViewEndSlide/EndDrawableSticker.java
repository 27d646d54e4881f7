package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** An end-slide sticker that draws a Drawable at its intrinsic size through its matrix. */
public class EndDrawableSticker extends EndSticker {
    private Drawable drawable;
    private final Rect realBounds;

    public EndDrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        matrix = new Matrix();
        realBounds = new Rect(0, 0, getWidth(), getHeight());
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.setBounds(realBounds);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    public Drawable getDrawable() {
        return drawable;
    }

    @Override
    public int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void release() {
        super.release();
        drawable = null;
    }
}
