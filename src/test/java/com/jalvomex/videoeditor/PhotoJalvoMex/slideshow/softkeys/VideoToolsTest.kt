/*
 * Robolectric tests that walk each video tool from the home screen or its tools grid to the share
 * screen, running ffmpeg on media generated for each test and checking the output with ffprobe.
 * Navigation drains each shadow activity's queue of started intents: next finds the intent for the
 * wanted screen, buildActivity starts it, and pickVideo, pickSong and trim answer the pickers a
 * screen opened by passing their result back through receiveResult. Tool runs finish
 * asynchronously, so awaitShare and showsError poll through await, which idles the main looper
 * where FFmpeg.executeAsync posts its callback. Steps share three pieces of state: the clip file,
 * which pickVideo reads when called; FakeMedia's static lists; and the latest toast, which
 * showsError resets.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.SurfaceTexture
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.AudioVideoShareActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.ChangeMusicActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.CompressVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.DrawerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.HomeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.MergeVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.ReverseVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SlowMotionActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoFilterActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoToAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoToGifActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.AudioPickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.FilePickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils.TrimVideoActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException

/**
 * The video tools on real video made here with ffmpeg, each through its screen as the app starts
 * it (home screen or its tools grid, picker result in, button, ffmpeg, share screen out), the
 * result checked with ffprobe.
 */
@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    /**
     * A fresh folder for each test holds all generated media and is deleted after the test.
     */
    @get:Rule
    val tmp = TemporaryFolder()
    /**
     * Read on every access, because Robolectric builds a new Application for each test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned before each test; the failure test reassigns it and overwrites it so that later
     * pickVideo calls hand those files to the screens.
     */
    private lateinit var clip: File

    /**
     * At 25 fps for 2 s the clip has 50 frames, and the fade makes mean luma rise across them; the
     * reverse and trim tests depend on that ramp.
     */
    @Before
    fun makeClip() {
        // 2 s of testsrc brightening from black, with a sine tone.
        clip = media("clip.mp4", "-f", "lavfi", "-i", "testsrc=d=2:s=320x240:r=25", "-f", "lavfi", "-i", "sine=f=440:d=2",
            "-vf", "fade=in:st=0:d=2", "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest")
        // Granted before any screen is built, so every screen under test starts with read access
        // already given.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    /**
     * Koin keeps one global context in the JVM; stopping it after each test leaves none running
     * when the next test's application starts.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    fun compressWritesTheChosenSizeAt60Fps() {
        val screen = pickVideo(fromGrid(R.id.btn_compress_video, CompressVideoActivity::class.java))
        // The click handler is called directly with a throwaway View, so no layout button is
        // needed.
        screen.CompressVideo(View(screen))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        // awaitShare blocks until ffmpeg has finished and the share screen has been requested.
        val out = probe(awaitShare(screen))
        // The first size in the list gives 360×240 from a 320×240 source, and the rate is 60
        // although the clip was made at 25, so these values come from the tool's choice rather
        // than from the input.
        assertEquals("360", out["streams.stream.0.width"])
        assertEquals("240", out["streams.stream.0.height"])
        assertEquals("60/1", out["streams.stream.0.r_frame_rate"])
        // After handing off to the share screen, the tool screen closes itself.
        assertTrue(screen.isFinishing)
    }

    @Test
    fun reverseWithAudioPlaysTheFramesBackwards() {
        val screen = pickVideo(fromGrid(R.id.btn_reverse_video, ReverseVideoActivity::class.java))
        screen.ReverseVideo(View(screen))
        // The with-audio button sits in the dialog the tool opened, not in the activity's own
        // layout.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_reverse_video_with_audio).performClick()
        val path = awaitShare(screen)
        // ffprobe prints one codec_type line per stream, so a count of 2 shows that the sound was
        // kept along with the picture.
        assertEquals(2, probe(path).keys.count { it.endsWith(".codec_type") })
        val brightness = lumaPerFrame(path)
        // Because the source brightens, a reversed output starts bright and ends dark; a margin of
        // 50 on the 0–255 luma scale rules out an output that is nearly flat.
        assertTrue("brightest first: $brightness", brightness.first() > brightness.last() + 50)
    }

    @Test
    fun slowPresetStretchesPictureAndSoundAlike() {
        val screen = pickVideo(fromGrid(R.id.btn_change_speed, SlowMotionActivity::class.java))
        // Preset 2 is the one whose output the assertions below expect to be 1.5 times as long: 2
        // s becomes 3 s.
        screen.binding.seekBar.progress = 2
        screen.ChangeSpeed(View(screen))
        val out = probe(awaitShare(screen))
        // Stream 0 is video and stream 1 is audio; both must reach 3 s within 0.15 s, so picture
        // and sound stay in step.
        assertEquals(3.0, out["streams.stream.0.duration"]!!.toDouble(), 0.15)
        assertEquals(3.0, out["streams.stream.1.duration"]!!.toDouble(), 0.15)
        assertEquals("60/1", out["streams.stream.0.r_frame_rate"])
    }

    @Test
    fun videoToMp3KeepsOnlyTheSound() {
        val screen = pickVideo(fromGrid(R.id.btn_video_to_audio, VideoToAudioActivity::class.java))
        screen.VideoToMP3(View(screen))
        val out = probe(awaitShare(screen))
        assertEquals("mp3", out["streams.stream.0.codec_name"])
        // With no second stream in the output, the flat key is missing and the map lookup returns
        // null.
        assertNull(out["streams.stream.1.codec_type"])
        // The audio keeps the clip's full 2 s.
        assertEquals(2.0, out["format.duration"]!!.toDouble(), 0.15)
    }

    @Test
    fun videoToGifPicksTrimsAndConverts() {
        // The picker lists the device's videos, so the clip lies in external storage.
        val onDevice = clip.copyTo(File(Environment.getExternalStorageDirectory(), "clip.mp4"), true)
        // The lists are static and are read when query runs, so they must be set before the picker
        // lists its rows.
        FakeMedia.videos = listOf(onDevice)
        // Registers FakeMedia under the "media" authority used by MediaStore URIs, so the picker's
        // query is answered by FakeMedia.query.
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        val drawer = grid()
        drawer.findViewById<View>(R.id.btn_video_to_gif).performClick()
        // The drawer starts a chooser; its EXTRA_INTENT holds the intent that opens
        // FilePickerActivity, and that intent is built into a real activity here.
        val pick = shadowOf(drawer).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, pick.intent.getParcelableExtra(Intent.EXTRA_INTENT))
            .setup().get()
        // Row 0 is the copied clip, the only video listed.
        row(picker.findViewById(R.id.recyclerPhotos), 0).performClick()
        // The picker returns the file's _data column, which FakeMedia fills with the path.
        assertEquals(onDevice.path, shadowOf(picker).resultIntent.getStringExtra(FilePickerActivity.extraVideoUrl))
        shadowOf(drawer).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        // A 0–1000 ms cut comes before the GIF screen, so the 2 s clip reaches it as 1 s.
        trim(drawer, 0, 1000)
        // next skips the trimming screen and any other intents the drawer started before the GIF
        // screen.
        val screen = Robolectric.buildActivity(VideoToGifActivity::class.java, next(drawer, VideoToGifActivity::class.java)).setup().get()
        screen.VideoToGif(View(screen))
        val out = probe(awaitShare(screen))
        assertEquals("gif", out["streams.stream.0.codec_name"])
        // The GIF is 500 wide although the source is 320, so both the width and the 10 fps rate
        // are set by the tool.
        assertEquals("500", out["streams.stream.0.width"])
        assertEquals("10/1", out["streams.stream.0.r_frame_rate"])
        assertEquals(1.0, out["format.duration"]!!.toDouble(), 0.15)
    }

    @Test
    fun trimCutsTheChosenRange() {
        val drawer = grid()
        drawer.findViewById<View>(R.id.btn_trim_video).performClick()
        val pick = shadowOf(drawer).nextStartedActivityForResult
        // The trim tool receives the result directly, without the chooser check that pickVideo
        // makes.
        shadowOf(drawer).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        // Cutting from 500 to 1500 ms gives 1 s, starting where the fade is about a quarter of the
        // way through.
        trim(drawer, 500, 1500)
        // After trimming, the drawer goes straight to the share screen, with no tool screen in
        // between.
        val share = next(drawer, AudioVideoShareActivity::class.java)!!
        val path = share.getStringExtra("item_path1")!!
        // The trimmed file is written under the app's trim folder, as reported by FileHelper.
        assertTrue(path, path.startsWith(FileHelper(app).getVideoTrimPath()))
        assertEquals(1, share.getIntExtra("total_items", 0))
        assertEquals(1.0, probe(path)["format.duration"]!!.toDouble(), 0.1)
        // The cut starts half-way up the brightness ramp.
        assertTrue(lumaPerFrame(path).first() > lumaPerFrame(clip.path).first() + 20)
    }

    @Test
    fun filterGrayscaleRemovesTheColour() {
        val screen = pickVideo(fromGrid(R.id.btn_filter_video, VideoFilterActivity::class.java))
        val strip = screen.binding.llEffectContainer
        // The strip holds 15 effects; index 12 is GRAYSCALE only as long as that order in the
        // strip is kept.
        assertEquals(15, strip.childCount)
        strip.getChildAt(12).performClick() // GRAYSCALE
        screen.OnApply(View(screen))
        val path = awaitShare(screen)
        // A source saturation above 20 shows that the near-zero value afterwards comes from the
        // filter, not from a colourless input.
        assertTrue(saturation(clip.path) > 20)
        assertTrue(saturation(path) < 1)
        // A second visit with no filter tapped writes the video as it is.
        val again = pickVideo(fromGrid(R.id.btn_filter_video, VideoFilterActivity::class.java))
        // Apply is pressed without an effect being chosen first.
        again.OnApply(View(again))
        assertTrue(saturation(awaitShare(again)) > 20)
    }

    @Test
    fun filterPreviewPlaysOnAfterTheScreenReturns() {
        // ShadowMediaPlayer rejects a data source it has no info for, so the clip is registered
        // with a 2000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.path), ShadowMediaPlayer.MediaInfo(2000, 0))
        val players = mutableListOf<ShadowMediaPlayer>()
        // Collects the shadow of every MediaPlayer the app creates, so the preview player can be
        // found later by its source.
        ShadowMediaPlayer.setCreateListener { _, shadow -> players += shadow }
        val drawer = grid()
        drawer.findViewById<View>(R.id.btn_filter_video).performClick()
        // The controller is kept, not just the activity, so the test can drive the lifecycle
        // later.
        val filter = Robolectric.buildActivity(VideoFilterActivity::class.java, next(drawer, VideoFilterActivity::class.java)).setup()
        val screen = pickVideo(filter.get())
        // With no rendering surface in Robolectric, the texture listener is called by hand with a
        // placeholder texture.
        screen.binding.glSurfaceView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 240)
        // Runs the preparation and start work that the player posted to the main looper.
        idle()
        // single fails if no player, or more than one, was opened on the clip.
        val preview = players.single { it.dataSource == DataSource.toDataSource(clip.path) }
        assertTrue(preview.isReallyPlaying)
        // Drives the screen away and back the way leaving and returning to the app does.
        filter.pause().stop().restart().start().resume()
        assertTrue(preview.isReallyPlaying)
    }

    @Test
    fun mergeJoinsTheVideosPickedInThePicker() {
        // A 640×480 second clip of 1 s, so its size and length differ from the first clip's.
        val second = media("second.mp4", "-f", "lavfi", "-i", "testsrc=d=1:s=640x480:r=25", "-f", "lavfi", "-i", "sine=d=1",
            "-pix_fmt", "yuv420p", "-c:v", "libx264", "-c:a", "aac", "-shortest")
        // The list order fixes the rows: row 0 is the clip and row 1 is the second video.
        FakeMedia.videos = listOf(clip, second)
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        // The lambda calls the home screen's merge handler; fromHome then starts whatever screen
        // that handler requested.
        val screen = fromHome({ it.OnMergeVideo(View(it)) }, MergeVideoActivity::class.java)
        screen.PickVideo(View(screen))
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(FilePickerActivity::class.java, pick.intent.getParcelableExtra(Intent.EXTRA_INTENT))
            .setup().get()
        val rows = picker.findViewById<RecyclerView>(R.id.recyclerPhotos)
        row(rows, 0).performClick()
        row(rows, 1).performClick()
        // The floating button confirms the selection and closes the picker with both videos.
        picker.findViewById<View>(R.id.btn_floating).performClick()
        assertTrue(picker.isFinishing)
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        screen.binding.save.performClick()
        val out = probe(awaitShare(screen))
        // 2 s plus 1 s gives 3 s, within 0.2 s.
        assertEquals(3.0, out["format.duration"]!!.toDouble(), 0.2)
        // The output is 480 wide and 640 high, so its frame follows neither input's layout.
        assertEquals("480", out["streams.stream.0.width"])
        assertEquals("640", out["streams.stream.0.height"])
        assertEquals("audio", out["streams.stream.1.codec_type"])
    }

    @Test
    fun addMusicPutsTheChosenPartOfTheSongUnderTheVideo() {
        val song = media("song.mp3", "-f", "lavfi", "-i", "sine=f=880:d=5", "-c:a", "libmp3lame")
        // A file whose text no player can decode.
        val broken = File(tmp.root, "broken.mp3").apply { writeText("not a song") }
        // The broken file is placed first, so row 0 is the song that fails and row 1 the one that
        // works.
        FakeMedia.songs = listOf(broken, song)
        Robolectric.setupContentProvider(FakeMedia::class.java, "media")
        // The key is built from Uri.parse of the bare path so that it matches the data source the
        // screen sets; the 5000 ms duration matches the song.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.path)), ShadowMediaPlayer.MediaInfo(5000, 0))
        // Setting this data source makes the shadow player throw IOException, so the screen sees a
        // file it cannot open.
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse(broken.path)), IOException())
        val screen = pickVideo(fromHome({ it.onAddMusicToVideo(View(it)) }, ChangeMusicActivity::class.java))
        // A song the player cannot open is refused with a message; Save still asks for a song.
        pickSong(screen, 0)
        assertEquals("Select a valid Format audio", ShadowToast.getTextOfLatestToast())
        screen.binding.saveButton.performClick()
        assertEquals("Please select audio first", ShadowToast.getTextOfLatestToast())
        pickSong(screen, 1)
        // A device reports the prepared song; then the first fifth of it is chosen on the trim bar.
        shadowOf(screen.mediaPlayer).invokePreparedListener()
        // The thumb at 19 on the trim bar selects the first fifth, and the asserted result makes
        // that 1 s of the 5 s song.
        screen.binding.seekBar.setRightThumb(19.0)
        screen.binding.saveButton.performClick()
        val out = probe(awaitShare(screen))
        assertEquals("h264", out["streams.stream.0.codec_name"])
        assertEquals("mp3", out["streams.stream.1.codec_name"])
        // The output lasts 1 s, the length of the chosen music, though the video runs 2 s.
        assertEquals(1.0, out["format.duration"]!!.toDouble(), 0.2)
    }

    @Test
    fun aFailedRunShowsAnErrorAndStaysOnTheScreen() {
        // Slow motion maps the sound, so a video without sound fails there.
        clip = media("silent.mp4", "-f", "lavfi", "-i", "testsrc=d=1:s=320x240:r=25", "-pix_fmt", "yuv420p", "-c:v", "libx264")
        // The silent clip goes through the speed tool, which fails because it maps an audio stream
        // the clip lacks.
        val slow = pickVideo(fromGrid(R.id.btn_change_speed, SlowMotionActivity::class.java))
        slow.ChangeSpeed(View(slow))
        showsError(slow)
        // From here on every tool receives a file ffmpeg cannot read.
        clip.writeText("not a video")
        val screen = pickVideo(fromGrid(R.id.btn_compress_video, CompressVideoActivity::class.java))
        screen.CompressVideo(View(screen))
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        // The second size in the list is tried, so failure does not depend on the first preset.
        showsError(screen)
        val reverse = pickVideo(fromGrid(R.id.btn_reverse_video, ReverseVideoActivity::class.java))
        reverse.ReverseVideo(View(reverse))
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_reverse_video_with_audio).performClick()
        showsError(reverse)
        val filter = pickVideo(fromGrid(R.id.btn_filter_video, VideoFilterActivity::class.java))
        filter.OnApply(View(filter))
        showsError(filter)
        // The GIF screen is started directly with the clip's path under its own key, skipping the
        // picker and the trimming step.
        val gif = Robolectric.buildActivity(VideoToGifActivity::class.java,
            Intent(app, VideoToGifActivity::class.java).putExtra(VideoToGifActivity.getVideoPathKey(), clip.path)).setup().get()
        gif.VideoToGif(View(gif))
        showsError(gif)
    }

    /** Answers the screen's audio picker with the song in the given row of its list. */
    private fun pickSong(screen: ChangeMusicActivity, position: Int) {
        // The screen opens its audio picker through a chooser, whose inner intent is built below.
        screen.onAddMusic(View(screen))
        val pick = shadowOf(screen).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(AudioPickerActivity::class.java, pick.intent.getParcelableExtra(Intent.EXTRA_INTENT))
            .setup().get()
        // The tap goes to the row's add button, not to the row itself.
        row(picker.binding.myMusicList, position).findViewById<View>(R.id.addMusicBtn).performClick()
        shadowOf(screen).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
    }

    /**
     * Checks that a failed run shows an "Error" toast, closes the progress dialog, keeps the
     * screen open and never starts the share screen.
     */
    private fun showsError(screen: Activity) {
        await { ShadowToast.getTextOfLatestToast() == "Error" }
        // Clearing the toast prevents the next showsError call from accepting this one straight
        // away.
        ShadowToast.reset()
        // ProgressDialog2.dialog is static, so this checks the dialog that the last run showed.
        assertFalse(ProgressDialog2.dialog.isShowing)
        assertFalse(screen.isFinishing)
        // Drains the screen's started-activity queue and expects no share intent in it.
        assertNull(next(screen, AudioVideoShareActivity::class.java))
    }

    private fun home() = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

    /** The "More tools" grid, opened from the home screen. */
    private fun grid(): Activity {
        val home = home()
        home.onMoreTools(View(home))
        // Idling after setup runs work the drawer posted during creation before any button is
        // clicked.
        return Robolectric.buildActivity(DrawerActivity::class.java, next(home, DrawerActivity::class.java)).setup().get()
            .also { idle() }
    }

    private fun <T : Activity> fromGrid(button: Int, type: Class<T>): T {
        val drawer = grid()
        drawer.findViewById<View>(button).performClick()
        return Robolectric.buildActivity(type, next(drawer, type)).setup().get()
    }

    private fun <T : Activity> fromHome(open: (HomeActivity) -> Unit, type: Class<T>): T {
        val home = home()
        open(home)
        return Robolectric.buildActivity(type, next(home, type)).setup().get()
    }

    /** Answers the screen's video picker with the clip. */
    private fun <T : Activity> pickVideo(screen: T): T {
        val pick = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(clip)))
        return screen
    }

    /** Runs the trimming screen the host started on the range in ms and hands its result back. */
    private fun trim(host: Activity, startMs: Int, endMs: Int) {
        val request = shadowOf(host).nextStartedActivityForResult
        val trimmer = Robolectric.buildActivity(TrimVideoActivity::class.java, request.intent).setup().get()
        // Both bars are in milliseconds, so 500 and 1500 cut out one second.
        trimmer.startBar.progress = startMs
        trimmer.endBar.progress = endMs
        trimmer.trimButton.performClick()
        // The trim runs ffmpeg off the main thread, so finishing can only be seen after polling.
        await { trimmer.isFinishing }
        shadowOf(host).receiveResult(request.intent, shadowOf(trimmer).resultCode, shadowOf(trimmer).resultIntent)
    }

    /**
     * Returns the item view of the row at the given position, bound after a forced layout.
     */
    private fun row(list: RecyclerView, position: Int): View {
        // A RecyclerView binds no rows until it has been measured and laid out; a 720×1280 layout
        // gives room for the first rows, and an unbound position fails at the !!.
        list.measure(0, 0)
        list.layout(0, 0, 720, 1280)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Waits for ffmpeg and returns the path the screen hands to the share screen. */
    private fun awaitShare(screen: Activity): String {
        var share: Intent? = null
        await {
            share = next(screen, AudioVideoShareActivity::class.java)
            share != null
        }
        // Each tool under test shares exactly one item, found under item_path1.
        assertEquals(1, share!!.getIntExtra("total_items", 0))
        return share!!.getStringExtra("item_path1")!!
    }

    /** The next screen of the given type the host started, past pickers and others. */
    private fun next(host: Activity, type: Class<*>): Intent? {
        while (true) {
            val next = shadowOf(host).nextStartedActivity ?: return null
            // Choosers and other intents with no component never match and are passed over.
            if (next.component?.className == type.name) return next
        }
    }

    /**
     * Polls done for up to 60 s, idling the main looper before each check so that posted ffmpeg
     * callbacks and toasts can run.
     */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (true) {
            idle()
            if (done()) return
            // On timeout the message includes the latest toast, which often carries the app's
            // error.
            assertTrue("timed out " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end)
            // The 20 ms pause lets the ffmpeg thread make progress between checks.
            Thread.sleep(20)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Runs ffmpeg with the given arguments and the output path last; -y overwrites files from an
     * earlier run and -v error keeps the log short.
     */
    private fun media(name: String, vararg args: String): File {
        val file = File(tmp.root, name)
        run("ffmpeg", "-v", "error", "-y", *args, file.path)
        return file
    }

    /** ffprobe's streams and format as flat keys, e.g. streams.stream.0.width -> 320. */
    private fun probe(path: String): Map<String, String> =
        run("ffprobe", "-v", "error", "-show_streams", "-show_format", "-of", "flat", path).lines()
            .filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=').trim('"') }

    /**
     * The movie source reads the file and signalstats measures each frame; csv=p=0 prints one bare
     * number per frame, which becomes one list entry.
     */
    private fun stats(path: String, key: String): List<Double> =
        run("ffprobe", "-v", "error", "-f", "lavfi", "-i", "movie=$path,signalstats",
            "-show_entries", "frame_tags=lavfi.signalstats.$key", "-of", "csv=p=0").lines()
            .filter { it.isNotBlank() }.map { it.toDouble() }

    /**
     * Mean luma of each frame, on the 0–255 scale for 8-bit video.
     */
    private fun lumaPerFrame(path: String) = stats(path, "YAVG")
    /**
     * Mean saturation over all frames.
     */
    private fun saturation(path: String) = stats(path, "SATAVG").average()

    /**
     * stderr is merged into stdout, so a failing exit code reports ffmpeg's own error text as the
     * assertion message; all output is read before waitFor, so a full pipe cannot stall the
     * process.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(output, 0, process.waitFor())
        return output
    }

    /** The device's media store: the videos and songs a test puts on the "device". */
    class FakeMedia : QueryOnlyProvider() {
        companion object {
            /**
             * These lists are static, so they persist from one test to the next unless a test
             * replaces them.
             */
            var videos = listOf<File>()
            var songs = listOf<File>()
        }

        /**
         * A URI containing "audio" lists songs and any other URI lists videos; each requested
         * column is filled by name.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
            val cursor = MatrixCursor(projection)
            for (file in if (uri.toString().contains("audio")) songs else videos) {
                cursor.addRow(projection!!.map {
                    when (it) {
                        "_data" -> file.path
                        "duration" -> 2000L
                        else -> file.nameWithoutExtension
                    }
                })
            }
            return cursor
        }
    }
}
