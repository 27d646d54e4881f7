package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows;

import java.io.File;

public class MusicConstants {
    /**
     * Fixed absolute path to this package's private files directory.
     */
    public static File audioDir = new File("/data/user/0/com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys/files");
    /**
     * File concatenates as its path; the trailing slash lets names be appended directly.
     */
    public static String audioCacheDir = audioDir + "/.audio/";
    public static String MUSIC_LIST_URL = "https://musicfiles.example/videotool/musicfiles/music.json";
}
