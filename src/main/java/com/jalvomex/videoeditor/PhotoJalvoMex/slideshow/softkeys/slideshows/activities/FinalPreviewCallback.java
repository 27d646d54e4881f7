/*
 * Lets code that expects a Kotlin no-argument function trigger
 * FinalPreviewActivity.onPreviewCallback() each time the function is invoked.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Implements Function0 by forwarding invoke() to FinalPreviewActivity.
 */
public final class FinalPreviewCallback implements Function0<Unit> {
    /**
     * Fixed at construction, so every invoke() calls into this same activity instance.
     */
    public final FinalPreviewActivity activity;

    public FinalPreviewCallback(FinalPreviewActivity finalPreviewActivity) {
        this.activity = finalPreviewActivity;
    }

    @Override
    public final Unit invoke() {
        this.activity.onPreviewCallback();
        return null;
    }
}
