/* Stand-in (see GPUImage.java): maps the input range min..max onto 0..1 with the mid value as gamma. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageLevelsFilter extends GPUImageFilter {
    private float min = 0f, mid = 1f, max = 1f;

    public void setMin(float min, float mid, float max) {
        this.min = min;
        this.mid = mid;
        this.max = max;
    }

    @Override
    void color(float[] rgb, float u, float v) {
        for (int i = 0; i < 3; i++) {
            float x = Math.max(0f, Math.min(1f, (rgb[i] - min) / (max - min)));
            rgb[i] = (float) Math.pow(x, 1.0 / mid);
        }
    }
}
