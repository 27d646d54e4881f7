/* Stand-in for the videoeffect library (not served; the real one needs OpenGL ES): surface callback of GlVideoView. */
package com.marvhong.videoeffect;

import android.graphics.SurfaceTexture;

public interface IVideoSurface {
    void onCreated(SurfaceTexture surfaceTexture);
}
