/* Stand-in (see GPUImage.java): each pixel becomes its luminance. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageGrayscaleFilter extends GPUImageFilter {
    @Override
    void color(float[] rgb, float u, float v) {
        float l = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
        rgb[0] = rgb[1] = rgb[2] = l;
    }
}
