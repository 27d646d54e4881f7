/*
 * Shows one banner ad that is shared across screens. The caller passes an outer container, the
 * layout that holds the banner and a placeholder label. A new AdMob banner is requested when the
 * stored "BannerPreviousTime" is more than ten minutes old; otherwise the last loaded banner view
 * is moved into the new layout. If AdMob fails, a Facebook Audience Network banner is tried in the
 * same layout. Every load-outcome callback stamps "BannerPreviousTime", so success and failure
 * both restart the ten-minute window, and showBanner or displayBanner must run first so appContext
 * is set before any load reads it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.AdListener
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import org.koin.core.component.KoinComponent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The lint check is suppressed because this singleton keeps views and a Context in static fields
 * that outlive any one screen.
 */
@SuppressLint("StaticFieldLeak")
object AdBannerManager : CoroutineScope by MainScope(), KoinComponent {
    /**
     * Stops loadAdMobBanner from starting a second request; it is cleared on AdMob success and on
     * both Facebook outcomes.
     */
    var isLoading: Boolean = false
    var admobView: com.google.android.gms.ads.AdView? = null
    var facebookAdView: AdView? = null
    /**
     * Holds whichever view last loaded, either AdMob or Facebook; displayBanner branches on its
     * runtime type, and it is set to null after a click or a Facebook error.
     */
    var currentAd: Any? = null
    /**
     * Assigned by showBanner and displayBanner; every appContext!! below depends on one of them
     * having run.
     */
    private var appContext: Context? = null

    /**
     * Builds a fresh AdMob view for each request and does nothing at all while isLoading is true.
     */
    private fun loadAdMobBanner(
        layout: LinearLayout,
        adLabel: TextView
    ) {
        if (!isLoading) {
            isLoading = true
            admobView = com.google.android.gms.ads.AdView(appContext!!)
            admobView!!.adUnitId = appContext!!.getString(R.string.admob_banner)
            MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())

            admobView!!.adSize = com.google.android.gms.ads.AdSize.BANNER
            admobView!!.loadAd(AdRequest.Builder().build())
            admobView!!.adListener = object : com.google.android.gms.ads.AdListener() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("Ads_", "B Failed to Load $adError")
                    // Empties the layout so the Facebook view added next is its only child.
                    layout.removeAllViews()
                    admobView = null
                    // Fall back to the Facebook banner when AdMob fails
                    loadFacebookBanner(layout,adLabel)
                    // Stamping the time even on failure means a displayBanner call within ten
                    // minutes takes the reuse branch rather than retrying AdMob.
                    val pref = AppPreferences.getInstance(appContext!!)
                    pref.putLong("BannerPreviousTime", System.currentTimeMillis())
                    adLabel.visibility = View.VISIBLE
                }

                override fun onAdLoaded() {
                    super.onAdLoaded()
                    val pref = AppPreferences.getInstance(appContext!!)
                    pref.putLong("BannerPreviousTime", System.currentTimeMillis())
                    // Drops any earlier banner so that only the newly loaded view is shown.
                    layout.removeAllViews()
                    Log.d("Ads_", " Banner Loaded ")
                    adLabel.visibility = View.GONE
                    currentAd = admobView
                    isLoading = false
                    layout.addView(admobView)
                }

                // Clearing currentAd means the next displayBanner inside the window finds no
                // reusable view and goes to the else branch, requesting a new banner.
                override fun onAdClicked() {
                    super.onAdClicked()
                    currentAd = null
                }
            }
        }
    }

    /**
     * Adds the Facebook view to the layout before loading it, with the label visible while the
     * request is pending.
     */
    private fun loadFacebookBanner(layout: LinearLayout, adLabel: TextView) {
        adLabel.visibility = View.VISIBLE
        layout.visibility = View.VISIBLE

        facebookAdView = AdView(
            appContext,
            appContext!!.getString(R.string.fb_banner),
            AdSize.BANNER_HEIGHT_50
        )

        Log.d("Ads_", "FB Banner Request Sent. ")

        layout.removeAllViews()
        layout.addView(facebookAdView)
        facebookAdView!!.loadAd(
            facebookAdView!!.buildLoadAdConfig().withAdListener(object : AdListener {
                override fun onAdClicked(ad: Ad) {
                    currentAd = null
                }

                override fun onAdLoaded(ad: Ad) {
                    val pref = AppPreferences.getInstance(appContext!!)
                    pref.putLong("BannerPreviousTime", System.currentTimeMillis())
                    adLabel.visibility = View.GONE
                    layout.visibility = View.VISIBLE
                    currentAd = facebookAdView
                    isLoading = false
                    Log.d("Ads_", "FB Banner Loaded. ")
                }

                // Hides the layout, shows the label again and forgets the view, so no failed
                // banner is reused later.
                override fun onError(ad: Ad, adError: AdError) {
                    adLabel.visibility = View.VISIBLE
                    layout.visibility = View.GONE
                    facebookAdView = null
                    val pref = AppPreferences.getInstance(appContext!!)
                    pref.putLong("BannerPreviousTime", System.currentTimeMillis())
                    currentAd = null
                    isLoading = false
                    Log.d(
                        "Ads_",
                        "FB Banner Failed to" + "Admob Native Failed to Load Load." + adError.errorMessage + " "
                    )
                }

                override fun onLoggingImpression(ad: Ad) {

                }
            }).build()
        )
    }

    /**
     * Makes the outer container visible, then hands off to displayBanner.
     */
    fun showBanner(
        adlayout: RelativeLayout,
        mContext: Context,
        bannerLayout: LinearLayout,
        tvAdLabel: TextView
    ) {
        appContext = mContext
        adlayout.visibility = View.VISIBLE
        displayBanner(bannerLayout, mContext, tvAdLabel, adlayout)
    }

    fun displayBanner(
        bannerLayout: LinearLayout,
        context: Context,
        tvAdLabel: TextView,
        adlayout: RelativeLayout
    ) {
        appContext = context
        // Ten minutes is 600000 ms. With a stored time of 1000000, a call at 1500000 fails the
        // check (1500000 is not above 1600000) and reuses the banner, while a call at 1700000
        // requests a new one. A missing key reads as 0, so the first call loads.
        val timeDiffMills = 10 * 60 * 1000
        val currentTime = System.currentTimeMillis()
        val pref = AppPreferences.getInstance(appContext!!)
        // Request a fresh banner once the stored time is more than ten minutes old
        if (currentTime > pref.getLong("BannerPreviousTime", 0) + timeDiffMills) {
            loadAdMobBanner(bannerLayout, tvAdLabel)
            Log.d("Ads_", "condition 1 called")
        } else {
            // Otherwise reuse the already loaded banner, moving it into the new layout
            when (currentAd) {
                is com.google.android.gms.ads.AdView -> {
                    Log.d("Ads_", "condition 2 called")
                    tvAdLabel.visibility = View.GONE
                    val adView = currentAd as com.google.android.gms.ads.AdView
                    // A View can have only one parent, and addView throws if the child is still
                    // attached, so the banner is detached from its old layout first.
                    if (adView.parent != null) {
                        val viewGroup = adView.parent as ViewGroup
                        viewGroup.removeView(adView)
                    }
                    bannerLayout.addView(adView)
                }

                is AdView -> {
                    Log.d("Ads_", "condition 2 called")
                    tvAdLabel.visibility = View.GONE
                    val adView = currentAd as AdView
                    if (adView.parent != null) {
                        val viewGroup = adView.parent as ViewGroup
                        viewGroup.removeView(adView)
                    }
                    bannerLayout.addView(adView)
                }

                else -> {
                    // Reached when currentAd is null, which happens before any load, after a click
                    // or after a Facebook error.
                    Log.d("Ads_", "condition 3 called")
                    adlayout.visibility = View.VISIBLE
                    loadAdMobBanner(bannerLayout, tvAdLabel)
                    val preferences = AppPreferences.getInstance(appContext!!)
                    // The flag defaults to true and is written false afterwards, so this block
                    // runs only while no stored flag exists.
                    if (preferences.getBoolean("isBannerFirstAd", true)) {
                        loadAdMobBanner(bannerLayout, tvAdLabel)
                        val pref = AppPreferences.getInstance(appContext!!)
                        pref.putBoolean("isBannerFirstAd", false)
                    }
                }
            }
        }
    }
}
