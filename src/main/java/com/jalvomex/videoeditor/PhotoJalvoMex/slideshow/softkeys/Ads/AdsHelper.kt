/*
 * Each showInterstitial call loads a new ad, and every outcome ends in one callback: the screen is
 * finishing, the ad failed to load, the ad was dismissed, or it failed to show. It also stores the
 * application context so that shouldSkipAppOpenAd can read preferences later.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.app.Activity
import android.content.Context
import android.preference.PreferenceManager
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R

/**
 * Interstitial ads: loads one and shows it over the given activity, then runs the callback. When
 * no ad loads or shows, the callback runs at once, so the screen's flow goes on either way.
 */
object AdsHelper {

    /**
     * Set by the first showInterstitial call; until then shouldSkipAppOpenAd returns true.
     */
    private var appContext: Context? = null

    fun showInterstitial(activity: Activity, callback: () -> Unit) {
        appContext = activity.applicationContext
        InterstitialAd.load(
            activity,
            activity.getString(R.string.admob_interstitial),
            AdRequest.Builder().build(),
            object : InterstitialAd.InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    // If the screen closed while the ad loaded, the ad is skipped but the flow
                    // still goes on.
                    if (activity.isFinishing) return callback()
                    ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        // The callback runs after the user closes the ad, not when the ad appears.
                        override fun onAdDismissedFullScreenContent() = callback()
                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) =
                            callback()
                    })
                    ad.show(activity)
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    Log.d("Ads_", "Interstitial failed to load: ${error.message}")
                    callback()
                }
            })
    }

    /**
     * True while the user has left for a share, rating or store page (PreferenceHelper.saveFlag
     * false), so no app-open ad greets their return.
     */
    fun shouldSkipAppOpenAd(): Boolean {
        val context = appContext ?: return true
        // Reads the default preferences key "yes" and treats a missing value as true, which means
        // don't skip.
        return !PreferenceManager.getDefaultSharedPreferences(context).getBoolean("yes", true)
    }
}
