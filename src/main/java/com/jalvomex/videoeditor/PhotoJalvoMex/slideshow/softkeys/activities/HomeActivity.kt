/*
 * Runs the home screen: on creation it loads an interstitial and a banner ad, logs an analytics
 * event from the banner callback and reads stored purchase state. View-parameter click handlers
 * open other activities or start two storage-permission-gated flows. The slideshow flow records
 * the display size, deletes a previously flagged output video, builds a shared background bitmap,
 * empties temp directories and then opens the photo picker. Requests use code 1 for the slideshow
 * and code 2 for the video list, so onRequestPermissionsResult can resume the matching flow after
 * a grant. onVideoEditor swaps the content view, and onBackPressed restores binding.root before
 * running its two-press exit logic.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.Manifest
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.PreferenceHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.MyVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupImageActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.views.PagerView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2.RateUsFragment
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.BackgroundHolder
import app.display.AppConstants
import app.display.PurchaseManager
import app.ui.binding.HomeBinding
import java.io.File

@SuppressLint("SetTextI18n")
class HomeActivity : AppCompatActivity() {

    lateinit var binding: HomeBinding
    /**
     * Set by the first back press and cleared 2000 ms later by resetBackPressed; the activity
     * exits only on a press while it is true.
     */
    private var backPressedOnce = false
    lateinit var firebaseAnalytics: FirebaseAnalytics

    private var pager: PagerView? = null

    /**
     * Checked before launching: while either lock is true, its flow stops after the permission
     * check and opens nothing.
     */
    private var photoPickerLocked = false
    private var videoListLocked = false
    /**
     * True while the settings dialog is up; both flows check it first, so no new permission
     * request is made meanwhile.
     */
    private var permissionDialogShown = false

    private val requestLimit = 5
    /**
     * Assigned only in onVideoEditor; reading it before that throws, because it is lateinit.
     */
    lateinit var cardview: CardView

    // Returns true when storage access is already granted; otherwise asks for it
    private fun requestStoragePermission(requestCode: Int): Boolean {
        val hasWriteAccess = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
        val hasReadAccess = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        // Either permission alone counts. Example: read granted and write denied returns true with
        // no request. A false result means the answer arrives later in onRequestPermissionsResult
        // under requestCode.
        return if (hasWriteAccess || hasReadAccess) {
            true
        } else {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ),
                requestCode
            )
            false
        }
    }

    private fun clearTempFiles() {
        try {
            // The directories are created first, so listFiles below can run on them. listFiles
            // still yields null on an I/O error, which the ?. calls skip.
            TempFileManager.tempImagesDir.mkdirs()
            TempFileManager.tempImages1Dir.mkdirs()
            TempFileManager.cropImagesDir.mkdirs()
            TempFileManager.tempSlideDir.mkdirs()

            val tempImagesFiles = TempFileManager.tempImagesDir.listFiles()
            val tempImages1Files = TempFileManager.tempImages1Dir.listFiles()
            val cropImagesFiles = TempFileManager.cropImagesDir.listFiles()
            val tempSlideFiles = TempFileManager.tempSlideDir.listFiles()

            System.gc()

            // Only the children are deleted; the four directories themselves remain for later use.
            tempImages1Files?.takeIf { it.isNotEmpty() }?.forEach { file ->
                TempFileManager.deleteRecursively(file.absoluteFile)
            }

            tempImagesFiles?.takeIf { it.isNotEmpty() }?.forEach { file ->
                TempFileManager.deleteRecursively(file.absoluteFile)
            }

            cropImagesFiles?.takeIf { it.isNotEmpty() }?.forEach { file ->
                TempFileManager.deleteRecursively(file.absoluteFile)
            }

            tempSlideFiles?.takeIf { it.isNotEmpty() }?.forEach { file ->
                TempFileManager.deleteRecursively(file.absoluteFile)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun startSlideshow() {

        val display = this.window.windowManager.defaultDisplay

        // screenHeight receives the display height and screenWidth the width. Both values are then
        // saved as screen_height and screen_width.
        AppStorage.screenHeight = display.height
        AppStorage.screenWidth = display.width

        // Resets showface to the string "false" and drops any saved background_image before each
        // new slideshow.
        ScreenUtils.putString(this, "showface", "false")
        ScreenUtils.remove(this, "background_image")
        ScreenUtils.putInt(this, "screen_height", AppStorage.screenHeight)
        ScreenUtils.putInt(this, "screen_width", AppStorage.screenWidth)

        // The file at outputPathKey is deleted only when the stored value is exactly "true".
        // delete() just returns false if the file is missing.
        if (ScreenUtils.getString(this, ScreenUtils.videoCreatedKey).isNotEmpty() &&
            ScreenUtils.getString(this, ScreenUtils.videoCreatedKey) == "true"
        ) {
            val previousVideoFile = File(ScreenUtils.getString(this, ScreenUtils.outputPathKey))
            previousVideoFile.delete()
        }

        // The background and temp clearing run before the permission check, so they repeat when a
        // grant re-enters this method with code 1.
        loadBackground()
        clearTempFiles()

        try {
            // Order matters: the dialog flag is tested first. A false from
            // requestStoragePermission(1) means a request is pending, and the grant will call
            // startSlideshow again.
            if (!permissionDialogShown && requestStoragePermission(1) && !photoPickerLocked) {
                AppConstants.getInstance().reset()
                // An imageState of 0 shows a toast instead of opening the picker; AppConstants has
                // already been reset by then.
                if (AppState.imageState != 0) {
                    startActivity(Intent(this, PhotoPickupImageActivity::class.java))
                } else {
                    Toast.makeText(this, "Images not available.", Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            Toast.makeText(this, e.message.toString(), Toast.LENGTH_SHORT).show()
            Log.d("Error", e.message.toString())
        }
    }


    private fun startVideoList() {
        try {
            // Uses the same guard as startSlideshow, with code 2 so that a grant calls
            // startVideoList again.
            if (!permissionDialogShown && requestStoragePermission(2) && !videoListLocked) {
                startActivity(Intent(this, MyVideoActivity::class.java))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun onBackPressed() {
        // Reattaches the home layout in case onVideoEditor replaced it; the same binding views are
        // reused, so their visibility states carry over.
        setContentView(binding.root)
        // While mainCard2 is visible, back only collapses it and swaps the two texts; it never
        // exits from here.
        if (this.binding.mainCard2.visibility == View.VISIBLE){
            this.binding.mainCard2.visibility  = View.GONE
            this.binding.txtCreate2.visibility = View.GONE
            this.binding.txtCreate.visibility  = View.VISIBLE
        }else{
            // Example: a press at 0 ms sets the flag and shows the toast, and a second press
            // before 2000 ms calls super. After 2000 ms the flag resets and two presses are needed
            // again.
            if (backPressedOnce) {
                super.onBackPressed()
                return
            } else{
            backPressedOnce  = true
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show()
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ resetBackPressed() }, 2000)
        }}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = HomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        AdsHelper.showInterstitial(this) {}
        PreferenceHelper.saveFlag(this, true)
        // Whenever loadAd invokes this callback, it logs a SplashInterstitial event and hides the
        // ad container.
        AdBannerLoader.loadAd(
            this,
            isLarge = true,
            binding.nativeAdContainerAd,
            isadaptive = true
        ) {
            val params = Bundle()
            params.putString("SplashInterstitial", "SplashInterstitial")
            firebaseAnalytics.logEvent("SplashInterstitial", params)
            binding.nativeAdContainerAd.visibility = View.GONE
        }
        // Purchase setup runs before the stored-purchase check; a stored purchase hides
        // removedButton, which otherwise keeps its layout visibility.
        PurchaseManager.initPurchase(this)

        if (PurchaseManager.isPurchasedInPrefs(this)) {
            binding.removedButton.visibility = View.GONE
        }
        pager = findViewById(R.id.pager)
    }

    private fun resetBackPressed() {
        backPressedOnce = false
    }

    /**
     * These handlers take a View so they fit XML android:onClick.
     */
    fun onMoreTools(view: View) {
        startActivity(Intent(this, DrawerActivity::class.java))
    }

    fun OnMergeVideo(view: View) {
        startActivity(Intent(this, MergeVideoActivity::class.java))
    }

    fun OnVideoSlideShow(view: View) {
       startSlideshow()
    }

    fun onMyVideos(view: View) {
        startVideoList()
    }

    fun onAddMusicToVideo(view: View) {
        startActivity(Intent(this, ChangeMusicActivity::class.java))
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Empty arrays come back when the request was interrupted, so nothing is resumed.
        if (permissions.isEmpty()) {
            return
        }
        var allowed = true

        var neverAsk = false
        // Any single non-granted result marks the whole request denied, so both permissions must
        // be granted to resume a flow.
        for (grantResult in grantResults) if (grantResult != PackageManager.PERMISSION_GRANTED) {
            allowed = false
            break
        }
        if (allowed) {
            when (requestCode) {
                1 -> startSlideshow()
                2 -> startVideoList()
            }
        } else {
            // A permission that still allows a rationale is re-requested and ends the loop.
            // Otherwise a denied permission counts as never-ask-again. Example: write denied with
            // "don't ask again" and read granted gives neverAsk true.
            for (permission in permissions) {
                // The re-request keeps the answered code, so a grant opens the screen that asked.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    Log.e("denied", permission)
                    ActivityCompat.requestPermissions(
                        this, arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        ), requestCode
                    )
                    break
                } else {
                    if (ContextCompat.checkSelfPermission(this, permission) ==
                        PackageManager.PERMISSION_GRANTED
                    ) {
                        Log.e("allowed", permission)
                    } else {
                        Log.e("set to never ask again", permission)
                        neverAsk = true
                    }
                }
            }
            // The flag is set right after show and cleared by either button, so only one dialog is
            // open at a time.
            if (neverAsk && !permissionDialogShown) {
                AlertDialog.Builder(this)
                    .setTitle("Permissions Required")
                    .setMessage("Please allow permission for storage.")
                    .setPositiveButton("Ok") { dialog: DialogInterface, _: Int ->
                        dialog.dismiss()
                        permissionDialogShown = false
                        val intent = Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            Uri.fromParts(
                                "package",
                                packageName, null
                            )
                        )
                        // Sends the user to this app's system details page; nothing here retries
                        // afterwards, so the user must tap the feature again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent)
                    }.setNegativeButton("Cancel") { _: DialogInterface, _: Int ->
                        permissionDialogShown = false }
                    .setCancelable(false)
                    .create()
                    .show()
                permissionDialogShown = true
            }
        }
    }

    private fun loadBackground() {
        // bg1 must be a bitmap drawable for this cast. It is scaled unfiltered to AppConstants'
        // size and stored in BackgroundHolder for other screens.
        val bitmapDrawable = resources.getDrawable(R.drawable.bg1) as BitmapDrawable
        BackgroundHolder.background = Bitmap.createScaledBitmap(
            bitmapDrawable.bitmap, AppConstants.bitmapWidth, AppConstants.bitmapHeight, false
        )
    }

    fun onVideoEditor(view: View) {
        // decorView serves only for layout params (attachToRoot false). setContentView then
        // detaches the binding views until onBackPressed restores them.
        val editorView = LayoutInflater.from(this)
            .inflate(R.layout.activity_video_editor, window.decorView as ViewGroup, false)
        val nativeAdLayout = editorView.findViewById<FrameLayout>(R.id.main2NateveAd)
        val removedButton = editorView.findViewById<ImageView>(R.id.removedButton)
        cardview = editorView.findViewById<CardView>(R.id.nativeAdContainerAd2)

        AdBannerLoader.loadAd(this, isLarge = true, cardview, isadaptive = true ){ cardview.visibility = View.GONE}

        // Unlike onCreate, this sets the button's visibility explicitly for both cases.
        if (PurchaseManager.isPurchasedInPrefs(this)) {
            removedButton.visibility = View.GONE
        } else {
            removedButton.visibility = View.VISIBLE
        }
        setContentView(editorView)
    }

    fun rateus(view: View) {
        // Saves the flag as false before showing the dialog, the same way the drawer's outward
        // actions do.
        PreferenceHelper.saveFlag(this, false)
        RateUsFragment().show(supportFragmentManager, "Rate_us_fragment")
    }

    fun removeads(view: View) {
       val billingClient = PurchaseManager.billingClient
        // Requires PurchaseManager.billingClient to be non-null; the !! throws a
        // NullPointerException otherwise.
        billingClient!!.startPurchase()
    }
}
