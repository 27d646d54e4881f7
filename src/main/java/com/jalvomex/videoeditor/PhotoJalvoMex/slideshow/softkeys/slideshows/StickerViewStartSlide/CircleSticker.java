/*
 * A drawable sticker that also paints a circle with a fixed radius of 30 under its image; the
 * centre stays at 0,0 until set.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

public class CircleSticker extends  DrawableSticker{

    private float radius=30;
    private float ringWidth=10;
    private float centerX;
    private float centerY;

    public CircleSticker(Drawable drawable) {
        super(drawable);
    }

    /**
     * The circle uses plain canvas coordinates before the parent draw applies the sticker matrix,
     * so moving the sticker leaves the circle in place.
     */
    public void drawCircle(Canvas canvas,Paint paint) {
        canvas.drawCircle(centerX,centerY,radius,paint);
        super.draw(canvas);
    }

    public float getRadius() {
        return radius;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }


}
