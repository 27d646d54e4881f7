package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.photoeditor.listener;

import ja.burhanrashid52.photoeditor.PhotoEditor;

/**
 * A single-method callback that hands the PhotoEditor instance to the implementer.
 */
public interface EditorCallback {
    void onEdit(PhotoEditor editor);
}
