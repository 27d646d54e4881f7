/* Stand-in (see GPUImage.java): raises each pixel against its four neighbours by the sharpness. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSharpenFilter extends GPUImageFilter {
    private float sharpness;

    public void setSharpness(float sharpness) {
        this.sharpness = sharpness;
    }

    @Override
    int[] filter(int[] px, int w, int h) {
        float s = sharpness;
        return convolve(px, w, h, new float[]{0, -s, 0, -s, 1 + 4 * s, -s, 0, -s, 0});
    }
}
