/* Stand-in for GPUImage 1.4.0's filter base (see GPUImage.java): the plain filter keeps every pixel. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageFilter {

    Bitmap apply(Bitmap source) {
        int w = source.getWidth(), h = source.getHeight();
        int[] px = new int[w * h];
        source.getPixels(px, 0, w, 0, 0, w, h);
        int[] out = filter(px, w, h);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(out, 0, w, 0, 0, w, h);
        return result;
    }

    /** Runs color() on each pixel; u and v are the pixel's place in 0..1. */
    int[] filter(int[] px, int w, int h) {
        float[] rgb = new float[3];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int i = y * w + x, c = px[i];
                rgb[0] = ((c >> 16) & 0xFF) / 255f;
                rgb[1] = ((c >> 8) & 0xFF) / 255f;
                rgb[2] = (c & 0xFF) / 255f;
                color(rgb, (x + 0.5f) / w, (y + 0.5f) / h);
                px[i] = (c & 0xFF000000) | (channel(rgb[0]) << 16) | (channel(rgb[1]) << 8) | channel(rgb[2]);
            }
        }
        return px;
    }

    /** Changes one pixel's colour, rgb in 0..1. */
    void color(float[] rgb, float u, float v) {
    }

    static int channel(float value) {
        return Math.round(Math.max(0f, Math.min(1f, value)) * 255f);
    }

    static float luminance(int c) {
        return (0.2125f * ((c >> 16) & 0xFF) + 0.7154f * ((c >> 8) & 0xFF) + 0.0721f * (c & 0xFF)) / 255f;
    }

    /** Each channel of each pixel: the 3x3 kernel over its neighbours (edges repeat). */
    static int[] convolve(int[] px, int w, int h, float[] kernel) {
        int[] out = new int[px.length];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                float r = 0, g = 0, b = 0;
                for (int k = 0; k < 9; k++) {
                    int c = px[Math.min(h - 1, Math.max(0, y + k / 3 - 1)) * w + Math.min(w - 1, Math.max(0, x + k % 3 - 1))];
                    r += kernel[k] * ((c >> 16) & 0xFF);
                    g += kernel[k] * ((c >> 8) & 0xFF);
                    b += kernel[k] * (c & 0xFF);
                }
                out[y * w + x] = (px[y * w + x] & 0xFF000000) | (channel(r / 255f) << 16) | (channel(g / 255f) << 8) | channel(b / 255f);
            }
        }
        return out;
    }
}
