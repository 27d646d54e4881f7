/*
 * Stand-in for GPUImage 1.4.0 (jp.co.cyberagent.android.gpuimage): the served library renders
 * through OpenGL ES, which this host lacks. Here the filter changes the bitmap's pixels in software.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
    private GPUImageFilter filter = new GPUImageFilter();
    private Bitmap image;

    /**
     * Context ignored; GPUImage throws here without OpenGL ES 2.0 support.
     */
    public GPUImage(Context context) {
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    /** A new bitmap: the image with the filter applied. */
    public Bitmap getBitmapWithFilterApplied() {
        return filter.apply(image);
    }
}
