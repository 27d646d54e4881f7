/*
 * Drives the start and end slide screen against a local HTTP server that serves files from
 * stubs/slideserver/files. Slide lists, images and stickers therefore load over real sockets on
 * background threads, and waitFor bridges those threads and the paused main looper. setUp points
 * the app's server URL preference at the port the server got, switches Retrofit to main-thread
 * callbacks, refills the MediaStore provider with three 160 x 160 photos and empties the static
 * sticker and text lists. The tests reach the screen through the real pick and arrange steps. They
 * pause and resume its controller around every screen it starts, as Android would while another
 * activity is on top. Results are checked in the project's image lists and in the files under
 * TempFileManager.tempSlideDir.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import androidx.appcompat.app.AlertDialog
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.display.AppConstants
import com.sun.net.httpserver.HttpServer
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.clickText
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.idle
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.next
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.retrofitAsOnAndroid
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.waitFor
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.HomeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide.EndStickerView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.StickerView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.AlbumImagesActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CropActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CustomSlideActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FinalPreviewActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FontActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupImageActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.SelectedPhotoArrangeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.StickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network.ServerConfig
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
import org.robolectric.shadows.ShadowLog
import slideserver.SlideServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress

/**
 * The second job of the slideshow maker: the start and end slides. The slides and stickers come
 * from the stand-in server of stubs/slideserver, started here on a loopback port; a text, a
 * sticker and a gallery photo go on the start slide, and Next saves both slides into the project.
 * Then what that rests on: editing and deleting a text, the last end slide meaning none, a camera
 * photo, and Skip.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SlideshowSlidesTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val project get() = AppConstants.getInstance()
    /**
     * The server serves the files of that folder; start(0) in setUp takes any free port and
     * returns it.
     */
    private val server = SlideServer(File("stubs/slideserver/files"))

    @Before
    fun setUp() {
        // Camera is granted as well, for the test that takes a camera photo.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        PhotoStore.make(intArrayOf(Color.RED, Color.GREEN, Color.BLUE), 160, 160)
        // Must come before any screen builds Retrofit, since Retrofit chooses its callback thread
        // only once.
        retrofitAsOnAndroid()
        // A new process: no stickers or texts left by an earlier test's slide screen.
        StickerView.stickerList.clear()
        EndStickerView.stickerList.clear()
        AppState.startTextItems.clear()
        AppState.endTextItems.clear()
        // The trailing slash is needed because a Retrofit base URL must end in /.
        ScreenUtils.putString(app, ServerConfig.serverUrlKey, "http://localhost:${server.start(0)}/")
    }

    @After
    fun tearDown() {
        // Stopped before Koin, so no request is still answered while the app context goes away.
        server.stop()
        stopKoin()
    }

    /**
     * Waits until the adapter has the item, scrolls to it, then waits for its view holder. The
     * first wait covers data still arriving from the network; the second covers the layout pass
     * after the scroll. If either never happens, waitFor fails the test.
     */
    private fun RecyclerView.itemAt(position: Int, what: String): View {
        waitFor(what) { adapter != null && position < adapter!!.itemCount }
        scrollToPosition(position)
        waitFor(what) { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * A margin under 24 per channel absorbs the colour shifts of JPEG and scaling.
     */
    private fun isColour(pixel: Int, r: Int, g: Int, b: Int) =
        Math.abs(Color.red(pixel) - r) < 24 && Math.abs(Color.green(pixel) - g) < 24 && Math.abs(Color.blue(pixel) - b) < 24

    /** Home, three photos picked and left in order, then the slide screen with the server's slides. */
    private fun openSlideScreen(): ActivityController<CustomSlideActivity> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        clickText(home, home.getString(R.string.video_slideshow))
        val picker = next(home, PhotoPickupImageActivity::class.java)
        val grid = picker.findViewById<RecyclerView>(R.id.rv_photos)
        // Photos 0, 1 and 2 are picked in order, so arranging keeps the store's order.
        for (i in 0..2) grid.itemAt(i, "photo $i").findViewById<View>(R.id.clickableView).performClick()
        picker.findViewById<View>(R.id.iv_next).performClick()
        val arrange = next(picker, SelectedPhotoArrangeActivity::class.java)
        arrange.findViewById<View>(R.id.iv_next).performClick()
        // Built as a controller, unlike the other screens, so the tests can pause and resume it
        // around the screens it starts.
        val screen = Robolectric.buildActivity(CustomSlideActivity::class.java, shadowOf(arrange).nextStartedActivity).setup()
        val startList = screen.get().findViewById<RecyclerView>(R.id.rvStartBackground)
        // Three start slides is what the served files give; reaching that count means the network
        // answer has been bound.
        waitFor("the slide lists") { startList.adapter?.itemCount == 3 }
        return screen
    }

    /** Types the text in the text screen that the slide screen started, and presses Done. */
    private fun writeText(screen: ActivityController<CustomSlideActivity>, text: String, expectedBefore: String, style: (FontActivity) -> Unit = {}) {
        // The caller has already clicked the text button on the paused screen. expectedBefore
        // checks what the field opened with: empty for a new text, the old text when editing.
        val font = next(screen.get(), FontActivity::class.java)
        val field = font.findViewById<EditText>(R.id.et_text)
        assertEquals(expectedBefore, field.text.toString())
        field.setText(text)
        style(font)
        font.findViewById<View>(R.id.iv_done).performClick()
        // Done must close the text screen; resuming then lets the slide screen act on the result,
        // as on return from that screen.
        assertTrue(font.isFinishing)
        screen.resume()
        idle()
    }

    /**
     * A tap with no movement at one point, in the view's coordinates.
     */
    private fun touchAt(view: View, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        for (action in intArrayOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            MotionEvent.obtain(now, now, action, x, y, 0).also { view.dispatchTouchEvent(it) }.recycle()
        }
        idle()
    }

    @Test
    fun makesTheStartAndEndSlides() {
        val screen = openSlideScreen()
        val slides = screen.get()

        // The server's start and end slides; the first end slide is shown.
        assertEquals(3, slides.findViewById<RecyclerView>(R.id.rvEndBackground).adapter!!.itemCount)
        waitFor("the end slide image") { slides.findViewById<ImageView>(R.id.ivEnd).drawable != null }
        // The first start slide, once it has come, is as wide as the screen in its own proportions.
        val startImage = slides.findViewById<ImageView>(R.id.ivStart)
        waitFor("the start slide image") { startImage.drawable != null }
        val drawable = startImage.drawable
        // Height is ceil(screenWidth × intrinsicHeight / intrinsicWidth); for example, a screen
        // width of 720 and a 400 x 200 image give 360.
        assertEquals(Math.ceil(AppStorage.screenWidth * drawable.intrinsicHeight / drawable.intrinsicWidth.toDouble()).toInt(), startImage.layoutParams.height)

        // A text.
        screen.pause()
        slides.findViewById<View>(R.id.ivTextSticker).performClick()
        writeText(screen, "Holiday", "") { font ->
            // Red, the first colour of the picker.
            font.findViewById<View>(R.id.iv_color).performClick()
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            // A click on row 0 of the dialog's list with a null view picks it, and the positive
            // button confirms.
            dialog.listView.performItemClick(null, 0, 0)
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            idle()
        }
        // The text becomes one sticker on the start slide and one entry in startTextItems.
        assertEquals(1, StickerView.stickerList.size)
        assertEquals("Holiday", AppState.startTextItems[0].text)
        assertEquals(Color.RED, AppState.startTextItems[0].color)

        // A sticker of the server's first category.
        screen.pause()
        slides.findViewById<View>(R.id.ivSticker).performClick()
        val stickers = next(slides, StickerActivity::class.java)
        // Categories and stickers both load from the server; picking a sticker downloads it, and
        // the sticker screen closes once the download is done.
        stickers.findViewById<RecyclerView>(R.id.stickers_Thumbnail_recyclerView).itemAt(0, "the sticker categories").performClick()
        idle()
        stickers.findViewById<RecyclerView>(R.id.stickers_recyclerView).itemAt(0, "the stickers").performClick()
        waitFor("the sticker download") { stickers.isFinishing }
        screen.resume()
        idle()
        // The sticker joins the text in the same static list.
        assertEquals(2, StickerView.stickerList.size)

        // The last start slide means none, until the photo below is put there.
        slides.findViewById<RecyclerView>(R.id.rvStartBackground).itemAt(2, "the start slides").findViewById<View>(R.id.clickableView).performClick()
        // Waits for a drawable other than the first slide's, because the old drawable stays in
        // place until the new image loads.
        waitFor("the last start slide") { startImage.drawable.let { it != null && it !== drawable } }
        // The third (blue) photo of the gallery, cropped, as the start slide's background.
        screen.pause()
        slides.findViewById<View>(R.id.ivGalleryMenu).performClick()
        val albums = next(slides, PhotoPickupActivity::class.java)
        albums.findViewById<RecyclerView>(R.id.rcv_album).itemAt(0, "the albums").performClick()
        val album = next(albums, AlbumImagesActivity::class.java)
        album.findViewById<RecyclerView>(R.id.rcv_album_images).itemAt(2, "the album's photos").performClick()
        val crop = next(album, CropActivity::class.java)
        crop.findViewById<View>(R.id.btn_crop_done).performClick()
        idle()
        // Crop done closes the whole gallery chain, albums and album included, back to the slide
        // screen.
        assertTrue(crop.isFinishing && album.isFinishing && albums.isFinishing)
        screen.resume()
        idle()

        // Next: both slides saved and put first and last in the project, then the preview.
        slides.findViewById<View>(R.id.ivNext).performClick()
        // peek leaves the intent queued for the next line to read.
        waitFor("the preview") { shadowOf(slides).peekNextStartedActivity() != null }
        assertEquals(FinalPreviewActivity::class.java.name, shadowOf(slides).nextStartedActivity.component!!.className)
        val startFile = File(TempFileManager.tempSlideDir, "slide_image.jpg")
        val endFile = File(TempFileManager.tempSlideDir, "end_image.jpg")
        // Next saves the start slide as slide_image.jpg and the end slide as end_image.jpg, and
        // the project becomes the start slide, the three photos, then the end slide.
        assertEquals(listOf(startFile.absolutePath) + PhotoStore.photos.map { it.absolutePath } + endFile.absolutePath,
            project.imageList.map { it.imagePath })
        // Five is one start slide, three photos and one end slide.
        assertEquals(5, project.selectedImages.size)
        val start = startFile.inputStream().use { BitmapFactory.decodeStream(it) }
        val end = endFile.inputStream().use { BitmapFactory.decodeStream(it) }
        assertTrue("the start slide shows the blue photo", isColour(start.getPixel(8, 8), 0, 0, 255))
        assertTrue("the end slide shows the first end slide", isColour(end.getPixel(8, 8), 156, 39, 176))
    }

    @Test
    fun editsAndDeletesATextOnTheSlide() {
        val screen = openSlideScreen()
        val slides = screen.get()
        screen.pause()
        // Spaces alone are no text.
        slides.findViewById<View>(R.id.ivTextSticker).performClick()
        val blank = next(slides, FontActivity::class.java)
        blank.findViewById<EditText>(R.id.et_text).setText("   ")
        // Spaces alone keep the text screen open and add nothing.
        blank.findViewById<View>(R.id.iv_done).performClick()
        assertFalse(blank.isFinishing)
        assertEquals(0, AppState.startTextItems.size)
        slides.findViewById<View>(R.id.ivTextSticker).performClick()
        writeText(screen, "One", "")

        // The edit handle (top right of the selected text) reopens the text, which then replaces it.
        val stickerView = slides.findViewById<View>(R.id.sticker_view)
        // mappedCorners holds the sticker's corners as x, y pairs in the view's coordinates:
        // indices 0 and 1 are the top left, 2 and 3 the top right.
        var corners = StickerView.currentSticker.mappedCorners
        screen.pause()
        touchAt(stickerView, corners[2], corners[3])
        // The text screen opens with the old text, and Done replaces that text rather than adding
        // a second one.
        writeText(screen, "Two", "One")
        assertEquals(1, StickerView.stickerList.size)
        assertEquals(listOf("Two"), AppState.startTextItems.map { it.text })

        // The delete handle (top left) removes the sticker and its text.
        corners = StickerView.currentSticker.mappedCorners
        touchAt(stickerView, corners[0], corners[1])
        assertEquals(0, StickerView.stickerList.size)
        assertEquals(0, AppState.startTextItems.size)

        // Back from a text opened by the edit handle: the next text is a new one beside it.
        screen.pause()
        slides.findViewById<View>(R.id.ivTextSticker).performClick()
        writeText(screen, "Three", "")
        corners = StickerView.currentSticker.mappedCorners
        screen.pause()
        touchAt(stickerView, corners[2], corners[3])
        // Back closes the text screen without Done; the next press of the text button must then
        // make a new sticker, so two texts result.
        next(slides, FontActivity::class.java).onBackPressed()
        screen.resume()
        idle()
        screen.pause()
        slides.findViewById<View>(R.id.ivTextSticker).performClick()
        writeText(screen, "Four", "")
        assertEquals(2, StickerView.stickerList.size)
        assertEquals(listOf("Three", "Four"), AppState.startTextItems.map { it.text })
    }

    @Test
    fun withoutStorageTheSlideScreenAsksForItThenShowsTheSlides() {
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        shadowOf(app).denyPermissions(*storage)
        val screen = Robolectric.buildActivity(CustomSlideActivity::class.java).setup()
        val request = shadowOf(screen.get()).lastRequestedPermission
        // The screen asks for write, then read storage, in that order, when it lacks them.
        assertEquals(storage.toList(), request.requestedPermissions.toList())
        // The grant starts the screen again; the first one's answer and destroy find no views.
        shadowOf(app).grantPermissions(*storage)
        // Both permissions are answered as granted; the wait below reads the views of whatever
        // activity the controller holds.
        screen.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        waitFor("the slide lists") { screen.get().findViewById<RecyclerView>(R.id.rvStartBackground).adapter?.itemCount == 3 }
    }

    @Test
    fun offlineTheSlidesComeFromTheCache() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        // Saved so the test can go back online afterwards.
        val online = connectivity.activeNetworkInfo
        fun startList(screen: ActivityController<CustomSlideActivity>) = screen.get().findViewById<RecyclerView>(R.id.rvStartBackground)
        // Offline with nothing kept yet: an answer without slides, and no slides.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val none = Robolectric.buildActivity(CustomSlideActivity::class.java).setup()
        // The log under TAGG_ERR is the sign the answer has come; the list is then left without an
        // adapter.
        waitFor("the answer") { ShadowLog.getLogsForTag("TAGG_ERR").isNotEmpty() }
        assertNull(startList(none).adapter)
        // Online the slides come and are kept; offline, with the server gone, they still come.
        shadowOf(connectivity).setActiveNetworkInfo(online)
        val first = Robolectric.buildActivity(CustomSlideActivity::class.java).setup()
        waitFor("the slides") { startList(first).adapter?.itemCount == 3 }
        // Once the server is stopped and the network is gone, only what the previous screen kept
        // can fill the list, so three slides prove the kept copy was read.
        server.stop()
        shadowOf(connectivity).setActiveNetworkInfo(null)
        val offline = Robolectric.buildActivity(CustomSlideActivity::class.java).setup()
        waitFor("the kept slides") { startList(offline).adapter?.itemCount == 3 }
    }

    @Test
    fun theLastEndSlideMeansNoEndSlide() {
        val screen = openSlideScreen()
        val slides = screen.get()
        // Each list ticks its own side's choice.
        slides.findViewById<View>(R.id.llEnd).performClick()
        val endList = slides.findViewById<RecyclerView>(R.id.rvEndBackground)
        endList.itemAt(2, "the end slides").findViewById<View>(R.id.clickableView).performClick()
        idle()
        // The tick shows on the end list's third slide and on none of the start slides.
        assertTrue(endList.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<CheckBox>(R.id.cbSelect).isChecked)
        slides.findViewById<View>(R.id.llStart).performClick()
        val startList = slides.findViewById<RecyclerView>(R.id.rvStartBackground)
        for (i in 0..2) assertFalse(startList.itemAt(i, "the start slides").findViewById<CheckBox>(R.id.cbSelect).isChecked)

        slides.findViewById<View>(R.id.ivNext).performClick()
        waitFor("the preview") { shadowOf(slides).peekNextStartedActivity() != null }
        val startFile = File(TempFileManager.tempSlideDir, "slide_image.jpg")
        // No end file in the project: only the start slide and the three photos.
        assertEquals(listOf(startFile.absolutePath) + PhotoStore.photos.map { it.absolutePath }, project.imageList.map { it.imagePath })
    }

    @Test
    fun aCameraPhotoBecomesTheEndSlide() {
        val screen = openSlideScreen()
        val slides = screen.get()
        slides.findViewById<View>(R.id.llEnd).performClick()
        // First the last end slide, which means none; the photo put there then counts again.
        val endImage = slides.findViewById<ImageView>(R.id.ivEnd)
        waitFor("the first end slide") { endImage.drawable != null }
        val first = endImage.drawable
        slides.findViewById<RecyclerView>(R.id.rvEndBackground).itemAt(2, "the end slides").findViewById<View>(R.id.clickableView).performClick()
        waitFor("the last end slide") { endImage.drawable.let { it != null && it !== first } }
        screen.pause()
        slides.findViewById<View>(R.id.ivCamera).performClick()
        // The camera app writes its photo where the picker asked, and answers without data.
        val chooser = shadowOf(slides).nextStartedActivityForResult
        val camera = (chooser.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)!![0] as Intent)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        // A 90 x 90 green photo, so the end slide can be told apart from the served slides by both
        // size and colour.
        val photo = android.graphics.Bitmap.createBitmap(90, 90, android.graphics.Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        app.contentResolver.openOutputStream(camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use {
            photo.compress(android.graphics.Bitmap.CompressFormat.JPEG, 95, it)
        }
        // An OK result with null data: the screen must take the photo from the URI it gave the
        // camera.
        shadowOf(slides).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        val crop = next(slides, CropActivity::class.java)
        crop.findViewById<View>(R.id.btn_crop_done).performClick()
        idle()
        screen.resume()
        idle()
        val end = (slides.findViewById<ImageView>(R.id.ivEnd).drawable as BitmapDrawable).bitmap
        assertEquals(90, end.width)
        assertTrue(isColour(end.getPixel(45, 45), 0, 255, 0))
        slides.findViewById<View>(R.id.ivNext).performClick()
        // This time the wait is on the screen finishing, which happens after it has saved the
        // slides and started the preview.
        waitFor("the preview") { slides.isFinishing }
        assertEquals(File(TempFileManager.tempSlideDir, "end_image.jpg").absolutePath, project.imageList.last().imagePath)
    }

    @Test
    fun skipGoesOnWithoutSlides() {
        val screen = openSlideScreen()
        val slides = screen.get()
        slides.findViewById<View>(R.id.ivSkip).performClick()
        // Skip starts the preview at once and finishes the screen.
        assertEquals(FinalPreviewActivity::class.java.name, shadowOf(slides).nextStartedActivity.component!!.className)
        assertTrue(slides.isFinishing)
        // The project is left as the three photos alone, without slides.
        assertEquals(PhotoStore.photos.map { it.absolutePath }, project.imageList.map { it.imagePath })
    }

    @Test
    fun photosWithNoAlbumNameMakeOneAlbumBesideTheOthers() {
        // Set after setUp's make, which resets it: the first two of three photos have no album
        // name and form one album, and the third forms another, two in all.
        PhotoStore.rootPhotos = 2
        val albums = Robolectric.buildActivity(PhotoPickupActivity::class.java).setup().get()
        assertEquals(2, albums.findViewById<RecyclerView>(R.id.rcv_album).adapter!!.itemCount)
    }

    @Test
    fun aStickerServerErrorLeavesTheCategoriesEmpty() {
        // A second server on a loopback port the system picks, answering every path with 500 and
        // no body.
        val failing = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        failing.createContext("/") { it.sendResponseHeaders(500, -1); it.close() }
        failing.start()
        try {
            ScreenUtils.putString(app, ServerConfig.serverUrlKey, "http://localhost:${failing.address.port}/")
            val stickers = Robolectric.buildActivity(StickerActivity::class.java).setup().get()
            // The waited-for dialog closing marks the server's answer; after an error, the
            // category list gets no adapter.
            waitFor("the server's answer") { !ShadowDialog.getLatestDialog().isShowing }
            assertEquals(null, stickers.findViewById<RecyclerView>(R.id.stickers_Thumbnail_recyclerView).adapter)
        } finally {
            // stop(0) shuts the server down at once, without waiting for open exchanges.
            failing.stop(0)
        }
    }
}
