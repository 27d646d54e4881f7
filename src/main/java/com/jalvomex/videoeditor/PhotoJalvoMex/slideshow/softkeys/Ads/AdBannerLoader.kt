/*
 * Builds a fresh AdView on each call, takes its unit id from resources and its size from isLarge,
 * then starts the request. The listener either places the view in the card or hands control back
 * through onFailed. Nothing is kept between calls.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R

/**
 * Loads a banner into a screen's ad card. The card is filled when the ad loads; when it fails,
 * onFailed runs (the screens hide the card there).
 */
object AdBannerLoader {

    fun loadAd(
        activity: Activity,
        isLarge: Boolean,
        container: CardView,
        isadaptive: Boolean,
        onFailed: () -> Unit
    ) {
        val adView = AdView(activity)
        adView.adUnitId = activity.getString(R.string.admob_banner)
        // If isLarge is false, the standard banner size is used.
        adView.adSize = if (isLarge) AdSize(300, 250) else AdSize.BANNER
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                // When the screen is finishing, nothing is added and the card stays as it was.
                if (activity.isFinishing) return
                // Clears the card first, so a second load replaces the earlier ad.
                container.removeAllViews()
                container.addView(
                    adView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        if (isadaptive) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
                    )
                )
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                // The card itself is not touched here; hiding it is left to onFailed.
                onFailed()
            }
        }
        adView.loadAd(AdRequest.Builder().build())
    }
}
