/*
 * Lets code that expects a Kotlin no-argument function trigger SaveVideoActivity.onSaveCallback()
 * each time the function is invoked.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements Function0 by forwarding invoke() to SaveVideoActivity.
 */
public final class SaveVideoCallback implements Function0<Unit> {
    /**
     * Fixed at construction, so every invoke() calls into this same activity instance.
     */
    public final SaveVideoActivity activity;

    public SaveVideoCallback(SaveVideoActivity saveVideoActivity) {
        this.activity = saveVideoActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.onSaveCallback();
        return null;
    }
}
