package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import kotlin.f0.c.a;

/**
 * Implements a by forwarding c() to SaveVideoActivity.
 */
public final class SaveVideoCallback implements a {
    public final SaveVideoActivity activity;

    public SaveVideoCallback(SaveVideoActivity saveVideoActivity) {
        this.activity = saveVideoActivity;
    }

    @Override
    public final Object c() {
        // The return value is always null.
        this.activity.onSaveCallback();
        return null;
    }
}
