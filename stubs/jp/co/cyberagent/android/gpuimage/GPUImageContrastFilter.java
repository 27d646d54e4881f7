/* Stand-in (see GPUImage.java): spreads each channel away from mid grey by the contrast factor. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private final float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    void color(float[] rgb, float u, float v) {
        for (int i = 0; i < 3; i++) rgb[i] = (rgb[i] - 0.5f) * contrast + 0.5f;
    }
}
