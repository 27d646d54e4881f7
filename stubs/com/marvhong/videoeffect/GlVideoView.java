/*
 * Stand-in for the videoeffect library's GlVideoView (not served; the real one renders through
 * OpenGL ES). A TextureView that hands its SurfaceTexture to init()'s callback, so a MediaPlayer
 * can preview the video; the chosen filter is kept but not drawn on the preview.
 */
package com.marvhong.videoeffect;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.marvhong.videoeffect.filter.base.GlFilter;

public class GlVideoView extends TextureView {
    private GlFilter filter;

    public GlVideoView(Context context) {
        super(context);
    }

    public GlVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init(final IVideoSurface callback) {
        setSurfaceTextureListener(new SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                callback.onCreated(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
    }

    public void setFilter(GlFilter filter) {
        this.filter = filter;
    }
}
