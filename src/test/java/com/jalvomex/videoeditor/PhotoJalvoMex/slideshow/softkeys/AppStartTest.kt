/*
 * Runs the real app under Robolectric. startApp walks the launcher intent through the splash
 * activity's permission request and its three-second delay to HomeActivity, and each test then
 * checks one part of the home screen or its side effects. click finds a visible, clickable view by
 * its label text and clicks it; find searches the view tree depth first; saveScreen renders a
 * window to a 720x1280 PNG. Each helper idles the main looper after acting, so posted work has run
 * before the assertions. Koin is stopped after every test so the next test's Application can start
 * it again.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.display.PurchaseManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AppPreferences
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.ApplicationClass
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AppOpenAdManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.ChangeMusicActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.DrawerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.HomeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.MergeVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SplashActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupImageActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The app as Android starts it: the manifest's Application, the launcher activity, the permission
 * answer, the splash delay, then the home screen and its buttons. Each screen shown is saved as a
 * PNG under target/screens (run alone, this is the README's start command).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {

    /**
     * Robolectric creates a fresh Application from the manifest for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Koin's global context outlives a single test, so it is stopped here before the next test's
     * Application starts it.
     */
    @After
    fun tearDown() = stopKoin()

    /** Launcher intent -> SplashActivity -> permissions granted -> HomeActivity after 3 s. */
    private fun startApp(): HomeActivity {
        // The launcher intent from the manifest is delivered to the splash activity as its
        // starting intent.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup drives the activity through create, start and resume and makes it visible.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        saveScreen(splash.get(), "1-splash")
        // Robolectric records the splash's permission request; null here would mean the splash
        // asked for nothing.
        val requested = shadowOf(splash.get()).lastRequestedPermission
        assertNotNull("the splash asks for its permissions", requested)
        shadowOf(app).grantPermissions(*requested.requestedPermissions)
        // Clears anything the splash started before the answer, so the checks below see only what
        // it starts afterwards.
        shadowOf(splash.get()).clearNextStartedActivities()
        // The permission dialog pauses the splash; the answer comes before it resumes.
        splash.pause()
        // Delivers the answer straight to the activity, with every requested permission granted.
        splash.get().onRequestPermissionsResult(
            requested.requestCode, requested.requestedPermissions,
            IntArray(requested.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        splash.resume()
        // Advances the main looper's clock by 3 s and runs what the splash posted with a delay,
        // including the start of the home screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = shadowOf(splash.get()).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        // Each read consumes one recorded start, so a second one would mean the home screen was
        // started twice.
        assertNull("the home screen is opened once", shadowOf(splash.get()).nextStartedActivity)
        assertTrue(splash.get().isFinishing)
        val home = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        // Runs whatever the home screen posted during setup before the tests inspect it.
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    @Test
    fun startShowsHomeScreen() {
        // Confirms that Robolectric created the manifest's Application class.
        assertTrue(app is ApplicationClass)
        // Koin started with the app's module, and the app-wide folders exist.
        assertNotNull(GlobalContext.get().get<AppPreferences>())
        assertNotNull(TempFileManager.tempImagesDir)
        val home = startApp()
        saveScreen(home, "2-home")
        // The remove-ads button is visible while nothing has been purchased.
        assertEquals(View.VISIBLE, home.binding.removedButton.visibility)
        // No ad can load here: the ad card is hidden.
        assertEquals(View.GONE, home.binding.nativeAdContainerAd.visibility)
    }

    @Test
    fun appOpenAdIsAskedOfTheAdService() {
        // A fresh manager asks for an ad, and idling delivers the service's asynchronous answer.
        AppOpenAdManager().loadAd()
        shadowOf(Looper.getMainLooper()).idle()
        // The ad service's answer reaches the load callback: here, that no ad is available.
        assertTrue(ShadowLog.getLogsForTag("Ads_").any { it.msg.startsWith("App open AD failed") })
    }

    @Test
    fun homeButtonsOpenTheirScreens() {
        val home = startApp()
        click(home, R.string.more_tools)
        // nextStartedActivity consumes each recorded start, so each assertion checks the start
        // caused by the click just before it.
        assertEquals(DrawerActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        // Storage is granted at the start, so the slideshow opens its photo picker.
        click(home, R.string.video_slideshow)
        assertEquals(PhotoPickupImageActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Video editor swaps in its panel; its buttons open merge and add-music; Back brings home back.
        click(home, R.string.video_editor)
        saveScreen(home, "3-video-editor")
        // The main button layout is gone because the editor panel has replaced it.
        assertNull(home.findViewById<View>(R.id.mainbuttonLayout))
        click(home, R.string.merge_video)
        assertEquals(MergeVideoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        click(home, R.string.add_music_to_video)
        assertEquals(ChangeMusicActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        home.onBackPressed()
        assertNotNull(home.findViewById<View>(R.id.mainbuttonLayout))
        // A single Back only returns to the home panel.
        assertFalse(home.isFinishing)
        // Back twice within two seconds leaves.
        home.onBackPressed()
        home.onBackPressed()
        assertTrue(home.isFinishing)
    }

    @Test
    fun rateUsShowsTheRatingDialog() {
        val home = startApp()
        home.findViewById<View>(R.id.rate_us_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull((home as FragmentActivity).supportFragmentManager.findFragmentByTag("Rate_us_fragment"))
    }

    @Test
    fun removeAdsAsksBillingWhichAnswersUnpaid() {
        val home = startApp()
        // After idling, the billing answer has arrived; the stored flag still says unpaid, and the
        // button stays visible.
        home.binding.removedButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(PurchaseManager.isPurchasedInPrefs(home))
        assertEquals(View.VISIBLE, home.binding.removedButton.visibility)
    }

    @Test
    fun purchaseFlagHidesTheRemoveAdsButtons() {
        // Set before startApp, so the home screen reads the flag when it is created.
        PurchaseManager.setPurchased(app, true)
        val home = startApp()
        assertEquals(View.GONE, home.binding.removedButton.visibility)
        click(home, R.string.video_editor)
        // The editor panel has its own removedButton, and it is hidden too.
        assertEquals(View.GONE, home.findViewById<View>(R.id.removedButton).visibility)
    }

    private fun click(activity: Activity, text: Int) {
        // The label is read from resources, so the match follows the strings of the configured
        // locale.
        val label = activity.getString(text)
        val view = find(activity.window.decorView) {
            // Accepts a TextView that is clickable itself or whose parent is, which covers labels
            // inside clickable containers.
            it is TextView && it.text.toString() == label && (it.isClickable || (it.parent as View).isClickable)
        }
        assertNotNull("a button labelled $label", view)
        var clickable: View = view!!
        // Climbs from the label to the first clickable view, which gets the click; the match
        // already ensures this is the label or its parent, so the loop ends.
        while (!clickable.isClickable) clickable = clickable.parent as View
        clickable.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        // Depth first and pre-order: the first visible match wins, and a hidden view is skipped
        // while its children are still searched.
        if (match(view) && view.isShown) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun saveScreen(activity: Activity, name: String) {
        val root = activity.window.decorView
        // 720x1280 pixels is the configured 360x640 dp at xhdpi's 2x density, so the image has the
        // screen's full size.
        root.measure(
            View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 720, 1280)
        val bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The screens.dir system property overrides the folder; otherwise target/screens is used,
        // relative to the working directory.
        val dir = File(System.getProperty("screens.dir", "target/screens"))
        dir.mkdirs()
        // PNG is lossless, so the quality value has no effect; use closes the stream even if
        // compress throws.
        FileOutputStream(File(dir, "$name.png")).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
