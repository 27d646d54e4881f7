/*
 * Builds the content URLs by appending fixed relative paths to one base URL.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network;

import android.content.Context;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils;

/**
 * Where the slides, stickers and music lists are served from: the "server_url" setting, else the
 * app's default (R.string.server_url).
 */
public class ServerConfig {
    public static final String serverUrlKey = "server_url";

    public static String serverUrl(Context context) {
        String url = ScreenUtils.getString(context, serverUrlKey);
        // A missing setting reads as "" from ScreenUtils and selects the resource default. The
        // base must end with a slash, since the paths below are appended without one.
        return url.isEmpty() ? context.getString(R.string.server_url) : url;
    }

    public static String slidesUrl(Context context) {
        return serverUrl(context) + "videotool/slides/";
    }

    public static String stickersUrl(Context context) {
        return serverUrl(context) + "PhotoCollage/";
    }

    public static String musicListUrl(Context context) {
        return serverUrl(context) + "videotool/musicfiles/music.json";
    }
}
