/* Stand-in (see GPUImage.java): rounds each channel to one of ten levels. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePosterizeFilter extends GPUImageFilter {
    private static final float LEVELS = 10f;

    @Override
    void color(float[] rgb, float u, float v) {
        for (int i = 0; i < 3; i++) rgb[i] = (float) Math.floor(rgb[i] * LEVELS + 0.5f) / LEVELS;
    }
}
