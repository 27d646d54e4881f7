package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.photoeditor.listener;

import ja.burhanrashid52.photoeditor.m;

/**
 * A single-method callback that hands the m instance to the implementer.
 */
public interface EditorCallback {
    void onEdit(m editor);
}
