/*
 * Drives the second half of the slideshow app under Robolectric with native graphics: the preview,
 * transitions, filters, music, themes, saving and the saved-video list. Each test builds the
 * shared project through startPreview and then follows the intents that each screen starts,
 * through next(), so screens are created in the order and with the extras the app gives them. Work
 * that finishes on background threads is awaited with waitUntil, which keeps running the main
 * looper until a condition holds. Rendered files are checked by running the ffprobe and ffmpeg
 * programs, which are found on the PATH. setUp rebuilds the storage folders and tearDown stops
 * Koin, so each test starts from a fresh install.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import app.display.AppConstants
import app.display.BaseApplication
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.MusicConstants
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.EffectActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FinalPreviewActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.MyVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PickupAudioFile
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.SaveVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.TwoDEffectListActvity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.share.Share
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.themes.SlideshowTheme
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network.ServerConfig
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import kotlin.math.abs
import kotlin.math.sin
import slideserver.SlideServer

/**
 * The second half of the slideshow maker, from the preview that the start and end slide screen
 * opens: preview, transitions, filters, music, saving the MP4 and the list of saved videos.
 * Photos (solid colours) and the music (a sine tone) are made here.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SlideshowVideoTest {

    /**
     * Read again on every access, so it always returns the application of the running test's
     * environment.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The project singleton that the screens share; tests read imageList, effectName and
     * selectedTheme from it to see what a screen stored.
     */
    private val project get() = AppConstants.getInstance()
    /**
     * Integer division truncates: a rate of 30 would give 33 ms, not 33.3. Tests multiply this by
     * frame counts to advance the looper clock.
     */
    private val frameMillis = (1000 / SaveVideoActivity.FRAME_RATE).toLong()

    @Before
    fun setUp() {
        // Storage is granted up front so screens that check it go ahead; tests that need a refusal
        // deny it themselves.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // A mounted state makes the external files folder available for the photos, tones and
        // project folders.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // A fresh install: the folders of this test's app, not of an earlier test's.
        TempFileManager.baseDir = null
        // With baseDir cleared, initDirectories builds the temp image, temp audio and project
        // folders under this test's application.
        TempFileManager().initDirectories(app as BaseApplication)
        // FileProvider keeps each authority's folders in a static cache, filled by an earlier test.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Stops the global Koin context after each test, so the next test starts with none.
     */
    @After
    fun tearDown() = stopKoin()

    /** The project as the photo picker leaves it, then the preview as the slide screen starts it. */
    private fun startPreview(vararg colours: Int): ActivityController<FinalPreviewActivity> {
        // The qualifiers w360dp-h640dp-xhdpi give a 720 x 1280 pixel screen at twice density, so x
        // 360 is the horizontal centre used by the colour checks.
        val metrics = app.resources.displayMetrics
        AppStorage.screenHeight = metrics.heightPixels
        AppStorage.screenWidth = metrics.widthPixels
        // Clears photos and choices left by an earlier test before the new photos are added.
        project.reset()
        val dir = File(app.getExternalFilesDir(null), "photos").apply { mkdirs() }
        colours.forEachIndexed { i, colour ->
            val file = File(dir, "photo$i.jpg")
            // A solid 320 x 240 photo; JPEG at quality 95 keeps the colour close but not exact,
            // which is why assertColour allows a margin.
            val photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
            FileOutputStream(file).use { photo.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            // Image, original and cropped paths all point at the same file, so filters and undo
            // start from this photo.
            project.addSelectedImage(MediaItem().apply {
                imagePath = file.absolutePath
                setOriginalPath(file.absolutePath)
                setCroppedPath(file.absolutePath)
            })
        }
        // setup() runs create, start, resume and makes the window visible, as a real launch would.
        return Robolectric.buildActivity(FinalPreviewActivity::class.java).setup()
    }

    /** The screen that the given one started last, as Android would start it. */
    private inline fun <reified T : Activity> next(from: Activity): ActivityController<T> {
        // nextStartedActivity removes the intent from the shadow's queue, so a second call returns
        // the one started after it, or null.
        val intent = shadowOf(from).nextStartedActivity
        // Fails here rather than later if the last intent went to another screen or had no
        // explicit component.
        assertEquals(T::class.java.name, intent.component!!.className)
        // Builds the screen with the very intent that was sent, so its extras reach it.
        return Robolectric.buildActivity(T::class.java, intent).setup()
    }

    /**
     * Polls in real time: each pass runs the tasks posted to the main looper, so results posted by
     * background threads get delivered, and the 20 ms sleep lets those threads run. Fails with
     * "timed out" once the deadline passes; the default is 60 s and the save tests pass 180.
     */
    private fun waitUntil(seconds: Long = 60, done: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Taps the view id of the row (0: the row itself). */
    private fun RecyclerView.clickRow(position: Int, id: Int) {
        // Without a window the list is never measured; AT_MOST 2000 lets it size itself, and the
        // layout creates the rows that findViewHolderForAdapterPosition looks up.
        measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        // Scrolling brings the row into the laid-out range; idling runs the relayout that the
        // scroll posts.
        scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        // The !! fails the test if the row was not bound after the scroll.
        val row = findViewHolderForAdapterPosition(position)!!.itemView
        (if (id == 0) row else row.findViewById(id)).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * decodeStream returns null for data it cannot decode; the !! turns that into a test failure.
     */
    private fun decode(file: File): Bitmap = file.inputStream().use { BitmapFactory.decodeStream(it)!! }

    /**
     * Throws a ClassCastException if ivPreview is showing anything other than a bitmap drawable.
     */
    private fun shown(preview: FinalPreviewActivity): Bitmap =
        (preview.findViewById<ImageView>(R.id.ivPreview).drawable as BitmapDrawable).bitmap

    /**
     * Each of red, green and blue must differ by less than 40, and alpha is ignored: expected
     * 255,0,0 accepts 230,20,10 but rejects 210,0,0.
     */
    private fun assertColour(expected: Int, actual: Int) {
        val near = listOf(Color::red, Color::green, Color::blue).all { abs(it(expected) - it(actual)) < 40 }
        // Masking off alpha keeps the message to six hex digits.
        assertTrue("expected #%06x, got #%06x".format(expected and 0xFFFFFF, actual and 0xFFFFFF), near)
    }

    /**
     * The colour at the centre of bg1, which the preview and video show outside the photo. It is
     * decoded anew on each access.
     */
    private val background get() = BitmapFactory.decodeResource(app.resources, R.drawable.bg1).let { it.getPixel(it.width / 2, it.height / 2) }

    /**
     * Prints key=value lines: the container's duration and one codec_type per stream. Errors are
     * merged into the same text, so a failing assertion shows them, and readText blocks until the
     * program closes its output.
     */
    private fun probe(file: File): String =
        ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "format=duration:stream=codec_type", "-of", "default=nw=1", file.absolutePath)
            .redirectErrorStream(true).start().inputStream.bufferedReader().readText()

    /** A 16-bit mono WAV sine tone of the given length. */
    private fun tone(seconds: Int): File {
        // 8000 samples per second, each a 16-bit mono sample.
        val rate = 8000
        val file = File(app.getExternalFilesDir(null), "tone.wav")
        DataOutputStream(FileOutputStream(file).buffered()).use { out ->
            fun le(v: Int, bytes: Int) = repeat(bytes) { out.write(v shr (8 * it) and 0xFF) }
            // Two bytes per sample, so 10 seconds give 160000 bytes of samples.
            val data = rate * seconds * 2
            // The RIFF size counts everything after its own 8 bytes: the 36 header bytes that
            // follow, plus the data. Then the 16-byte fmt chunk, format 1 (PCM) and one channel.
            out.writeBytes("RIFF"); le(36 + data, 4); out.writeBytes("WAVEfmt "); le(16, 4); le(1, 2); le(1, 2)
            // Sample rate, byte rate (rate x 2), block size 2, 16 bits per sample, then the data
            // chunk and its length.
            le(rate, 4); le(rate * 2, 4); le(2, 2); le(16, 2); out.writeBytes("data"); le(data, 4)
            // An amplitude of 8000 stays well inside the 16-bit range of plus or minus 32767; the
            // tone is 440 Hz.
            repeat(rate * seconds) { le((8000 * sin(2 * Math.PI * 440 * it / rate)).toInt(), 2) }
        }
        return file
    }

    @Test
    fun previewPlaysEachPhotoOnTheBackgroundWithTheChosenFrame() {
        // Two photos, so the preview steps from red to green.
        val preview = startPreview(Color.RED, Color.GREEN).get()
        // A point well inside the photo must show the first photo's colour.
        assertColour(Color.RED, shown(preview).getPixel(360, 360))
        // The 320x240 photo fills the width; the background shows above it.
        assertColour(background, shown(preview).getPixel(360, 20))

        // Moves the looper clock on by one photo's worth of frames, so the preview steps to the
        // second photo.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMillis * SaveVideoActivity.FRAMES_PER_PHOTO))
        assertColour(Color.GREEN, shown(preview).getPixel(360, 360))

        // Opens the frame list; row 1 sets a frame over the preview and writes the frame image to
        // disk.
        preview.findViewById<View>(R.id.tvFrame).performClick()
        preview.findViewById<RecyclerView>(R.id.rvFrame).clickRow(1, R.id.clickableView)
        assertEquals(View.VISIBLE, FinalPreviewActivity.frameImageView.visibility)
        // The saved frame image is as wide as the video it will be laid over.
        assertEquals(AppConstants.videoWidth, decode(TempFileManager.frameImageFile).width)
    }

    @Test
    fun aTwoDTransitionSlidesThePhotoOutInItsDirection() {
        // The controller is kept so pause and resume can be replayed after the list closes.
        val controller = startPreview(Color.RED, Color.GREEN)
        val preview = controller.get()
        // Tapping transition row 1 opens the list of 2D transitions.
        preview.findViewById<RecyclerView>(R.id.rvTransition).clickRow(1, R.id.ivImage)
        val list = next<TwoDEffectListActvity>(preview).get()
        // The first arrow points left: the photo leaves to the left.
        list.findViewById<RecyclerView>(R.id.rvTwoDEffect).clickRow(0, R.id.ivImage)
        // Choosing an arrow closes the list and stores the transition on the first photo.
        assertTrue(list.isFinishing)
        assertEquals("right", project.imageList[0].effectName)

        // Pausing and resuming makes the preview pick up the stored transition.
        controller.pause().resume()
        val halfway = SaveVideoActivity.FRAMES_PER_PHOTO - 21 + 10
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(frameMillis * halfway))
        // Partway through the transition the left side still shows the red photo, while the right
        // side has lost most of its red.
        assertColour(Color.RED, shown(preview).getPixel(100, 360))
        assertTrue(Color.red(shown(preview).getPixel(700, 360)) < 100)

        // Opened without storage, the list has no views to let go of when it closes.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Built without a start intent and destroyed at once; the test passes if destroy throws
        // nothing.
        Robolectric.buildActivity(TwoDEffectListActvity::class.java).setup().destroy()
    }

    @Test
    fun aFilterChangesThePhotoThatGoesIntoTheSlideshow() {
        val controller = startPreview(Color.RED, Color.GREEN)
        val preview = controller.get()
        // Kept to prove that going back leaves the photo's path unchanged.
        val original = project.imageList[0].imagePath
        // Back from the filters after trying one leaves the photo as it was and shows the preview again.
        preview.findViewById<View>(R.id.tvFilter).performClick()
        val tried = next<EffectActivity>(preview).get()
        tried.findViewById<RecyclerView>(R.id.rvEffect).clickRow(7, R.id.ivImage)
        // The progress dialog closes once the filter has been applied to the preview.
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        tried.onBackPressed()
        // Replays the return to the preview so it reads the project again.
        controller.pause().resume()
        assertEquals(original, project.imageList[0].imagePath)
        assertEquals(View.VISIBLE, FinalPreviewActivity.previewContainer.visibility)

        preview.findViewById<View>(R.id.tvFilter).performClick()
        val filters = next<EffectActivity>(preview).get()
        // Grayscale is the eighth filter.
        filters.findViewById<RecyclerView>(R.id.rvEffect).clickRow(7, R.id.ivImage)
        // The filtered copy of the first photo is expected under this name in the temp image
        // folder.
        val filtered = File(TempFileManager.tempImagesDir, "image_0.jpg")
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        // Next applies the filter to the project and closes the filter screen once the work is
        // done.
        filters.findViewById<View>(R.id.ivNext).performClick()
        waitUntil { filters.isFinishing }
        assertEquals(filtered.path, project.imageList[0].imagePath)

        val pixel = decode(File(project.imageList[0].imagePath)).getPixel(10, 10)
        // Grayscale gives equal red, green and blue.
        assertTrue("#%06x is grey".format(pixel and 0xFFFFFF), Color.red(pixel) == Color.green(pixel) && Color.green(pixel) == Color.blue(pixel))
        // The filtered pixel must differ from the red original.
        assertNotEquals(decode(File(original)).getPixel(10, 10), pixel)
        assertEquals(View.VISIBLE, FinalPreviewActivity.previewContainer.visibility)

        // A later visit that tries another filter and goes back leaves the grey photo as it was.
        controller.pause().resume()
        preview.findViewById<View>(R.id.tvFilter).performClick()
        val again = next<EffectActivity>(preview).get()
        // A different filter row, tried and then abandoned with back.
        again.findViewById<RecyclerView>(R.id.rvEffect).clickRow(9, R.id.ivImage)
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        again.onBackPressed()
        assertEquals(filtered.path, project.imageList[0].imagePath)
        // The grey file on disk is not overwritten by the abandoned filter.
        assertEquals(pixel, decode(filtered).getPixel(10, 10))
    }

    @Test
    fun musicDownloadsTheChosenTrackOfTheMusicServer() {
        // The folder that the local music server serves; tracks live under its music folder.
        val root = File(app.cacheDir, "server")
        val track = File(root, "music/Tone.mp3").apply { parentFile!!.mkdirs() }
        // ffmpeg makes a 3-second sine tone and encodes it as MP3 from the file extension; a
        // non-zero exit fails the test.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=d=3", track.path).start()
        assertEquals(0, ffmpeg.waitFor())
        val server = SlideServer(root)
        // start returns the port the server listens on; the app reads the server address from its
        // preferences under serverUrlKey.
        ScreenUtils.putString(app, ServerConfig.serverUrlKey, "http://127.0.0.1:${server.start(0)}/")
        try {
            val controller = startPreview(Color.RED, Color.GREEN)
            controller.get().findViewById<View>(R.id.tvMusic).performClick()
            val music = next<PickupAudioFile>(controller.get()).get()
            val list = music.findViewById<RecyclerView>(R.id.rv_music)
            // Waits until the track list has loaded its single track from the server.
            waitUntil { (list.adapter?.itemCount ?: 0) == 1 }
            // A failed download (the track gone from the server) keeps nothing, and is tried again.
            val away = File(root, "Tone.away")
            // The file leaves the served folder, so the next download fails.
            track.renameTo(away)
            list.clickRow(0, 0)
            // The download dialog closing marks the end of the attempt; the music screen must
            // still be open.
            waitUntil { !ShadowDialog.getLatestDialog().isShowing }
            assertTrue(!music.isFinishing)
            // Back in place, so the second tap downloads the track and closes the screen.
            away.renameTo(track)
            list.clickRow(0, 0)
            waitUntil { music.isFinishing }

            // The downloaded bytes must equal the served file byte for byte.
            assertTrue(track.readBytes().contentEquals(File(Share.audioFilePath).readBytes()))
            controller.pause().resume()
            // After resuming, the preview shows that music is set.
            assertEquals(View.VISIBLE, FinalPreviewActivity.audioIndicator.visibility)

            // The cached track, now unreadable, is not played.
            File(MusicConstants.audioCacheDir, "Tone.mp3").writeText("not a song")
            controller.get().findViewById<View>(R.id.tvMusic).performClick()
            val again = next<PickupAudioFile>(controller.get()).get()
            val rows = again.findViewById<RecyclerView>(R.id.rv_music)
            waitUntil { (rows.adapter?.itemCount ?: 0) == 1 }
            // Tapping play on the damaged cached track; the test passes if nothing throws.
            rows.clickRow(0, R.id.iv_play)
        } finally {
            // Stopped in finally, so the server does not outlive a failing test.
            server.stop()
        }
    }

    @Test
    fun aPlayingMusicRowScrolledAwayLeavesNoStopOnOtherTracks() {
        // Offline, the list shows the tracks downloaded before.
        val cache = File(MusicConstants.audioCacheDir).apply { mkdirs() }
        // Forty empty cached tracks, enough rows to scroll the first ones out of view.
        for (i in 10..49) File(cache, "Track$i.mp3").writeText("")
        // No active network, so the list is built from the cache.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        // Every media source reports a 3000 ms length and no preparation delay, so play starts at
        // once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) }
        val preview = startPreview(Color.RED).get()
        preview.findViewById<View>(R.id.tvMusic).performClick()
        val list = next<PickupAudioFile>(preview).get().findViewById<RecyclerView>(R.id.rv_music)
        list.clickRow(0, R.id.iv_play)
        // While row 0 plays, its stop icon shows.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_stop).visibility)
        // Scrolling four row heights sends rows out of view and binds them to other tracks; no
        // attached row may then show a stop icon.
        repeat(4) { list.scrollBy(0, list.getChildAt(0).height) }
        shadowOf(Looper.getMainLooper()).idle()
        for (i in 0 until list.childCount) assertEquals(View.GONE, list.getChildAt(i).findViewById<View>(R.id.iv_stop).visibility)
    }

    @Test
    fun savingRendersTheSlideshowWithTheMusicTrimmedToIt() {
        // Three photos, so the saved video must last three photo lengths.
        val preview = startPreview(Color.RED, Color.GREEN, Color.BLUE).get()
        preview.findViewById<View>(R.id.tvMusic).performClick()
        val music = next<PickupAudioFile>(preview).get()
        // Custom music opens the system audio picker; its request is answered below.
        music.findViewById<View>(R.id.ll_custom_music).performClick()
        // The picker answers with the song's row in the device's store, read once and closed.
        PhotoStore.make(intArrayOf(), 1, 1)
        PhotoStore.photos += tone(10)
        // Delivers RESULT_OK with a content URI to the picker request the screen just started.
        shadowOf(music).receiveResult(shadowOf(music).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.parse("content://media/external/audio/media/1")))
        assertTrue(music.isFinishing)
        assertTrue(PhotoStore.lastCursor!!.isClosed)
        // The chosen song is copied to temp.mp3 in the temp audio folder, and that path becomes
        // the music.
        assertEquals(File(TempFileManager.tempAudioDir, "temp.mp3").absolutePath, Share.audioFilePath)
        // A frame is chosen so the first video frame can be checked for it.
        preview.findViewById<View>(R.id.tvFrame).performClick()
        preview.findViewById<RecyclerView>(R.id.rvFrame).clickRow(1, R.id.clickableView)

        preview.findViewById<View>(R.id.ivSave).performClick()
        // Runs the work that the save click posted before the next screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        val save = next<SaveVideoActivity>(preview).get()
        // The actions row appears once rendering has finished; encoding can be slow, hence 180
        // seconds.
        waitUntil(180) { save.findViewById<View>(R.id.llActions).visibility == View.VISIBLE }

        // single() fails unless exactly one MP4 was written.
        val video = TempFileManager.projectDir.listFiles { f -> f.name.endsWith(".mp4") }!!.single()
        val info = probe(video)
        assertTrue(info, info.contains("codec_type=video") && info.contains("codec_type=audio"))
        val seconds = Regex("duration=([0-9.]+)").find(info)!!.groupValues[1].toDouble()
        // The 10-second tone must be cut to the slideshow: with 3 seconds per photo, this expects
        // 9.0 seconds, give or take 0.2.
        assertEquals(3.0 * SaveVideoActivity.SECONDS_PER_PHOTO, seconds, 0.2)
        // The frame lies over the background above the photo.
        val first = File(app.cacheDir, "first.png")
        // Extracts the first video frame as a PNG for a pixel check.
        assertEquals(0, ProcessBuilder("ffmpeg", "-v", "error", "-y", "-i", video.path, "-frames:v", "1", first.path).start().waitFor())
        val frameColour = BitmapFactory.decodeResource(app.resources, R.drawable.frame1).getPixel(0, 80)
        assertColour(frameColour, decode(first).getPixel(360, 5))

        save.findViewById<View>(R.id.ivShare).performClick()
        // The share button starts a chooser that wraps the send intent in EXTRA_INTENT.
        val share = shadowOf(save).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertNotNull(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun myVideosListsTheSavedVideosAndPlaysOne() {
        TempFileManager.projectDir.mkdirs()
        val video = File(TempFileManager.projectDir, "Slideshow_test.mp4")
        // A 1-second, 64 x 64 red MP4 that the list must find.
        val ffmpeg = ProcessBuilder("ffmpeg", "-v", "error", "-y", "-f", "lavfi", "-i", "color=c=red:s=64x64:d=1", video.path).start()
        assertEquals(0, ffmpeg.waitFor())

        // From the launcher, with every permission refused at the splash.
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Storage is refused before launch, so My videos has to ask for it.
        shadowOf(app).denyPermissions(*storage)
        val home = SlideshowScreens.launch(grant = false)

        // My videos asks for storage first (code 2); a refusal with a rationale asks again with
        // that code, and the grant opens the list.
        SlideshowScreens.clickText(home, app.getString(R.string.slide2_my_videos))
        // Robolectric records a permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).nextStartedActivity.action)
        assertEquals(2, shadowOf(home).lastRequestedPermission.requestCode)
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)
        // The refusal comes back with a rationale set, which leads to a second request.
        home.onRequestPermissionsResult(2, storage, IntArray(storage.size) { PackageManager.PERMISSION_DENIED })
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).nextStartedActivity.action)
        val request = shadowOf(home).lastRequestedPermission
        assertEquals(2, request.requestCode)
        shadowOf(app).grantPermissions(*storage)
        // Answers the second request with its own code and permissions, all granted.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // Reading this intent empties the queue, so the next click's intent is the one next()
        // checks.
        assertEquals(MyVideoActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        // Once granted, the button opens the list at once.
        SlideshowScreens.clickText(home, app.getString(R.string.slide2_my_videos))
        val list = next<MyVideoActivity>(home).get()
        // The list holds only the video in the project folder.
        assertEquals(listOf(video.path), MyVideoActivity.videoList)
        val rows = list.findViewById<RecyclerView>(R.id.rvVideo)
        // Tapping a row plays the video through an ACTION_VIEW intent typed video/mp4.
        rows.clickRow(0, 0)
        val play = shadowOf(list).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, play.action)
        assertEquals("video/mp4", play.type)
        // A long press shares the video through a chooser.
        rows.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val share = shadowOf(list).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
    }

    @Test
    fun withoutMusicTheVideoHasNoSoundAndTheSameLength() {
        val preview = startPreview(Color.RED, Color.GREEN).get()
        // With no music path the video is rendered silent.
        Share.audioFilePath = null
        preview.findViewById<View>(R.id.ivSave).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val save = next<SaveVideoActivity>(preview).get()
        waitUntil(180) { save.findViewById<View>(R.id.llActions).visibility == View.VISIBLE }

        val info = probe(TempFileManager.projectDir.listFiles { f -> f.name.endsWith(".mp4") }!!.single())
        // Only a video stream; the container has no audio.
        assertTrue(info, info.contains("codec_type=video") && !info.contains("codec_type=audio"))
        // Two photos, so two photo lengths within 0.2 seconds.
        assertEquals(2.0 * SaveVideoActivity.SECONDS_PER_PHOTO, Regex("duration=([0-9.]+)").find(info)!!.groupValues[1].toDouble(), 0.2)
    }

    @Test
    fun undoGivesThePhotoBackItsPathBeforeTheFilter() {
        val preview = startPreview(Color.RED, Color.GREEN).get()
        val original = project.imageList[0].imagePath
        preview.findViewById<View>(R.id.tvFilter).performClick()
        val filters = next<EffectActivity>(preview).get()
        // Applying a filter row makes the undo button appear.
        filters.findViewById<RecyclerView>(R.id.rvEffect).clickRow(9, R.id.ivImage)
        waitUntil { !ShadowDialog.getLatestDialog().isShowing }
        val undo = filters.findViewById<View>(R.id.undo)
        assertEquals(View.VISIBLE, undo.visibility)
        undo.performClick()
        // Undo hides itself (INVISIBLE) once the photo is restored.
        waitUntil { undo.visibility == View.INVISIBLE }
        filters.findViewById<View>(R.id.ivNext).performClick()
        waitUntil { filters.isFinishing }
        // Next keeps the photo's path from before the filter.
        assertEquals(original, project.imageList[0].imagePath)
    }

    @Test
    fun aFilterOnAPhotoThatIsGoneLeavesItAsItWas() {
        val preview = startPreview(Color.RED, Color.GREEN).get()
        val original = project.imageList[0].imagePath
        preview.findViewById<View>(R.id.tvFilter).performClick()
        val filters = next<EffectActivity>(preview).get()
        // A permission request cut short answers with nothing.
        filters.onRequestPermissionsResult(52, arrayOf(), IntArray(0))
        // The photo is deleted before a filter is applied to it.
        File(original).delete()
        filters.findViewById<RecyclerView>(R.id.rvEffect).clickRow(7, R.id.ivImage)
        // A shorter wait: the failed filter must end its dialog within 20 seconds.
        waitUntil(20) { !ShadowDialog.getLatestDialog().isShowing }
        filters.findViewById<View>(R.id.ivNext).performClick()
        waitUntil { filters.isFinishing }
        // The path stays as it was, since no filtered copy was made.
        assertEquals(original, project.imageList[0].imagePath)
    }

    @Test
    fun aThemeSetsTheTransitionAfterEveryPhoto() {
        val preview = startPreview(Color.RED, Color.GREEN, Color.BLUE).get()
        preview.findViewById<View>(R.id.tvTheme).performClick()
        // The theme tab shows the theme list.
        assertEquals(View.VISIBLE, FinalPreviewActivity.themeLayout.visibility)
        // Row 0 sets the slide theme.
        preview.findViewById<RecyclerView>(R.id.rvTheme).clickRow(0, R.id.clickableView)
        assertEquals(SlideshowTheme.SLIDE, project.selectedTheme)
        // The slide theme gives every photo a transition, alternating left and right.
        assertEquals(listOf("left", "right", "left"), project.imageList.map { it.effectName })
    }

    @Test
    fun aFileThatIsNotAudioIsRefused() {
        val preview = startPreview(Color.RED, Color.GREEN).get()
        preview.findViewById<View>(R.id.tvMusic).performClick()
        val music = next<PickupAudioFile>(preview).get()
        music.findViewById<View>(R.id.ll_custom_music).performClick()
        // A plain text file that the picker hands back as if it were a song.
        val text = File(app.getExternalFilesDir(null), "notes.txt").apply { writeText("not a song") }
        val earlier = Share.audioFilePath
        // Delivers the text file's URI as the picker's result.
        shadowOf(music).receiveResult(shadowOf(music).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(text)))
        assertEquals("Audio file not supported", ShadowToast.getTextOfLatestToast())
        // The earlier music stays set and the music screen stays open.
        assertEquals(earlier, Share.audioFilePath)
        assertTrue(!music.isFinishing)
    }
}
