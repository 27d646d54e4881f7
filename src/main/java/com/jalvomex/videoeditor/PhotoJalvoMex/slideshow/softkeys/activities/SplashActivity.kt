/*
 * Shows a full-screen splash, requests an interstitial and runtime permissions, then opens
 * HomeActivity after a delay. Two timers take part. One is a coroutine job that waits
 * splashDelayMillis, replaces the handler and checks permissions again. The other is a Handler
 * post of delayedNavigation, made three seconds after permissions are found granted or answered.
 * onResume also rechecks permissions each time, while onPause and onDestroy remove the pending
 * post, so leaving the screen before it fires stops navigation until the next resume.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.ui.binding.SplashBinding
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdCache
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {
    lateinit var  firebaseAnalytics: FirebaseAnalytics
    lateinit var handler: Handler
    lateinit var binding: SplashBinding


    /**
     * Matched in onRequestPermissionsResult before navigation is scheduled.
     */
    private val permissionRequestCode = 1

    private var permissions = arrayOf(
        Manifest.permission.RECORD_AUDIO,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.ACCESS_MEDIA_LOCATION
    )

    /**
     * When the check reports a missing grant, it requests the whole array; otherwise it schedules
     * navigation directly.
     */
    private fun checkPermissions() {
        if (permissions.any { checkSelfPermission(permissions[0]) != PackageManager.PERMISSION_GRANTED }) {
            requestPermissions(permissions, permissionRequestCode)
        } else {
            startDelayedNavigation()
        }
    }

    // A handler that was replaced keeps its pending post, so a later one finds the screen
    // finishing and opens nothing.
    private val delayedNavigation = Runnable {
        if (isFinishing) return@Runnable
        startActivity(Intent(this, HomeActivity::class.java))
        finish()
    }

    var splashDelayMillis = 9000L // 9 seconds in milliseconds

    /**
     * Null means no wait is pending; cleared by cancelWaitJob, which both the job itself and the
     * interstitial callback call.
     */
    private var waitJob: Job? = null

    override fun onDestroy() {
        super.onDestroy()
        // Remove pending navigation callbacks
        handler.removeCallbacks(delayedNavigation)
    }

    override fun onPause() {
        super.onPause()
        // Remove callbacks when the activity is paused
        handler.removeCallbacks(delayedNavigation)
    }

    private fun startDelayedNavigation() {
        // Posted on whichever handler is current; onResume and the wait job each replace it with a
        // new one.
        handler.postDelayed(delayedNavigation, 3000)
    }
    private fun cancelWaitJob() {
        // Cancel the coroutine job
        waitJob?.cancel()
        waitJob = null
    }
    private fun waitForAWhile() {
        waitJob = lifecycleScope.launch {
            delay(splashDelayMillis)

            // The job cancels itself here, but nothing after this point suspends, so the rest of
            // the block still runs.
            cancelWaitJob()

            Log.d("Ads_", "activity Handler is Finished")

            handler = Handler()
            // checkSelfPermission and requestPermissions exist from API 23, hence the version
            // gate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                checkPermissions()
            }
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Started before the interstitial request so the callback has a job to cancel.
        waitForAWhile()

        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        // Clears cached ads at launch.
        AdCache.getFacebookAds().clear()
        AdCache.getNativeAds().clear()
        AdCache.setLock(null)
        // The callback logs a SplashInterstitial analytics event and stops the wait job, which
        // skips the job's permission check; navigation then depends on the check in onResume.
        AdsHelper.showInterstitial(
            this,
            callback = {
                val bundle = Bundle()
                bundle.putString("SplashInterstitial", "SplashInterstitial")
                firebaseAnalytics.logEvent("SplashInterstitial", bundle)
                cancelWaitJob()

            }
        )


        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )


    }


    override fun onResume() {
        super.onResume()
        // A fresh Handler on each resume; the no-argument constructor binds it to the current
        // thread's Looper.
        handler = Handler()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkPermissions()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Navigation is posted whenever the results are non-empty, whether the permissions were
        // granted or denied.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty()) {
            startDelayedNavigation()
        }
    }
}
