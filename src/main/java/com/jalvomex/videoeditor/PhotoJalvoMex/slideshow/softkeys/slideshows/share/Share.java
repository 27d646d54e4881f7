/*
 * Static holder for the chosen soundtrack path and the music screen's flags, plus a check that
 * combines mounted external storage with AppState's permission check.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.share;

import android.app.Activity;
import android.os.Environment;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;

/**
 * The soundtrack chosen for the slideshow (null: none) and the music screen's flags.
 */
public class Share {
    public static String audioFilePath;
    public static boolean previewCleared, exportPending, isActive;

    /** The music screen copies the track into the app's storage, which must be mounted and allowed. */
    public static boolean isStorageAvailable(Activity activity) {
        // The && short-circuits, so the permission check only runs when storage is mounted.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && AppState.checkPermissions(activity);
    }
}
