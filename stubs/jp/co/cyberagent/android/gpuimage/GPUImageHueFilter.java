/* Stand-in (see GPUImage.java): turns the hue by the given degrees, keeping luma (YIQ rotation). */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    private final double angle;

    public GPUImageHueFilter(float degrees) {
        angle = Math.toRadians(degrees);
    }

    @Override
    void color(float[] rgb, float u, float v) {
        double y = 0.299 * rgb[0] + 0.587 * rgb[1] + 0.114 * rgb[2];
        double i = 0.596 * rgb[0] - 0.274 * rgb[1] - 0.322 * rgb[2];
        double q = 0.211 * rgb[0] - 0.523 * rgb[1] + 0.312 * rgb[2];
        // Hue turns by +angle; GPUImage's shader subtracts it, turning the opposite way.
        double i2 = i * Math.cos(angle) - q * Math.sin(angle), q2 = i * Math.sin(angle) + q * Math.cos(angle);
        rgb[0] = (float) (y + 0.956 * i2 + 0.621 * q2);
        rgb[1] = (float) (y - 0.272 * i2 - 0.647 * q2);
        rgb[2] = (float) (y - 1.106 * i2 + 1.703 * q2);
    }
}
