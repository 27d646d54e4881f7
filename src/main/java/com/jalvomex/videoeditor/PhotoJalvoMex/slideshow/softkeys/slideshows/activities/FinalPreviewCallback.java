package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import kotlin.f0.c.a;

/**
 * Implements a by forwarding c() to FinalPreviewActivity.
 */
public final class FinalPreviewCallback implements a {
    public final FinalPreviewActivity activity;

    public FinalPreviewCallback(FinalPreviewActivity finalPreviewActivity) {
        this.activity = finalPreviewActivity;
    }

    @Override
    public final Object c() {
        // The return value is always null.
        this.activity.onPreviewCallback();
        return null;
    }
}
