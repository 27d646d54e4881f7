/*
 * Holds app-wide maps from string keys to Google and Facebook native ads, and the getters return
 * the live maps, so every caller reads and changes the same entries.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import com.facebook.ads.NativeAd

object AdCache {
    private var lock: Any? = Any()
    private val nativeAds = HashMap<String, com.google.android.gms.ads.nativead.NativeAd>()
    private val facebookAds = HashMap<String, NativeAd>()

    fun getNativeAds(): HashMap<String, com.google.android.gms.ads.nativead.NativeAd> {
        return nativeAds
    }

    fun getFacebookAds(): HashMap<String, NativeAd> {
        return facebookAds
    }

    fun setLock(lock: Any?) {
        this.lock = lock
    }
}
