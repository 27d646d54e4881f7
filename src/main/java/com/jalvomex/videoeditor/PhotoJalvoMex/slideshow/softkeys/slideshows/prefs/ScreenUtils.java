/*
 * Thin static wrapper over the default SharedPreferences: each call fetches the preferences for
 * the context and reads or writes a single key. Writes use apply, so they are saved in the
 * background, and a read right after still sees the new value.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The slideshow's saved settings (screen size, the last saved video), in the default shared
 * preferences. Absent keys read as "" and 0.
 */
public class ScreenUtils {
    public static final String videoCreatedKey = "video_created";
    public static final String outputPathKey = "output_path";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /**
     * Returns 0 for an absent key, so sizes derived from an unset "screen_height" come out as 0.
     */
    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void remove(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}
