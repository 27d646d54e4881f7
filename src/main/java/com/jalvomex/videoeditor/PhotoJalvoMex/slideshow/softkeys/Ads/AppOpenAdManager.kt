/*
 * Serves both as a process lifecycle observer and as an activity lifecycle listener. The activity
 * callbacks record the latest activity, and the ON_START handler uses it to show the cached ad or,
 * if there is none, to start a load. The ad waits in appOpenAd until it is shown, then is dropped
 * and reloaded after dismissal. The Context for loading is resolved through Koin, so one must be
 * registered there before loadAd runs.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SplashActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Remembers the last started or resumed activity and shows a cached app open ad on the observed
 * ON_START event.
 */
class AppOpenAdManager : LifecycleObserver, Application.ActivityLifecycleCallbacks, KoinComponent {

    /**
     * Holds at most one ad, because loadAd returns early while this is set.
     */
    private var appOpenAd: AppOpenAd? = null
    private var fullScreenCallback: FullScreenContentCallback? = null
    private var adShown = false
    private var adShowing = false

    /**
     * Never cleared here, so it keeps the last activity seen until another one starts or resumes.
     */
    private var currentActivity: Activity? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun onAppForegrounded() {
        //never show over the splash screen
        currentActivity?.let {
            // With no recorded activity the whole block is skipped, so nothing is shown or loaded.
            if (it is SplashActivity) return
            // Skipped while the user is away on a share or store page. Until an interstitial has
            // stored a context in AdsHelper, this check always skips.
            if (!AdsHelper.shouldSkipAppOpenAd()) {
                showAd()
            }
        }
    }

    private fun showAd() {
        // A shown or missing ad triggers a load instead; showing then waits for a later ON_START.
        if (adShown || !isAdLoaded()) {
            //load ad
            loadAd()
        } else {
            fullScreenCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    //ad finished: drop it and load a new one
                    appOpenAd = null
                    // Clearing both flags lets the next ON_START show the freshly loaded ad.
                    adShown = false
                    adShowing = false
                    //load ad
                    loadAd()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                }

                override fun onAdShowedFullScreenContent() {
                    //mark the ad as shown
                    adShown = true
                }
            }

            // The flag and callback are set before show(), so the callback is attached before the
            // ad is displayed.
            adShowing = true
            appOpenAd?.fullScreenContentCallback = fullScreenCallback
            // Both assertions hold: isAdLoaded() passed, and onAppForegrounded only calls in with
            // an activity.
            appOpenAd!!.show(currentActivity!!)

        }
    }

    private fun isAdLoaded(): Boolean {
        return appOpenAd != null
    }

    private fun buildAdRequest(): AdRequest {
        return AdRequest.Builder().build()
    }

    /**
     * Loading is asynchronous: appOpenAd is set only in onAdLoaded, so a show right after loadAd
     * still finds no ad.
     */
    fun loadAd() {
        //if already ad exist then don't load another one
        if (isAdLoaded()) {
            return
        }

        // The loaded ad is kept in appOpenAd until the show callback clears it.
        val loadCallback: AppOpenAd.AppOpenAdLoadCallback =
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    //log the error
                    Log.d("Ads_", "App open AD failed ${loadAdError.message}")
                    // A failure leaves appOpenAd null, so the next ON_START tries to load again.
                    super.onAdFailedToLoad(loadAdError)
                }

                override fun onAdLoaded(ad: AppOpenAd) {
                    //app open ad loaded
                    Log.d("Ads_", "App open AD loaded")
                    appOpenAd = ad
                }
            }

        // The Context comes from the Koin graph, not from the recorded activity.
        val context: Context = get()
        AppOpenAd.load(context, context.getString(R.string.admob_app_open), buildAdRequest(), loadCallback)

    }


    override fun onActivityResumed(activity: Activity) {
        // Both resume and start record the activity, so the ad shows over whichever one came to
        // the front last.
        currentActivity = activity
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * The remaining callbacks are required by the interface and do nothing.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {

    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }

}
