/* Stand-in (see GPUImage.java): each channel becomes its complement. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageColorInvertFilter extends GPUImageFilter {
    @Override
    void color(float[] rgb, float u, float v) {
        for (int i = 0; i < 3; i++) rgb[i] = 1f - rgb[i];
    }
}
