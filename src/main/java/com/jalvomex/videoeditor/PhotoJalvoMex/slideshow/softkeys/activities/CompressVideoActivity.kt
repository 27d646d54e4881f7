/*
 * Lets the user pick a video, choose one of four output sizes, and re-encode the video at that
 * size with FFmpeg. The picker opens at start, and its result sets uri and starts playback. The
 * CompressVideo handler, called from the layout, shows the size list and passes the chosen size to
 * compressToResolution. That method builds a new output path and runs FFmpeg in the background. On
 * success it opens the share screen with the result and closes this screen.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import app.ui.binding.CompressVideoBinding

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.PreferenceHelper

import java.io.File

class CompressVideoActivity : AppCompatActivity() {
    private var pickRequestCode = 0
    /**
     * Set only by a successful video pick in onActivityResult. Reading it before then throws.
     */
    lateinit var uri: Uri

    lateinit var binding: CompressVideoBinding
    /**
     * Holds the last output file, which openShareScreen reads after FFmpeg finishes.
     */
    lateinit var outputPath: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        PreferenceHelper.saveFlag(
            this,
            false
        )

        binding = CompressVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val actionBar = supportActionBar!!
        actionBar.hide()
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        actionBar.setTitle("Compress Video")

        // The callback passed here hides the ad container.
        AdBannerLoader.loadAd(
            this,
            isLarge = true,
            binding.nativeAdContainer,
            isadaptive = true
        ) {
            binding.nativeAdContainer.visibility = View.GONE
        }


        // This is a base path only. Each compression takes a new base and adds the source extension.
        outputPath = FileHelper(this).getFilePath()

        binding.videoView.setMediaController(MediaController(this))

        // Picking starts at once, and cancelling closes the screen.
        launchVideoPicker()

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }


    }

    private fun compressToResolution(resolution: String) {



        ProgressDialog2.show2(this, "Progress", "Compressing Video!!!")

        // FFmpeg needs a file path, worked out here from the content Uri.
        val realPath = FilePathUtils.getFilePath(this, uri)
        // If the new base is P and the source is clip.mp4, the output is P.mp4. The container format
        // follows the source extension.
        outputPath = "${FileHelper(this).getFilePath()}.${File(realPath).extension}"
        // Re-encode at 60 fps, scaled to the chosen size
        val command = arrayOf(
            "-y",
            "-i",
            realPath,
            "-r",
            "60",
            "-s",
            resolution,
            "-preset",
            "ultrafast",
            outputPath
        );

        // Runs in the background. Either way the dialog is dismissed, and only success moves on to
        // the share screen. The command sets the output frame rate with -r 60 and the frame size
        // with -s, for example 720x480, and -y overwrites any file at outputPath.
        FFmpeg.executeAsync(command) { executionId, returnCode ->
            if (returnCode != Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                ProgressDialog2.dismiss2()
            } else {
                Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                ProgressDialog2.dismiss2()
                openShareScreen()
            }
        };

        // Counters are reset so each run's percentage starts from 0. Updates move to the UI thread
        // and compare the time processed with the preview video's duration.
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics ->
            runOnUiThread {
                ProgressDialog2.setMessage(
                    "Creating your video..." + ProgressDialog2
                        .calculateProgress(statistics.time, binding.videoView.duration) + "%"
                )
            }
        };


    }

    private fun launchVideoPicker() {
        val i = Intent(Intent.ACTION_PICK).apply {
            type = "video/*"
        }
        i.action = Intent.ACTION_GET_CONTENT
        val intent = Intent.createChooser(i, "pick Video")
        startActivityForResult(intent, pickRequestCode)
    }

    private fun openShareScreen() {
        // The interstitial is not awaited, and the share screen starts right after.
        AdsHelper.showInterstitial(this) {}


        val shareIntent = Intent(
            this@CompressVideoActivity,
            AudioVideoShareActivity::class.java
        )
        // The share screen gets one item: the path just written.
        shareIntent.putExtra(
            AudioVideoShareActivity.extraKeys.itemPath1Key,
            outputPath
        )
        shareIntent.putExtra(
            AudioVideoShareActivity.extraKeys.totalItemsKey,
            1
        )
        startActivity(shareIntent)
        finish()
    }

    fun CompressVideo(view: View) {
        // The preview stays paused while the dialog is up.
        binding.videoView.pause()
        val labels = arrayOf("SD 360 X 240", " SD 480 X 360", " HD 720 X 480", " FHD 1080 X 720")
        // Sizes match labels by index, so tapping the third entry passes 720x480 to
        // compressToResolution. Both arrays must keep the same order.
        val resolutions =
            arrayOf("360x240", "480x360", "720x480", "1080x720")
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle("Compress Options")
                .setItems(
                    labels
                ) { dialog, position ->
                    compressToResolution(resolutions[position])
                    dialog.dismiss()
                }
                .setNegativeButton(
                    "Cancel"
                ) { dialog, which -> dialog.dismiss() }
        val dialog: AlertDialog = builder.create()
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && Activity.RESULT_OK == resultCode) {
            uri = data!!.data!!
            // Each pick replaces the preview, which plays as soon as it is ready.
            binding.videoView.setVideoURI(uri)
            binding.videoView.setOnPreparedListener {
                binding.videoView.start()

            }
        } else {
            // A cancelled or failed pick closes the screen.
            finish()
        }
    }

}
