/*
 * Runs the app's audio screens end to end under Robolectric on audio files that ffmpeg builds in a
 * temporary folder. Each test registers the inputs' lengths with the media shadows, opens a screen
 * from the feature grid or by intent, answers the screen's picker and presses its buttons. Outputs
 * are read from the share screen's intent extras and then inspected with ffprobe or with ffmpeg's
 * volumedetect. `await` runs the main looper while background work goes on, so the asserts after
 * it see finished files. `MediaLibrary`'s static lists are shared with every provider instance,
 * and `library` resets them before each use.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cache.progress.FileHelper
import com.google.android.exoplayer2.SimpleExoPlayer
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.AudioFormatChangeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.AudioVideoShareActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.DrawerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.MergeAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.MixAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.PickMixAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SplitAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.AudioListAdapter
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.AudioPickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.mymp3cutter.AudioWaveformView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.mymp3cutter.SelectSectionActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.activities.RecordAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.dialogs.PlaybackDialogBuilder
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views.WindowedSeekBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The audio tools on real audio made here with ffmpeg; each output is checked with ffprobe.
 * Robolectric's media shadows stand in for the device: the metadata retriever and media player
 * are told each file's length, and the microphone writes nothing (the test writes the recording).
 */
@RunWith(RobolectricTestRunner::class)
class AudioToolsTest {

    @get:Rule
    val tmp = TemporaryFolder()

    /** The Application starts Koin for each test, and Koin's context outlives the test. */
    @After
    fun stopKoin() = org.koin.core.context.stopKoin()

    /**
     * Robolectric's application for the current test. It is the context for the test's intents,
     * for `DataSource` keys and for `FileHelper` paths.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Merging stderr into stdout puts ffmpeg's errors into the output, and that output is the
     * assert's message. The output is read in full before waiting, so the child never blocks on a
     * full pipe. If the run passes 60 seconds, `waitFor` returns false and `&&` skips `exitValue`,
     * which would throw for a running process.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val out = process.inputStream.bufferedReader().readText()
        assertTrue(out, process.waitFor(60, TimeUnit.SECONDS) && process.exitValue() == 0)
        return out
    }

    /** A stereo sine (or silence) of the given length, encoded after the file's extension. */
    private fun audio(name: String, seconds: Int, source: String = "sine=frequency=440"): File {
        // The length goes in as an option of the lavfi source, e.g.
        // `sine=frequency=440:duration=3`. With `-f lavfi` that filter serves as the input.
        val file = File(tmp.root, name)
        // `-y` overwrites an existing file, and `-ac 2` makes stereo. ffmpeg picks the container
        // and codec from the name's extension, so `song.mp3` and `voice.wav` get different
        // encodings.
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "$source:duration=$seconds",
            "-ac", "2", "-b:a", "128k", file.path)
        return file
    }

    /**
     * `anullsrc` takes no duration here and would run without end. `-t` cuts the output to the
     * requested seconds at 44.1 kHz stereo.
     */
    private fun silence(name: String, seconds: Int) = File(tmp.root, name).also {
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "anullsrc=r=44100:cl=stereo",
            "-t", "$seconds", "-b:a", "128k", it.path)
    }

    /** codec_name, channels, sample_rate, duration and bit_rate of the file's first audio stream. */
    private fun probe(path: String): Map<String, String> {
        // Stream entries come from the first audio stream only, while duration and bit_rate come
        // from the container. `nw=1` prints bare `key=value` lines with no section wrappers.
        val out = run("ffprobe", "-v", "error", "-select_streams", "a:0", "-show_entries",
            "stream=codec_name,channels,sample_rate:format=duration,bit_rate", "-of", "default=nw=1", path)
        // Only lines with '=' are kept, and each is split at its first '=', e.g.
        // `duration=3.000000` becomes "duration" to "3.000000". A repeated key keeps its last
        // value.
        return out.lines().filter { it.contains('=') }.associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    /**
     * `getValue` throws if ffprobe printed no duration, which fails the test.
     */
    private fun duration(path: String) = probe(path).getValue("duration").toDouble()

    /** Runs the main looper while ffmpeg works, until the condition holds. */
    private fun await(condition: () -> Boolean) {
        // The wait is capped at 60 seconds of wall-clock time, not Robolectric's clock, because
        // ffmpeg runs in real time.
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            // Running the main looper delivers callbacks that background work posted, e.g. the
            // start of the share screen.
            shadowOf(Looper.getMainLooper()).idle()
            // The sleep gives background threads time between checks instead of spinning.
            Thread.sleep(20)
        }
    }

    /**
     * Waits for the screen's next start, checks that it is the share screen and that the calling
     * screen is finishing, and returns the intent so its extras can be read.
     */
    private fun startedShare(activity: Activity): Intent {
        var next: Intent? = null
        // `nextStartedActivity` removes the intent from the shadow's queue, so it is kept in
        // `next` as soon as it appears.
        await { next = shadowOf(activity).nextStartedActivity; next != null }
        assertEquals(AudioVideoShareActivity::class.java.name, next!!.component!!.className)
        assertTrue(activity.isFinishing)
        return next!!
    }

    /**
     * The same length is keyed by a DataSource built from the context and the URI, which matches
     * players and retrievers opened with a context and URI. The second `MediaInfo` argument is the
     * preparation delay, so prepare finishes at once. The retriever gets the length as a string of
     * milliseconds, e.g. "2000".
     */
    private fun registerLength(uri: Uri, millis: Int) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), ShadowMediaPlayer.MediaInfo(millis, 0))
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, uri),
            MediaMetadataRetriever.METADATA_KEY_DURATION, "$millis")
    }

    /** The feature grid (HomeFragment in DrawerActivity) after a tap on one of its buttons. */
    private fun grid(button: Int): Activity {
        // `setup` takes the activity through create, start and resume.
        val drawer = Robolectric.buildActivity(DrawerActivity::class.java).setup().get()
        // Running the looper here lets posted work finish, such as the home fragment's setup,
        // before its button is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        drawer.findViewById<View>(button).performClick()
        return drawer
    }

    /** The screen the grid button opens, as Android would start it. */
    private fun <T : Activity> open(button: Int, screen: Class<T>): T {
        // The screen is built from the exact intent the grid started, so it gets the same extras
        // it would get on a device.
        val intent = shadowOf(grid(button)).nextStartedActivity
        assertEquals(screen.name, intent.component!!.className)
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

    /** Answers the picker the screen opened with the given file (or URI). */
    private fun pick(activity: Activity, file: File?, uri: Uri? = file?.let { Uri.fromFile(it) }) {
        // Screens open their pickers for a result. The request is taken from the for-result queue
        // and identifies which result to deliver.
        val request = shadowOf(activity).nextStartedActivityForResult
        // The picker's start is also dropped from the plain started queue. Later reads, such as
        // `startedShare`, then see the screen's next start and not the picker.
        shadowOf(activity).nextStartedActivity
        // Pickers are expected to be opened through a chooser.
        assertEquals(Intent.ACTION_CHOOSER, request.intent.action)
        val data = uri?.let { Intent().setData(it) }
        // A null URI answers `RESULT_CANCELED` with no data, as when the user backs out of the
        // picker.
        shadowOf(activity).receiveResult(request.intent, if (uri != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
        // Runs whatever the screen posts while it handles the result.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Collects the text of every TextView under the view, depth first in child order; buttons
     * count, since they are TextViews. It is used to find dialog messages and row labels without
     * knowing their ids.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * A RecyclerView makes its view holders only during layout, so the list is measured and laid
     * out in a 480 by 800 box first. A row outside that box has no holder, and `!!` fails the
     * test.
     */
    private fun click(recycler: RecyclerView, position: Int) {
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 800)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Leaving a screen ends its player's playback thread. */
    private fun assertReleased(player: SimpleExoPlayer) {
        // The playback looper's thread belongs to ExoPlayer and ends once the player is released.
        // The join waits up to 5 s before the check.
        val thread = player.playbackLooper.thread
        thread.join(5000)
        assertFalse(thread.isAlive)
    }

    /** The device's music library: MediaStore rows for the given files (null: a row without a path). */
    class MediaLibrary : QueryOnlyProvider() {
        /**
         * Every query returns one row per entry of `files`, in order, and ignores selection,
         * arguments and sort order. The columns follow the projection.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
            // A MatrixCursor needs the column names, so a query without a projection would fail
            // here and in the `!!` below.
            val cursor = MatrixCursor(projection)
            for (file in files) {
                cursor.addRow(projection!!.map {
                    when (it) {
                        // The null entry gives a row with a null path, for screens that skip
                        // tracks without a file.
                        MediaStore.Audio.Media.DATA -> file?.path
                        // Titles are file names without their extension, e.g. "tune" for
                        // `tune.mp3`.
                        MediaStore.Audio.Media.TITLE -> file?.nameWithoutExtension ?: "untitled"
                        MediaStore.Audio.Media.ARTIST -> "Test"
                        // Lengths come from the map keyed by file. A file missing from it gives a
                        // null duration column.
                        MediaStore.Audio.Media.DURATION -> lengths[file]
                        else -> null
                    }
                })
            }
            return cursor
        }

        /**
         * These are static, so the provider instance Robolectric creates reads the lists the test
         * filled. They outlive a single test, which is why `library` clears `files`. `lengths` is
         * only read for files in `files`.
         */
        companion object {
            val files = ArrayList<File?>()
            val lengths = HashMap<File?, Long>()
        }
    }

    /**
     * Replaces the library with the given file and length pairs, e.g. `a to 2000L`.
     */
    private fun library(vararg tracks: Pair<File?, Long>) {
        MediaLibrary.files.clear()
        tracks.forEach { MediaLibrary.files.add(it.first); MediaLibrary.lengths[it.first] = it.second }
        // Registering under `MediaStore.AUTHORITY` makes the app's MediaStore queries reach
        // `MediaLibrary`.
        Robolectric.setupContentProvider(MediaLibrary::class.java, MediaStore.AUTHORITY)
    }

    @Test
    fun convertsToTheCheckedFormatAtTheChosenQuality() {
        // A 3 s tone. Its bitrate and length are registered under the plain path, the key the
        // conversion screen's retriever looks up.
        val input = audio("song.mp3", 3)
        ShadowMediaMetadataRetriever.addMetadata(input.path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000")
        ShadowMediaMetadataRetriever.addMetadata(input.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        // On the home grid, the convert button opens a picker first. The conversion screen is
        // started only after the pick.
        val home = grid(R.id.btn_convert_audio)
        pick(home, input)
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(AudioFormatChangeActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(AudioFormatChangeActivity::class.java, intent).setup().get()
        // The title shown is the file name without its extension.
        assertEquals("song", activity.binding.audioTitle.text.toString())

        activity.binding.m4aButton.isChecked = true
        // Progress 0 is the lowest quality on the bar. The bit rate check below shows that it
        // yields under 40 kb/s.
        activity.binding.seekBarWithIntervals.setProgress(0)
        // The handler takes a View, as a layout click handler does, so the root view is passed.
        activity.ConvertFormat(activity.binding.root)

        // The share screen gets the output path in `item_path1`.
        val out = startedShare(activity).getStringExtra("item_path1")!!
        assertTrue(out, out.startsWith(FileHelper(app).getConvertAudioPath()) && out.endsWith(".m4a"))
        val info = probe(out)
        assertEquals("aac", info["codec_name"])
        assertEquals("2", info["channels"])
        assertEquals(3.0, info.getValue("duration").toDouble(), 0.2)
        assertTrue(info["bit_rate"], info.getValue("bit_rate").toInt() < 40_000)

        // AMR comes out as 8 kHz AMR-NB of the input's length.
        val wav = audio("voice.wav", 2)
        // The screen can also be opened directly with `FILE_URI` holding a file URI string,
        // skipping the grid.
        val toAmr = Intent(app, AudioFormatChangeActivity::class.java).putExtra("FILE_URI", Uri.fromFile(wav).toString())
        val amrScreen = Robolectric.buildActivity(AudioFormatChangeActivity::class.java, toAmr).setup().get()
        amrScreen.binding.amrButton.isChecked = true
        amrScreen.ConvertFormat(amrScreen.binding.root)
        val amr = probe(startedShare(amrScreen).getStringExtra("item_path1")!!)
        assertEquals(listOf("amr_nb", "8000"), listOf(amr["codec_name"], amr["sample_rate"]))
        // The AMR output keeps the 2 s input length within a tenth of a second.
        assertEquals(2.0, amr.getValue("duration").toDouble(), 0.1)
    }

    @Test
    fun conversionErrorsAndUseAsTypesLimitTheFormats() {
        // Only the bitrate is registered here.
        val input = audio("tone.mp3", 2)
        ShadowMediaMetadataRetriever.addMetadata(input.path, MediaMetadataRetriever.METADATA_KEY_BITRATE, "128000")
        val intent = Intent(app, AudioFormatChangeActivity::class.java).putExtra("FILE_URI", Uri.fromFile(input).toString())
        val screen = Robolectric.buildActivity(AudioFormatChangeActivity::class.java, intent).setup()
        val activity = screen.get()

        // Choosing the ringtone use selects WAV and turns off MP3, while the music use turns OGG
        // back on.
        activity.binding.ringtoneButton.isChecked = true
        assertTrue(activity.binding.wavButton.isChecked)
        assertFalse(activity.binding.mp3Button.isEnabled)
        activity.binding.musicButton.isChecked = true
        assertTrue(activity.binding.oggButton.isEnabled)

        // The Vorbis encoder refuses the minimum quality's bitrate: the screen reports the error.
        activity.binding.oggButton.isChecked = true
        activity.binding.seekBarWithIntervals.setProgress(0)
        activity.ConvertFormat(activity.binding.root)
        // The failure shows up only as a toast reading "Error", so the wait lasts until that toast
        // appears.
        await { ShadowToast.getTextOfLatestToast() == "Error" }
        // After the error, no share screen is started and the conversion screen stays open.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        // Ending the screen's lifecycle must also end its ExoPlayer's thread.
        screen.pause().stop().destroy()
        assertReleased(activity.exoPlayer)
    }

    @Test
    fun mergesPickedFilesInListOrder() {
        // An apostrophe in a name is escaped in ffmpeg's list of files.
        val first = audio("first's.mp3", 2, "sine=frequency=440")
        // Three seconds of silence follow two seconds of tone, so the merge should last 5 s.
        val second = silence("second.mp3", 3)
        val activity = open(R.id.btn_merge_audio, MergeAudioActivity::class.java)

        // Each add opens the picker anew. The pick appends a row to the music list.
        activity.AddMusic(activity.binding.root)
        pick(activity, first)
        // One file is not enough to merge.
        activity.OnMergeAudio(activity.binding.root)
        assertNull(shadowOf(activity).nextStartedActivity?.toString(), shadowOf(activity).nextStartedActivity)
        // The refusal appears in a dialog and not as a toast, so its decor view is searched.
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("Select 2 or more Audios!!!"))
        activity.AddMusic(activity.binding.root)
        pick(activity, second)
        // The list now holds both picks in the order they were added.
        assertEquals(2, activity.binding.musicRecycler.adapter!!.itemCount)

        activity.OnMergeAudio(activity.binding.root)
        val out = startedShare(activity).getStringExtra("item_path1")!!
        assertTrue(out.startsWith(FileHelper(app).getMergeAudioPath()))
        val info = probe(out)
        assertEquals("mp3", info["codec_name"])
        // 2 s plus 3 s, give or take 0.3 s of encoder padding.
        assertEquals(5.0, info.getValue("duration").toDouble(), 0.3)
        // The tone comes first: the first second is loud, the last one silent.
        val head = run("ffmpeg", "-nostdin", "-t", "1", "-i", out, "-af", "volumedetect", "-f", "null", "-")
        // `-ss 4` skips to the last second, which should fall inside the silent second file.
        val tail = run("ffmpeg", "-nostdin", "-ss", "4", "-i", out, "-af", "volumedetect", "-f", "null", "-")
        // The head has a negative `max_volume` reading that is not the -91 dB level the tail check
        // treats as silence.
        assertTrue(head.contains("max_volume: -") && !head.contains("max_volume: -91"))
        assertTrue(tail, tail.contains("max_volume: -91"))
    }

    @Test
    fun mixesTwoPickedTracksAtTheirVolumes() {
        val a = audio("a.mp3", 2, "sine=frequency=440")
        val b = audio("b.mp3", 3, "sine=frequency=660")
        // A library row without a file path is left out of the list.
        library(null to 0L, a to 2000L, b to 3000L)
        // The URIs are parsed from bare paths, without the `file` scheme, to match how the mix
        // screens open tracks from the library.
        registerLength(Uri.parse(a.path), 2000)
        registerLength(Uri.parse(b.path), 3000)
        val picker = open(R.id.btn_mix_audio, PickMixAudioActivity::class.java)
        // The first tap fills the first slot.
        click(picker.binding.recyclerMusic, 0)
        // Mixing needs both slots; a cleared slot takes the next tap.
        picker.OnMixAudios(picker.binding.root)
        assertNull(shadowOf(picker).nextStartedActivity)
        // Clearing the first slot makes the next tap fill it again, so `a` goes back first and `b`
        // goes second.
        picker.OnRemoveAudioFirst(picker.binding.root)
        click(picker.binding.recyclerMusic, 0)
        click(picker.binding.recyclerMusic, 1)
        assertEquals("b", picker.binding.secondAudioName.text.toString())
        picker.OnMixAudios(picker.binding.root)
        val mixIntent = shadowOf(picker).nextStartedActivity
        assertEquals(MixAudioActivity::class.java.name, mixIntent.component!!.className)
        // The second track's length in the intent is the 3000 ms from the library row.
        assertEquals(3000L, mixIntent.getLongExtra("second_audio_duration", 0))

        val mixer = Robolectric.buildActivity(MixAudioActivity::class.java, mixIntent).setup().get()
        // Longest mode makes the output as long as the longer track, 3 s here.
        mixer.binding.longest.isChecked = true
        mixer.binding.volumeAudio1.progress = 100
        // The second track is at volume 0, so only the first track can be heard.
        mixer.binding.volumeAudio2.progress = 0
        mixer.OnAudioMix(mixer.binding.root)
        val out = startedShare(mixer).getStringExtra("item_path1")!!
        assertTrue(out.startsWith(FileHelper(app).getMixAudioPath()))
        val info = probe(out)
        assertEquals("mp3", info["codec_name"])
        assertEquals("2", info["channels"])
        assertEquals(3.0, info.getValue("duration").toDouble(), 0.3)
        // The second track is muted, so after the first one ends the mix is silent.
        val tail = run("ffmpeg", "-nostdin", "-ss", "2.3", "-i", out, "-af", "volumedetect", "-f", "null", "-")
        assertTrue(tail, tail.contains("max_volume: -91"))
    }

    @Test
    fun mixPreviewPlaysTheTrimmedSpansAndEndsWithTheScreen() {
        // Bare paths, as the screen's MediaPlayers open them.
        registerLength(Uri.parse("/music/a.mp3"), 2000)
        registerLength(Uri.parse("/music/b.mp3"), 3000)
        // Builds a mixer for `a` and the given second track, and returns the controller so the
        // test can drive its lifecycle.
        fun mixer(second: String) = Robolectric.buildActivity(MixAudioActivity::class.java, Intent(app, MixAudioActivity::class.java)
            .putExtra("first_audio_url", "/music/a.mp3").putExtra("first_audio_name", "a")
            .putExtra("second_audio_url", second).putExtra("second_audio_name", "b")).setup()
        // A track the player cannot open closes the screen.
        assertTrue(mixer("/music/unknown.mp3").get().isFinishing)

        val screen = mixer("/music/b.mp3")
        val activity = screen.get()
        val bar = activity.binding.mixPlayerSeekbar
        // In longest mode the bar follows the longer second track past the first one's end.
        activity.binding.longest.isChecked = true
        activity.OnPlayPause(activity.binding.root)
        // Moving the clock 2.4 s ahead runs the screen's timed updates. A progress above 2000
        // shows the bar running past the first track's 2 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2400))
        assertTrue("${bar.progress}", bar.progress > 2000)
        // With the first track trimmed, a drag on the bar seeks from each trim start.
        activity.binding.windowedSeekbar1.setLeftThumb(30.0)
        // Calls the bar's listener as a user drag to 500 would, with `fromUser` set to true.
        shadowOf(bar).onSeekBarChangeListener.onProgressChanged(bar, 500, true)
        shadowOf(Looper.getMainLooper()).idle()
        // The untrimmed second track seeks to 500 exactly. The first seeks to 500 plus its trim
        // start, hence above 500.
        assertEquals(500, activity.player2.currentPosition)
        assertTrue("${activity.player1.currentPosition}", activity.player1.currentPosition > 500)

        // Leaving the screen releases both players and ends the update loop.
        activity.onBackPressed()
        screen.pause().stop().destroy()
        // END is the shadow's state after release, for both players.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.player1).state)
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.player2).state)
        // The update loop posts messages with `what` 0, so none pending means the loop has
        // stopped.
        assertFalse(activity.handler.hasMessages(0))
    }

    @Test
    fun splitsAtTheChosenSecond() {
        // Over an hour long, so the cut times pass the hour.
        val input = File(tmp.root, "long.mp3")
        // 3700 s of 8 kHz mono silence at 8 kb/s keeps an hour-long file small. No `-y` is needed
        // in a fresh folder.
        run("ffmpeg", "-nostdin", "-v", "error", "-f", "lavfi", "-i", "anullsrc=r=8000:cl=mono", "-t", "3700",
            "-b:a", "8k", input.path)
        // 3,700,000 ms is the file's 3700 s.
        registerLength(Uri.fromFile(input), 3_700_000)
        val activity = open(R.id.btn_split_audio, SplitAudioActivity::class.java)
        pick(activity, input)
        // The split point starts at half the length in seconds: 3700 / 2 = 1850.
        assertEquals(1850, activity.binding.seekbarSplitTime.progress)
        // Minus moves the point back one second, to 1849.
        activity.OnMinus(activity.binding.root)

        activity.OnSplitAudio(activity.binding.root)
        val share = startedShare(activity)
        assertEquals(2, share.getIntExtra("total_items", 0))
        val part1 = share.getStringExtra("item_path1")!!
        val part2 = share.getStringExtra("item_path2")!!
        assertTrue(part1 != part2 && part1.startsWith(FileHelper(app).getSplitAudioPath()))
        // The parts are 1849 s and 3700 - 1849 = 1851 s.
        assertEquals(1849.0, duration(part1), 0.5)
        assertEquals(1851.0, duration(part2), 0.5)
        assertEquals("mp3", probe(part2)["codec_name"])
    }

    @Test
    fun splitRefusesThePointZeroAndClosesOnACancelledPick() {
        val input = audio("short.mp3", 2)
        // The midpoint of a 2 s file is 1 s, so the minus presses below bring the point to zero.
        registerLength(Uri.fromFile(input), 2000)
        val activity = Robolectric.buildActivity(SplitAudioActivity::class.java).setup().get()
        pick(activity, input)
        activity.OnMinus(activity.binding.root)
        activity.OnMinus(activity.binding.root)
        activity.OnSplitAudio(activity.binding.root)
        shadowOf(Looper.getMainLooper()).idle()
        // The message appears in the screen's own window, not in a dialog, and only its start is
        // checked.
        assertTrue(texts(activity.window.decorView).any { it.startsWith("Audio split time must be greater than zero") })
        assertNull(shadowOf(activity).nextStartedActivity)
        // A refused split writes nothing into the split folder.
        assertEquals(0, File(FileHelper(app).getSplitAudioPath()).list()!!.size)

        val cancelledScreen = Robolectric.buildActivity(SplitAudioActivity::class.java).setup()
        val cancelled = cancelledScreen.get()
        // A cancelled first pick closes the screen, and its player must still be released.
        pick(cancelled, null)
        assertTrue(cancelled.isFinishing)
        cancelledScreen.pause().stop().destroy()
        assertReleased(cancelled.exoPlayer)
    }

    @Test
    fun picksWithoutAFilePathOrReadableAudioAreRefused() {
        // A cloud drive's document: its provider gives no file path.
        val drive = Uri.parse("content://com.example.drive/audio/1")
        val merge = Robolectric.buildActivity(MergeAudioActivity::class.java).setup().get()
        merge.AddMusic(merge.binding.root)
        pick(merge, null, drive)
        // The merge list stays empty and the screen shows the refusal in its window.
        assertEquals(0, merge.binding.musicRecycler.adapter!!.itemCount)
        assertTrue(texts(merge.window.decorView).contains("Select a valid Format audio"))
        val split = Robolectric.buildActivity(SplitAudioActivity::class.java).setup().get()
        pick(split, null, drive)
        assertTrue(split.isFinishing)
        // A file the platform cannot read closes the split screen too.
        val unreadable = Robolectric.buildActivity(SplitAudioActivity::class.java).setup().get()
        // Text under an .mp3 name, with no media info registered, so no player or retriever can
        // read it.
        pick(unreadable, File(tmp.root, "bad.mp3").apply { writeText("not audio") })
        assertTrue(unreadable.isFinishing)

        // Builds a conversion screen for the given URI and returns the controller.
        fun convert(uri: Uri) = Robolectric.buildActivity(AudioFormatChangeActivity::class.java,
            Intent(app, AudioFormatChangeActivity::class.java).putExtra("FILE_URI", uri.toString())).setup()
        val closed = convert(drive)
        assertTrue(closed.get().isFinishing)
        // The closed screen is still taken through its lifecycle so its resources are let go.
        closed.pause().stop().destroy()
        // Changing the music to such a document keeps the file the screen has.
        val tone = audio("tone.mp3", 1)
        val screen = convert(Uri.fromFile(tone)).get()
        screen.OnChangeMusicBtn(screen.binding.root)
        pick(screen, null, drive)
        // The failed change leaves `audioPath` at the earlier file.
        assertEquals(tone.path, screen.audioPath)
    }

    @Test
    fun recordsIntoTheRecordFolderAndPlaysTheRecordingBack() {
        val activity = open(R.id.btn_record_audio, RecordAudioActivity::class.java)
        // The first tap starts recording and names `outputFile`.
        activity.binding.recordButton.performClick()
        assertEquals("Recording...", activity.binding.statusText.text.toString())
        val recording = activity.outputFile
        assertEquals(FileHelper(app).getRecordAudioPath(), recording.parent)
        // The microphone: the device would write this file while recording.
        run("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi", "-i", "sine=frequency=300:duration=2",
            "-c:a", "aac", recording.path)
        // This key is the plain path string, unlike `registerLength`'s URI keys, so it matches a
        // player opened with a path.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(recording.path), ShadowMediaPlayer.MediaInfo(2000, 0))

        // The second tap stops recording. The status then ends with the file's name, and the
        // playback dialog is shown under the tag `dialog_playback`.
        activity.binding.recordButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.binding.statusText.text.endsWith(recording.name))
        val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_playback") as PlaybackDialogBuilder.PlaybackDialog
        dialog.togglePlayback()
        assertTrue(dialog.mediaPlayer!!.isPlaying)
        // The record folder holds only this recording.
        assertEquals(listOf(recording.name), File(FileHelper(app).getRecordAudioPath()).list()!!.toList())
        assertEquals("aac", probe(recording.path)["codec_name"])
    }

    @Test
    fun cutsTheSelectedSectionOfAnMp3FromTheMusicList() {
        val song = audio("tune.mp3", 6)
        library(song to 6000L)
        // The granted permission lets the picker query the library and not ask first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val picker = Robolectric.buildActivity(AudioPickerActivity::class.java).setup().get()
        // Tapping the only row opens the section screen for that song.
        click(picker.findViewById(R.id.RecyclerMyMusic), 0)
        val cut = shadowOf(picker).nextStartedActivity
        assertEquals(SelectSectionActivity::class.java.name, cut.component!!.className)

        // The song is registered under both its URI form and its path form, so players opened
        // either way know its 6 s length.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse(song.path)), ShadowMediaPlayer.MediaInfo(6000, 0))
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.path), ShadowMediaPlayer.MediaInfo(6000, 0))
        // This flag is set so the waveform view skips drawing; the test has no surface to draw on.
        AudioWaveformView.drawn = true // no surface to draw on here
        // A player used before it has a source reports an error, as a device's does.
        val players = ArrayList<ShadowMediaPlayer>()
        // Every player the screen creates is recorded in order of creation, and each is set to
        // emulate device errors.
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE)
            players.add(shadow)
        }
        val screen = Robolectric.buildActivity(SelectSectionActivity::class.java, cut).setup()
        val activity = screen.get()
        // onStart's player took the place of onCreate's, which is released.
        assertEquals(ShadowMediaPlayer.State.END, players[0].state)
        val range = activity.findViewById<View>(R.id.rangeSeekbar)
        // Lays the range bar out 600 px wide, so x maps to time in thirds of the 6 s track.
        range.layout(0, 0, 600, 60)
        // Drag the end thumb to two thirds and the start thumb to a third of the track.
        range.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 400f, 30f, 0))
        range.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 200f, 30f, 0))
        assertEquals("00:02", activity.findViewById<TextView>(R.id.textViewStart).text.toString())
        assertEquals("00:04", activity.findViewById<TextView>(R.id.textViewEnd).text.toString())
        // Play starts a thread that waits for the section's end; pause ends it.
        val play = activity.findViewById<View>(R.id.imageViewPlayPauseSelectSection)
        // Finds a live thread with `replaySection` in its stack, which is the thread that watches
        // for the section's end.
        fun watcher() = Thread.getAllStackTraces().keys.firstOrNull { t -> t.stackTrace.any { it.methodName == "replaySection" } }
        play.performClick()
        await { watcher() != null }
        play.performClick()
        await { watcher() == null }
        // Cutting writes the section and closes the screen.
        activity.findViewById<View>(R.id.buttonSelectSection).performClick()

        // The cut is saved under external storage in `Music/MyMp3Cutter`, named with that folder's
        // name prefixed to the song's file name.
        val out = File(Environment.getExternalStorageDirectory(), "Music/MyMp3Cutter/MyMp3Cuttertune.mp3")
        assertTrue(activity.isFinishing)
        // The output is a third of the input's bytes, give or take 2, matching a 2 s cut from a 6
        // s file at a constant bit rate.
        assertEquals(song.length() / 3.0, out.length().toDouble(), 2.0)
        assertEquals("mp3", probe(out.path)["codec_name"])
        assertEquals(2.0, duration(out.path), 0.3)

        // Leaving while it plays ends the thread before the player is released, without an error.
        play.performClick()
        await { watcher() != null }
        val thread = watcher()!!
        var failure: Throwable? = null
        // Any exception on the watcher thread is captured, so an error after release would fail
        // the null check.
        thread.setUncaughtExceptionHandler { _, e -> failure = e }
        screen.pause().stop().destroy()
        thread.join(5000)
        assertNull(failure)
        assertFalse(thread.isAlive)
    }

    @Test
    fun musicListRowsOfferPlayOrStopAndTheScreenReleasesItsPlayer() {
        val a = audio("a.mp3", 1)
        val b = audio("b.mp3", 1)
        // Not audio: the player cannot open it.
        val bad = File(tmp.root, "bad.mp3").apply { writeText("not audio") }
        library(a to 1000L, b to 1000L, bad to 1000L)
        // Only `a` and `b` get lengths for the player, so `bad` cannot be opened.
        listOf(a, b).forEach { registerLength(Uri.parse(it.path), 1000) }
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val screen = Robolectric.buildActivity(AudioPickerActivity::class.java).setup()
        val list = screen.get().binding.myMusicList
        // The list is laid out again before each row is looked up, because taps can rebind rows.
        fun row(position: Int): View {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 800)
            return list.findViewHolderForAdapterPosition(position)!!.itemView
        }
        // Lists which of the play and stop buttons are visible in the row.
        fun shows(position: Int) = listOf(R.id.play, R.id.stopit).filter { row(position).findViewById<View>(it).visibility == View.VISIBLE }

        // A row shows title, artist and length, with 1000 ms shown as "00:01".
        assertEquals(listOf("a", "Test", "00:01"), texts(row(0)))
        row(0).findViewById<View>(R.id.play).performClick()
        row(1).findViewById<View>(R.id.play).performClick()
        // Only the row that is playing shows stop. Starting row 1 puts row 0 back to play.
        assertEquals(listOf(listOf(R.id.play), listOf(R.id.stopit)), listOf(shows(0), shows(1)))
        row(1).findViewById<View>(R.id.stopit).performClick()
        assertEquals(listOf(R.id.play), shows(1))
        row(2).findViewById<View>(R.id.play).performClick()
        // The unreadable row never switches to stop.
        assertEquals(listOf(R.id.play), shows(2))

        // Back while a track plays: the screen's player is released.
        row(0).findViewById<View>(R.id.play).performClick()
        // The player is read from the adapter so its state can be checked after the screen ends.
        val player = (list.adapter as AudioListAdapter).mediaPlayer
        assertTrue(player.isPlaying)
        screen.pause().stop().destroy()
        // END shows the screen's end released the player while it was playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }

    @Test
    fun windowedBarPansToTheEndKeepingItsWidth() {
        // 600 px wide with 24 px thumbs: a 552 px track.
        val bar = WindowedSeekBar(app, null).apply { viewWidth = 600 }
        var range = intArrayOf()
        // Each range change is recorded as min percent, min position, max percent and max
        // position.
        bar.setSeekBarChangeListener(object : WindowedSeekBar.OnRangeChangeListener {
            override fun onRangeChanged(minPercent: Int, minPosition: Int, maxPercent: Int, maxPosition: Int, width: Int, state: Int) {
                range = intArrayOf(minPercent, minPosition, maxPercent, maxPosition)
            }
            override fun onStateChanged(state: Int) {}
        })
        bar.setRightThumb(74.0)
        bar.setLeftThumb(24.0)
        // One quick move of the window, further right than the room left: it stops at the end whole.
        val width = range[3] - range[1]
        // The drag starts 5 px inside the window's left edge.
        val x = range[1] + 5f
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 10f, 0))
        // One move of width - 10 px would carry the right edge past the track's end.
        bar.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, x + width - 10, 10f, 0))
        // The right side ends at 100 percent, and the window keeps its pixel width.
        assertEquals(listOf(100, width), listOf(range[2], range[3] - range[1]))
    }
}
