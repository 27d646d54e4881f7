/* Stand-in for the outside video-trimmer library (not served): its debug log. */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils;

import android.util.Log;

public class TrimLogger {
    public static void log(String message) {
        Log.d("VideoTrimmer", message);
    }
}
