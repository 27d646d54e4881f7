/*
 * Wraps the app's default SharedPreferences with typed getters and setters, and getInstance lazily
 * creates one shared instance. Setters check that the key is non-null before writing and save with
 * apply(), which writes to disk asynchronously.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager
import java.util.Objects

class AppPreferences(appContext: Context) {

    private val prefs: SharedPreferences

    init {
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext)
    }

    fun <T> requireKey(key: String?) {
        Objects.requireNonNull(key)
    }

    /**
     * A null default throws NullPointerException at the !! before the preference is read.
     */
    fun getBoolean(key: String?, default: Boolean?) = prefs.getBoolean(key, default!!)
    fun getInt(key: String?, default: Int) = prefs.getInt(key, default)
    fun getLong(key: String?, default: Long) = prefs.getLong(key, default)

    fun putBoolean(key: String?, value: Boolean) {
        requireKey<Boolean>(key)
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        requireKey<Long>(key)
        prefs.edit().putLong(key, value).apply()
    }

    companion object {
        private var instance: AppPreferences? = null

        fun getInstance(context: Context): AppPreferences {
            // The context from the first call builds the only instance, and contexts passed on
            // later calls are ignored.
            return instance ?: AppPreferences(context).also { instance = it }
        }
    }
}
