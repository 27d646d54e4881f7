/* Stand-in (see GPUImage.java): a pencil sketch, dark where the luminance has edges (Sobel), white elsewhere. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSketchFilter extends GPUImageFilter {
    @Override
    int[] filter(int[] px, int w, int h) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float[] l = new float[9];
                for (int k = 0; k < 9; k++) {
                    l[k] = luminance(px[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))]);
                }
                float gx = l[2] + 2 * l[5] + l[8] - l[0] - 2 * l[3] - l[6];
                float gy = l[6] + 2 * l[7] + l[8] - l[0] - 2 * l[1] - l[2];
                int g = channel(1f - (float) Math.hypot(gx, gy));
                // Keeps the source pixel's alpha, whereas GPUImage's sketch shader always writes a
                // fully opaque pixel.
                out[y * w + x] = (px[y * w + x] & 0xFF000000) | (g << 16) | (g << 8) | g;
            }
        }
        return out;
    }
}
