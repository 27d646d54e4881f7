/*
 * Draws a captured byte waveform as a line across the view's width, centred vertically.
 * updateVisualizer stores the array and requests a redraw, and onDraw turns each pair of
 * neighbouring samples into one segment in a reused float array. Nothing is drawn until the first
 * array arrives.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class VisualizerView extends View {
    private byte[] waveform;
    private float[] points;
    private Rect bounds = new Rect();
    private Paint paint = new Paint();

    public VisualizerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize() {
        waveform = null;
        paint.setStrokeWidth(1f);
        paint.setAntiAlias(true);
        paint.setColor(Color.rgb(0, 128, 255));
    }

    /** Shows this waveform (unsigned 8-bit samples, as Visualizer captures them). */
    public void updateVisualizer(byte[] bytes) {
        waveform = bytes;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (waveform != null) {
            // The array only grows, holding four floats per segment; a shorter waveform reuses the
            // larger array.
            if (points == null || points.length < waveform.length * 4) {
                points = new float[waveform.length * 4];
            }
            bounds.set(0, 0, getWidth(), getHeight());
            for (int i = 0; i < waveform.length - 1; i++) {
                // Integer division spreads the points evenly, e.g. width 300 and 4 samples place
                // them at x 0, 100, 200 and 300.
                points[i * 4] = bounds.width() * i / (waveform.length - 1);
                // Adding 128 and casting back to byte turns the unsigned sample into a signed one;
                // integer math then scales it to half the height, e.g. height 200 and sample 255
                // give 100 + 127·100/128 = 199.
                points[i * 4 + 1] = bounds.height() / 2 + ((byte) (waveform[i] + 128)) * (bounds.height() / 2) / 128;
                points[i * 4 + 2] = bounds.width() * (i + 1) / (waveform.length - 1);
                points[i * 4 + 3] = bounds.height() / 2 + ((byte) (waveform[i + 1] + 128)) * (bounds.height() / 2) / 128;
            }
            // Only this waveform's segments: a longer one's are left in the reused array.
            canvas.drawLines(points, 0, (waveform.length - 1) * 4, paint);
        }
    }
}
