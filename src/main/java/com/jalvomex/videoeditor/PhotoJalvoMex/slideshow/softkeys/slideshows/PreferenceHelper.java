/*
 * Reads and writes boolean flags in the app's default SharedPreferences; both readers return false
 * when their key was never stored.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private static String purchasedKey = "pref_is_purchased";
    private static String highQualityKey = "pref_high_quality";


    public static boolean isPurchased(Context c) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getBoolean(purchasedKey, false);

    }

    public static boolean isHighQuality(Context c) {

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(c);
        return preferences.getBoolean(highQualityKey, false);

    }


    public static void saveFlag(Context context, boolean appOpenAdAllowed) {

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        // Stored under the key "yes", which neither reader here uses; apply writes to disk
        // asynchronously.
        editor.putBoolean("yes", appOpenAdAllowed);
        editor.apply();

    }


}
