/*
 * Static audio locations resolved once at class load: the private files folder, its hidden .audio
 * cache subfolder ending in a slash, and the music list URL.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows;

import java.io.File;

import app.display.AppConstants;

public class MusicConstants {
    /**
     * This package's private files directory.
     */
    public static File audioDir = AppConstants.getContext().getFilesDir();
    public static String audioCacheDir = audioDir + "/.audio/";
    public static String MUSIC_LIST_URL = "https://musicfiles.example/videotool/musicfiles/music.json";
}
