/*
 * Shared fixtures for the slideshow tests: a MediaStore provider that serves photos the tests
 * make, and helpers that step through screens as a user would. PhotoStore.make writes the JPEGs
 * and registers the provider under MediaStore's authority, so any screen querying images gets
 * these rows. Its companion state lasts for the whole process, and make resets it. The screen
 * helpers advance the paused main looper in 100 ms slices, and waitFor also sleeps for real so
 * work on other threads can finish. retrofitAsOnAndroid must run before anything else touches
 * Retrofit, so that the app's network callbacks arrive on the main thread.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.HomeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/** A device content store that tests fill: it answers queries only. */
abstract class QueryOnlyProvider : ContentProvider() {
    /**
     * Returning true marks the provider as ready when Robolectric attaches it.
     */
    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Writes are ignored: null and 0 tell callers nothing was inserted, deleted or updated.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/**
 * The device's media store for the slideshow tests: one album ("Camera") of photos they make, the
 * first `rootPhotos` of them at the storage root, with no album name.
 */
class PhotoStore : QueryOnlyProvider() {
    /**
     * Ignores projection, selection, args and sort: every query returns all photos, with _ID
     * counting from 1, and the first rootPhotos rows get a null album name. For example,
     * rootPhotos = 2 with three photos gives rows (1, null), (2, null), (3, Camera).
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        val cursor = MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA))
        photos.forEachIndexed { i, file -> cursor.addRow(arrayOf<Any?>(i + 1, if (i < rootPhotos) null else "Camera", file.absolutePath)) }
        // The cursor is kept in lastCursor so a test can inspect what was returned.
        return cursor.also { lastCursor = it }
    }
    companion object {
        /**
         * make clears photos and rootPhotos, so a test that changes rootPhotos must do so after
         * make has run.
         */
        val photos = mutableListOf<File>()
        var rootPhotos = 0
        var lastCursor: Cursor? = null

        /** JPEG photos of one colour each, w x h, put in the store. */
        fun make(colours: IntArray, w: Int, h: Int) {
            val app = RuntimeEnvironment.getApplication()
            photos.clear()
            rootPhotos = 0
            // The photos go in the app's external files folder under DCIM/Camera; the DATA column
            // gives each file's absolute path.
            val dir = File(app.getExternalFilesDir(null), "DCIM/Camera").apply { mkdirs() }
            colours.forEachIndexed { i, colour ->
                val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                val file = File(dir, "photo$i.jpg")
                // Quality 95 keeps the flat colours close enough for the tests' colour checks.
                FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
                photos += file
            }
            // From here on, queries to MediaStore URIs reach this provider.
            Robolectric.setupContentProvider(PhotoStore::class.java, MediaStore.AUTHORITY)
        }
    }
}

/** Steps through the slideshow screens as a user would. */
object SlideshowScreens {
    /**
     * Retrofit hands its answers to the main thread only where the VM says "Dalvik"; it is made to
     * decide as on a device (OkHttp keeps the JVM's platform: it is set up first).
     */
    fun retrofitAsOnAndroid() {
        // OkHttp's platform is fixed while the VM still reports its real name, so the change below
        // affects Retrofit alone.
        okhttp3.internal.platform.Platform.get()
        val vm = System.getProperty("java.vm.name")
        // Building a Retrofit.Builder makes Retrofit pick its platform while the name reads
        // Dalvik; finally restores the real name even if that throws.
        System.setProperty("java.vm.name", "Dalvik")
        try {
            retrofit2.Retrofit.Builder()
        } finally {
            System.setProperty("java.vm.name", vm)
        }
    }

    /**
     * Advances the looper by 100 ms, running everything due in that span, short delays included.
     */
    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the main looper until the condition holds (network and background work finish on their own threads). */
    fun waitFor(what: String, condition: () -> Boolean) {
        // Up to 1200 rounds of 100 ms looper time plus 50 ms real sleep, about a minute of real
        // waiting, so other threads get time to post their results. The last assert names what was
        // awaited.
        repeat(1200) {
            idle()
            if (condition()) return
            Thread.sleep(50)
        }
        assertTrue("waited for $what", condition())
    }

    /** Launcher -> splash, its permission request granted or refused -> home after the splash's 3 s. */
    fun launch(grant: Boolean): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        // Starts from the package's launch intent, as a launcher would.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        // lastRequestedPermission holds the request code and the permission names the splash asked
        // for.
        val asked = shadowOf(splash).lastRequestedPermission
        // The grant goes into the shadow before the answer, so later permission checks agree with
        // it.
        if (grant) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val answer = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // Answers the request directly, with one result per requested permission: all granted or
        // all denied.
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { answer })
        // Moves looper time forward without real waiting; home must then be the splash's next
        // started intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return next(splash, HomeActivity::class.java)
    }

    /** The activity that `from` started, created as Android would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        // The message names both screens, so a missing intent says which step failed.
        assertNotNull("${from.javaClass.simpleName} starts ${type.simpleName}", intent)
        assertEquals(type.name, intent.component!!.className)
        // The intent the app built is the one used, so its extras reach the new screen unchanged.
        return Robolectric.buildActivity(type, intent).setup().get().also { idle() }
    }

    /** Clicks the control that shows this label. */
    fun clickText(activity: Activity, label: String) {
        // Depth-first search for a shown TextView whose text equals the label exactly; the first
        // match in child order wins.
        fun find(view: View): View? {
            if (view is TextView && view.text.toString() == label && view.isShown) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        var view: View = find(activity.window.decorView) ?: throw AssertionError("no control labelled $label")
        // A label is often plain text inside a clickable container, so the search climbs through
        // parents until it reaches a clickable view.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        idle()
    }
}
