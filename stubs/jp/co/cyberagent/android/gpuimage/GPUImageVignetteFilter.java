/* Stand-in (see GPUImage.java): blends towards the vignette colour from start to end distance off the centre. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private final float[] vignetteColor;
    private final float start, end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.vignetteColor = color;
        this.start = start;
        this.end = end;
    }

    @Override
    void color(float[] rgb, float u, float v) {
        float d = (float) Math.hypot(u - center.x, v - center.y);
        float t = Math.max(0f, Math.min(1f, (d - start) / (end - start)));
        t = t * t * (3 - 2 * t);
        for (int i = 0; i < 3; i++) rgb[i] += (vignetteColor[i] - rgb[i]) * t;
    }
}
