/*
 * Computes the axis-aligned box around a flat array of x,y pairs, rounding each coordinate to one
 * decimal place first so nearly equal floats land on the same edge.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide;

import android.graphics.RectF;

class BoundsUtils {

    public static RectF getBounds(float[] points) {
        RectF boundsF = new RectF(Float.POSITIVE_INFINITY,Float.POSITIVE_INFINITY,Float.NEGATIVE_INFINITY,Float.NEGATIVE_INFINITY);
        // Pairs are read as (i-1, i); a trailing unpaired value is ignored.
        for (int i = 1; i < points.length; i += 2) {
            float x = Math.round(points[i-1]*10)/10f;
            float y = Math.round(points[i]*10)/10f;
            boundsF.left = Math.min(x, boundsF.left);
            boundsF.top = Math.min(y, boundsF.top);
            boundsF.right = Math.max(x, boundsF.right);
            boundsF.bottom = Math.max(y, boundsF.bottom);
        }
        boundsF.sort();
        return boundsF;
    }
}
