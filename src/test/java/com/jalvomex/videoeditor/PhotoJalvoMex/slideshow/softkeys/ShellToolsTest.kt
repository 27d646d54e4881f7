/*
 * Drives the More Tools area under Robolectric. Each test reaches its screen in one of two ways:
 * through the launcher path (splash, home, drawer), or by building the activity directly from a
 * hand-made intent. It then clicks views and checks the intents the activity started, without
 * running the screens they name. Started intents are read in order from the shadow queue through
 * next, and choosers are unwrapped by chosen, so an intent left unread would be the one the
 * following read returns. Files are written into FileHelper's folders before a screen opens,
 * because the screens list, play and share what is on disk. Koin and FileProvider's cached roots
 * are cleared after each test because both outlive the test's application.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cache.progress.FileHelper
import app.display.PurchaseManager
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.AudioVideoShareActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.DrawerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoViewActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.OutputFolderActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.files.FileAdapter
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.home.HomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.time.Duration

/** The More Tools part of the app: drawer, feature grid, output folder, viewer and result screen. */
@RunWith(RobolectricTestRunner::class)
class ShellToolsTest {

    /**
     * A getter rather than a stored value, so every use reads the application Robolectric made for
     * the current test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The prefix every shared content URI must carry: the FileProvider authority is the package
     * name followed by .provider, so a shared file passes startsWith only if it went through that
     * provider.
     */
    private val provider get() = "content://${app.packageName}.provider/"

    @After
    fun tearDown() {
        // Koin keeps one global context per JVM; stopping it lets the next test's application
        // start from none.
        stopKoin()
        // FileProvider keeps each authority's roots for good; every test has its own files dir.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Runs every task due now on the paused main looper; delayed tasks stay queued.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Pops the oldest started intent not yet read, or null when none is left, so a caller's !!
     * fails the test at that point.
     */
    private fun next(activity: Activity): Intent = shadowOf(activity).nextStartedActivity

    /**
     * setup creates, starts and resumes the activity with the given intent; the idle afterwards
     * lets posted work such as list binding run before the test looks.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    /** Launcher -> splash (permissions granted) -> home -> More Tools -> the drawer screen. */
    private fun openMoreTools(): DrawerActivity {
        // grant = true answers the splash's permission request with grants, so home opens with
        // storage available.
        val home = SlideshowScreens.launch(grant = true)
        home.binding.moretoolsLayout.performClick()
        // The More Tools tile only starts an intent; the drawer screen is then built from that
        // very intent.
        val intent = next(home)
        assertEquals(DrawerActivity::class.java.name, intent.component!!.className)
        return start(DrawerActivity::class.java, intent)
    }

    /**
     * The grid is the primary navigation fragment inside the drawer's nav host, and the cast fails
     * the test if the shown destination is anything else.
     */
    private fun grid(drawer: DrawerActivity): HomeFragment =
        drawer.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_drawer)!!
            .childFragmentManager.primaryNavigationFragment as HomeFragment

    /**
     * Share and pick buttons wrap their intent in a chooser; this checks the wrapper and returns
     * the inner intent carried in EXTRA_INTENT.
     */
    private fun chosen(intent: Intent): Intent {
        assertEquals(Intent.ACTION_CHOOSER, intent.action)
        return intent.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    @Test
    fun moreToolsShowsGridAndDrawerItems() {
        val drawer = openMoreTools()
        // isShown proves the grid button is attached and visible, not merely inflated.
        assertTrue(grid(drawer).view!!.findViewById<View>(R.id.btn_video_to_gif).isShown)
        val menu = drawer.findViewById<NavigationView>(R.id.nav_view).menu

        // performIdentifierAction runs each menu item as a tap would; every item starts exactly
        // one intent, which is read straight away so the queue stays in step.
        menu.performIdentifierAction(R.id.nav_share, 0)
        val share = chosen(next(drawer))
        assertEquals("text/plain", share.type)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("details?id=${app.packageName}"))
        menu.performIdentifierAction(R.id.nav_like, 0)
        // The rate item opens the store page of this very package.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}"), next(drawer).data)
        menu.performIdentifierAction(R.id.nav_more_apps, 0)
        assertTrue(next(drawer).data.toString().startsWith("https://play.google.com/store/apps/dev?id="))
        menu.performIdentifierAction(R.id.nav_privacy_policy, 0)
        assertEquals(Intent.ACTION_VIEW, next(drawer).action)
    }

    @Test
    fun gridButtonsOpenTheirScreens() {
        val drawer = openMoreTools()
        val view = grid(drawer).view!!
        view.findViewById<View>(R.id.btn_trim_video).performClick()
        // Trim has no screen of its own here: it opens a chooser for any video.
        assertEquals("video/*", chosen(next(drawer)).type)

        val screens = mapOf(
            R.id.btn_compress_video to "CompressVideoActivity", R.id.btn_change_speed to "SlowMotionActivity",
            R.id.btn_filter_video to "VideoFilterActivity", R.id.btn_reverse_video to "ReverseVideoActivity",
            R.id.btn_video_to_audio to "VideoToAudioActivity", R.id.btn_record_audio to "RecordAudioActivity",
            R.id.btn_merge_audio to "MergeAudioActivity", R.id.btn_split_audio to "SplitAudioActivity",
            R.id.btn_mix_audio to "PickMixAudioActivity")
        // For each button, the started component's class name must end with the screen name. That
        // name doubles as the failure message, so a failure names the button.
        for ((id, screen) in screens) {
            view.findViewById<View>(id).performClick()
            assertTrue(screen, next(drawer).component!!.className.endsWith(".$screen"))
        }
        view.findViewById<View>(R.id.btn_audio_output).performClick()
        // For the audio output button only the output_type extra is checked.
        assertEquals("audio", next(drawer).getStringExtra("output_type"))
        view.findViewById<View>(R.id.btn_convert_audio).performClick()
        assertEquals("audio/*", chosen(next(drawer)).type)
        view.findViewById<View>(R.id.btn_video_to_gif).performClick()
        // The inner picking intent carries action_pick, so the chosen tool travels with the pick.
        assertEquals("action_video_to_gif", chosen(next(drawer)).getStringExtra("action_pick"))
    }

    @Test
    fun outputFolderListsPlaysSharesAndDeletes() {
        val helper = FileHelper(app)
        // One file in each of two output folders, so a delete in one tab can be checked to leave
        // the other alone.
        val gif = File(helper.getVideoToGifPath(), "a.gif").apply { writeText("gif") }
        val video = File(helper.getVideoCompressPath(), "b.mp4").apply { writeText("mp4") }
        val drawer = openMoreTools()
        grid(drawer).view!!.findViewById<View>(R.id.btn_video_output).performClick()
        val folder = start(OutputFolderActivity::class.java, next(drawer))
        // One tab per output folder; the screen builds nine.
        assertEquals(9, folder.findViewById<TabLayout>(R.id.tabs).tabCount)

        // Each tab lists its own folder.
        fun list(tab: Int): RecyclerView {
            // ViewPager2 creates a tab's fragment only once that tab becomes current, so the tab
            // is selected without smooth scrolling and the looper is idled. FragmentStateAdapter
            // tags each fragment with f plus its item id, and the item id is the position here.
            folder.findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(tab, false)
            idle()
            return folder.supportFragmentManager.findFragmentByTag("f$tab")!!.view as RecyclerView
        }
        val gifs = list(0)
        assertEquals(1, gifs.adapter!!.itemCount)
        val videos = list(1)
        assertEquals(1, videos.adapter!!.itemCount)
        // A RecyclerView gets no layout pass in this test unless asked; measuring and laying it
        // out in a 720 x 1000 box creates a view holder for row 0.
        videos.measure(0, 0); videos.layout(0, 0, 720, 1000)
        val row = videos.findViewHolderForAdapterPosition(0) as FileAdapter.FileViewHolder
        assertEquals("b.mp4", row.itemView.findViewById<TextView>(R.id.name_txt).text)

        // Tapping a row opens the viewer with the file's absolute path in video_path.
        row.itemView.performClick()
        val play = next(folder)
        assertEquals(VideoViewActivity::class.java.name, play.component!!.className)
        assertEquals(video.absolutePath, play.getStringExtra("video_path"))

        // The row's popup is bypassed: its listener is called directly with a menu item carrying
        // the chosen id.
        row.onMenuItemClick(RoboMenuItem(R.id.share_item))
        val stream = chosen(next(folder)).getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The stream is a content URI from the provider, not a bare path; the URI text is the
        // failure message.
        assertTrue(stream.toString(), stream.toString().startsWith(provider))

        // Delete asks first; only the dialog's positive button removes the file, and the idle lets
        // both the file removal and the list refresh run.
        row.onMenuItemClick(RoboMenuItem(R.id.delete_item))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertFalse(video.exists())
        assertEquals(0, videos.adapter!!.itemCount)
        // The other folder's file and its tab's list are untouched.
        assertTrue(gif.exists())
        assertEquals(1, gifs.adapter!!.itemCount)
    }

    @Test
    fun viewerPlaysAndSharesTheFile() {
        // The file holds text, not video; only what the player was handed is checked, not
        // decoding.
        val file = File(FileHelper(app).getVideoSpeedPath(), "c.mp4").apply { writeText("mp4") }
        val viewer = start(VideoViewActivity::class.java,
            Intent(app, VideoViewActivity::class.java).putExtra("video_path", file.absolutePath))
        val player = viewer.findViewById<PlayerView>(R.id.video_view).player!!
        // playWhenReady shows playback starts without a tap; the media item URI is the bare path
        // parsed as a Uri.
        assertTrue(player.playWhenReady)
        assertEquals(Uri.parse(file.absolutePath), player.currentMediaItem!!.playbackProperties!!.uri)

        viewer.findViewById<View>(R.id.ivShare).performClick()
        // The share button also goes through a chooser, this time around an ACTION_SEND with the
        // file as a content URI.
        val shared = chosen(next(viewer))
        assertEquals(Intent.ACTION_SEND, shared.action)
        assertTrue(shared.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().startsWith(provider))
    }

    @Test
    fun audioViewerPlaysToTheEndAndReleasesItsPlayerOnClose() {
        val file = File(FileHelper(app).getVideoSpeedPath(), "d.mp3").apply { writeText("mp3") }
        // ShadowMediaPlayer plays only sources it has been told about: this one lasts 1000 ms and
        // is ready after 0 ms, so 2 s of looper time runs it to the end.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.absolutePath), ShadowMediaPlayer.MediaInfo(1000, 0))
        // Filled by the create listener, because the viewer builds its own MediaPlayer.
        var player: ShadowMediaPlayer? = null
        // As on a device, a released player throws when it is used.
        ShadowMediaPlayer.setCreateListener { _, shadow ->
            player = shadow.apply { setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE) }
        }
        // Kept as the controller, not the activity, so the test can drive pause, stop and destroy
        // afterwards.
        val viewer = Robolectric.buildActivity(VideoViewActivity::class.java,
            Intent(app, VideoViewActivity::class.java).putExtra("video_path", file.absolutePath)).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(ShadowMediaPlayer.State.PLAYBACK_COMPLETED, player!!.state)

        // END is the released state; with EMULATE set, any use of the player after its release
        // would throw during the idle below.
        viewer.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ShadowMediaPlayer.State.END, player!!.state)
    }

    @Test
    fun resultScreenShowsPlaysAndSharesTwoItems() {
        val helper = FileHelper(app)
        // createOutputPath gives a path without extension; the test adds .mp3 itself.
        val first = File(helper.createOutputPath() + ".mp3").apply { writeText("one") }
        val second = File(helper.createOutputPath() + ".mp3").apply { writeText("two") }
        // The result screen takes each path and the item count under the keys in extraKeys; a
        // count of 2 makes it fill the second item as well.
        val intent = Intent(app, AudioVideoShareActivity::class.java)
            .putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, first.absolutePath)
            .putExtra(AudioVideoShareActivity.extraKeys.itemPath2Key, second.absolutePath)
            .putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 2)
        val result = start(AudioVideoShareActivity::class.java, intent)
        // removedButton is visible before any purchase and gone after one.
        assertEquals(View.VISIBLE, result.binding.removedButton.visibility)
        assertEquals(second.absolutePath, result.binding.pathTxt2.text)

        // song2 plays the second item through the viewer, by its path.
        result.binding.song2.performClick()
        assertEquals(second.absolutePath, next(result).getStringExtra("video_path"))
        // The messaging share button targets a single package and shares the first item.
        result.binding.whatsappShare.performClick()
        val whatsapp = chosen(next(result))
        assertEquals("com.whatsapp", whatsapp.`package`)
        assertTrue(whatsapp.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith(first.name))

        // The purchase flag is set before the second screen is built, and that screen reads the
        // flag as it starts from the same intent.
        PurchaseManager.setPurchased(app, true)
        val paid = start(AudioVideoShareActivity::class.java, intent)
        assertEquals(View.GONE, paid.binding.removedButton.visibility)
    }
}
