/*
 * Draws an integer sample array as a white polyline on a black SurfaceView, one point per pixel
 * column, then raises a static flag once the frame is posted. The screen that loads the data
 * clears that flag and keeps calling drawWaveform until it turns true.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.mymp3cutter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public class AudioWaveformView extends SurfaceView {

    public static boolean drawn = false;
    private final Paint paint = new Paint();

    public AudioWaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioWaveformView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.white));
        paint.setStrokeWidth(0f);
        paint.setAntiAlias(true);
    }


    /**
     * Draw the waveform from provided array data.
     */
    public synchronized void drawWaveform(int[] data) {
        Canvas canvas = getHolder().lockCanvas();
        // lockCanvas gives null while the surface is not ready; returning early leaves drawn
        // false, so a caller looping on it retries.
        if (canvas == null) return;

        canvas.drawColor(Color.BLACK);

        float viewWidth = getWidth();
        float viewHeight = getHeight();
        float centerY = viewHeight / 4f;

        float startX = -1f;
        float startY = -1f;

        for (int x = 0; x < viewWidth; x++) {
            int index = (int)((x / viewWidth) * data.length);
            // A value of 0 sits at a quarter of the height and each 100 adds another quarter, e.g.
            // height 400 gives centerY 100, so a value of 50 lands at y 150.
            float disY = (data[index] / 100f) * centerY + centerY;

            if (startX != -1) {
                canvas.drawLine(startX, startY, x, disY, paint);
            }

            startX = x;
            startY = disY;
        }
        drawn = true;

        getHolder().unlockCanvasAndPost(canvas);
    }

}
