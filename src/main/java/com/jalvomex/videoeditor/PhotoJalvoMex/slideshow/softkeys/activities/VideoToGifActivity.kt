/*
 * Converts the video whose path arrives in the starting Intent into a GIF with FFmpeg, after
 * showing a preview that starts playing once prepared. VideoToGif shows a progress dialog, pauses
 * the preview, picks an output path and passes an argument list to runFfmpeg. runFfmpeg starts the
 * run asynchronously and feeds FFmpeg statistics into the dialog text. On success it opens
 * AudioVideoShareActivity with the output path and closes this screen; on failure it shows a toast
 * and dismisses the dialog.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.ui.binding.ActivityVideoToGifBinding
import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper

class VideoToGifActivity : AppCompatActivity() {
    private lateinit var binding: ActivityVideoToGifBinding
    lateinit var videoPath: String
    /**
     * Assigned in VideoToGif before runFfmpeg, because the success callback reads it to hand the
     * GIF to the share screen.
     */
    lateinit var outputFilePath: String

    companion object {
        /**
         * VideoViewActivity reads its extra through this class's getVideoPathKey, so both screens
         * use this one key string.
         */
        private val VIDEO_PATH_KEY = "video_path"

        fun getVideoPathKey() = VIDEO_PATH_KEY
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    private fun runFfmpeg(cmd: Array<String>) {
        FFmpeg.executeAsync(
            cmd
        ) { id: Long, returnCode: Int ->
            if (returnCode == Config.RETURN_CODE_SUCCESS) {
                // The interstitial callback is empty, so the share screen is started once this
                // call returns, not from the callback.
                AdsHelper.showInterstitial(this) {
                }
                Toast.makeText(
                    this,
                    "Done",
                    Toast.LENGTH_SHORT
                ).show()
                val shareIntent = Intent(this, AudioVideoShareActivity::class.java)
                shareIntent.putExtra(AudioVideoShareActivity.itemPath1Key, outputFilePath)
                shareIntent.putExtra(AudioVideoShareActivity.totalItemsKey, 1)
                startActivity(shareIntent)
                ProgressDialog2.dismiss2()
                finish()
            } else {
                Toast.makeText(
                    this,
                    "Error",
                    Toast.LENGTH_SHORT
                ).show()
                ProgressDialog2.dismiss2()
            }
        }
        // The statistics callback is global FFmpeg state, registered after the async run has
        // started; the reset clears counters left by an earlier run.
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics: Statistics ->
            this.runOnUiThread {
                // statistics.time and the preview's duration are both in milliseconds; the dialog
                // is a view, so the update is posted to the UI thread.
                ProgressDialog2.setMessage(
                    "Creating your GIF..." + ProgressDialog2.calculateProgress(
                        statistics.time,
                        binding.videoView.duration
                    ) + "%"
                )
            }
        }
    }

    fun initPlayer() {
        binding.videoView.setOnPreparedListener { player ->
            binding.videoView.start()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoToGifBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // A missing extra throws here through the !! operator, so callers must always supply the
        // path.
        videoPath = intent.getStringExtra(VIDEO_PATH_KEY)!!
        AdBannerLoader.loadAd(this, false, binding.nativeAdContainerAd, false) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }

        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoPath(videoPath)
        initPlayer()
    }

    fun VideoToGif(view: View) {
        ProgressDialog2.show2(this, "Progress", "Creating GIF!!!")
        binding.videoView.pause()
        outputFilePath = FileHelper(this).createOutputPath() + ".gif"
        // -y overwrites an existing file, and scale=500:-1 sets the width to 500 and derives the
        // height from the aspect ratio, so 1920x1080 becomes about 500x281. -t 10 keeps only the
        // first 10 seconds, and -r 10 samples 10 frames per second, giving at most 100 frames.
        runFfmpeg(
            arrayOf(
                "-y",
                "-i",
                videoPath,
                "-vf",
                "scale=500:-1",
                "-t",
                "10",
                "-r",
                "10",
                outputFilePath
            )
        )
    }
}
