/* Stand-in (see GPUImage.java): the emboss kernel, edges lit from the top left. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageEmbossFilter extends GPUImageFilter {
    @Override
    int[] filter(int[] px, int w, int h) {
        return convolve(px, w, h, new float[]{-2, -1, 0, -1, 1, 1, 0, 1, 2});
    }
}
