/*
 * Walks the photo pick, arrange and crop steps with real pixels. NATIVE graphics makes bitmaps
 * draw and decode, and the fixed screen qualifier gives list rows a known size, so a drag can be
 * aimed at them. setUp grants storage and fills PhotoStore with four 200 x 120 JPEGs of one colour
 * each, which the picker reads through the MediaStore authority. The screens write into the
 * project held by AppConstants, and the test reads that project's lists after each step to check
 * what the step left behind.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.display.AppConstants
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.clickText
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.idle
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.SlideshowScreens.next
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.HomeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CropActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupImageActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.SelectedPhotoArrangeActivity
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The first job of the slideshow maker from the home screen's Video SlideShow button: photos
 * picked from the device's MediaStore (here a provider of photos made by the test), put in order
 * by dragging, and one of them cropped.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SlideshowPickTest {

    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through AppConstants at every use, so the test sees whatever instance the screens are
     * writing to.
     */
    private val project get() = AppConstants.getInstance()

    @Before
    fun setUp() {
        // Granted before any screen opens, so their permission checks pass without asking.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Red, green, blue and yellow photos; their order is the store's row order and the grid's.
        PhotoStore.make(intArrayOf(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW), 200, 120)
    }

    @After
    fun tearDown() = stopKoin()

    /**
     * Builds a single-pointer event in the view's coordinates. Every event of one gesture shares
     * downTime, which is how the view ties MOVE and UP to their DOWN. The event is recycled after
     * dispatch because MotionEvent objects come from a pool.
     */
    private fun touch(view: View, action: Int, x: Float, y: Float, downTime: Long) {
        val event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
        view.dispatchTouchEvent(event)
        event.recycle()
    }

    @Test
    fun theSlideshowHomeAsksForStorageOnceForCreate() {
        // The slideshow package's own HomeActivity, written out in full because the imported
        // HomeActivity is a different one.
        val home = Robolectric.buildActivity(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.HomeActivity::class.java).setup().get()
        // Storage taken away while the screen is open: Create video asks once (a second request
        // over it would be answered empty at once, closing the screen).
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        clickText(home, "Create video")
        // The click must start a permission request, while the screen stays open waiting for the
        // answer.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).nextStartedActivity.action)
        assertFalse(home.isFinishing)
    }

    @Test
    fun picksArrangesAndCropsPhotos() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The button is found by its label from the string resource, so the test follows the text
        // a user sees.
        clickText(home, home.getString(R.string.video_slideshow))
        val picker = next(home, PhotoPickupImageActivity::class.java)

        // The album's photos, in the store's order; picked 3rd, 1st, then (after Next is refused
        // below the minimum of three) 4th.
        val grid = picker.findViewById<RecyclerView>(R.id.rv_photos)
        // One grid cell per cursor row, in the cursor's order.
        assertEquals(PhotoStore.photos.size, grid.adapter!!.itemCount)
        fun pick(i: Int) {
            // The cells exist because setup laid the grid out; the click goes to each cell's
            // clickableView.
            grid.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.clickableView).performClick()
            idle()
        }
        pick(2)
        pick(0)
        picker.findViewById<View>(R.id.iv_next).performClick()
        // With two photos picked, Next starts nothing.
        assertNull(shadowOf(picker).nextStartedActivity)
        pick(3)
        // selectedImages keeps pick order, so it holds photos 2, 0 and 3 in that order.
        assertEquals(listOf(2, 0, 3).map { PhotoStore.photos[it].absolutePath }, project.selectedImages.map { it.imagePath })
        picker.findViewById<View>(R.id.iv_next).performClick()
        val arrange = next(picker, SelectedPhotoArrangeActivity::class.java)

        // Long-press the first photo and drag it onto the last one.
        val list = arrange.findViewById<RecyclerView>(R.id.rv_selected)
        val first = list.findViewHolderForAdapterPosition(0)!!.itemView
        val last = list.findViewHolderForAdapterPosition(2)!!.itemView
        val down = SystemClock.uptimeMillis()
        // Pressed on the first cell's vertical centre line, a third of the way down; cell bounds
        // are already in the list's coordinates because the cells are its children.
        val startX = first.left + first.width / 2f
        val startY = first.top + first.height / 3f
        touch(list, MotionEvent.ACTION_DOWN, startX, startY, down)
        // A second held still makes the press a long press, which starts the drag.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val endX = last.left + last.width * 0.9f
        // Twelve moves 300 ms apart: x follows min(step, 10) / 10 of the way, so it reaches endX
        // at step 10 and holds there for steps 11 and 12. endX lies 90% across the last cell, so
        // the dragged cell passes that cell's middle.
        for (step in 1..12) {
            touch(list, MotionEvent.ACTION_MOVE, startX + (endX - startX) * minOf(step, 10) / 10, startY, down)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        }
        touch(list, MotionEvent.ACTION_UP, endX, startY, down)
        idle()
        // Moving photo 2 from first to last shifts the others up: 2, 0, 3 becomes 0, 3, 2.
        val order = listOf(0, 3, 2).map { PhotoStore.photos[it].absolutePath }
        // imageList and originalImages must be reordered together, or a later crop would pair a
        // photo with the wrong original.
        assertEquals(order, project.imageList.map { it.imagePath })
        assertEquals(order, project.originalImages.map { it.originalPath })

        // Crop the (now) first photo: the largest centred square of the 200 x 120 photo.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.ivEdit).performClick()
        val crop = next(arrange, CropActivity::class.java)
        // Done is pressed with the crop frame exactly as the screen opened it.
        crop.findViewById<View>(R.id.btn_crop_done).performClick()
        idle()
        assertTrue(crop.isFinishing)
        val cropped = project.imageList[0].imagePath
        // The crop is saved as a new PNG file, and that path replaces the photo's path in
        // imageList.
        assertTrue(cropped.endsWith(".png"))
        val bitmap = File(cropped).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(120, bitmap.width)
        assertEquals(120, bitmap.height)
        val pixel = bitmap.getPixel(60, 60)
        // The centre pixel is read with tolerance because JPEG compression shifts colours a
        // little: red above 200, the other channels below 60.
        assertTrue(Color.red(pixel) > 200 && Color.green(pixel) < 60 && Color.blue(pixel) < 60)
        // The crop is recorded on the selected image, while the original path still names the
        // picked file.
        assertEquals(cropped, project.selectedImages[0].croppedPath)
        assertEquals(PhotoStore.photos[0].absolutePath, project.originalImages[0].originalPath)
        // The other photos are as picked.
        assertEquals(PhotoStore.photos[3].absolutePath, project.imageList[1].imagePath)
    }
}
