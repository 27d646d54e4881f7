/*
 * Lets the user pick a video, previews it, writes a copy at the speed chosen on the seek bar, and
 * passes the copy to AudioVideoShareActivity. onCreate opens the picker, and onActivityResult
 * stores videoUri and sets up the player, or finishes the screen. ChangeSpeed builds and runs the
 * ffmpeg command. shareResult then opens the share screen and finishes. speedIndex ties the seek
 * bar to the parallel speedFactors and audioTempos arrays.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2
import app.ui.binding.SlowMotionBinding
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.StatisticsCallback
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import java.io.File

class SlowMotionActivity : AppCompatActivity() {
    private  var pickRequestCode: Int = 0
    lateinit var  videoUri: Uri
    lateinit  var  outputPath: String
    lateinit var binding:SlowMotionBinding



    fun ChangeSpeed(view: View) {
        ProgressDialog2.show2(this, "Progress", "Changing speed!!!")
        binding.videoView.pause()

        // Seek bar progress must be 0 to 3, since it indexes both four-entry arrays; any other
        // value throws.
        speedIndex =binding.seekBar.progress

        outputPath = FileHelper(this).slowMotionOutputPath + "." + File(FilePathUtils.getFilePath(this,videoUri)).extension

        // setpts scales frame timestamps and atempo scales audio speed by the inverse, so the two
        // stay aligned. For example, index 3 gives setpts=2.0*PTS with atempo=0.5, doubling the
        // length, and index 0 gives 0.5*PTS with 2.0, halving it. Because [0:a] is mapped, the
        // source needs an audio stream. Output is mpeg4 video at 2097k and 60 fps.
        val cmdVideo = arrayOf("-y",  "-i",   File(FilePathUtils.getFilePath(this,videoUri)).absolutePath,"-filter_complex", "[0:v]setpts=" + speedFactors[speedIndex] + "*PTS[v];[0:a]atempo=" +
                audioTempos[speedIndex] + "[a]", "-map", "[v]", "-map", "[a]",
            "-b:v", "2097k", "-r", "60", "-vcodec", "mpeg4", outputPath)


        // Success dismisses progress before calling shareResult; failure only shows Error and
        // keeps the screen open.
        FFmpeg.executeAsync(cmdVideo) { executionId, returnCode ->
            when (returnCode) {
                RETURN_CODE_SUCCESS -> {


                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                    ProgressDialog2.dismiss2()



                    shareResult()
                }
                else -> {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    ProgressDialog2.dismiss2()
                }
            }
        }

        // Statistics from an earlier run are cleared before the progress callback is registered.
        Config.resetStatistics()

        Config.enableStatisticsCallback(StatisticsCallback { statistics ->
            runOnUiThread {
                ProgressDialog2.setMessage(
                    "Creating your video..." + ProgressDialog2.calculateProgress(
                        statistics.time,
                        binding.videoView.duration
                    ) + "%"
                )
       
            }
        })
    }
    /**
     * Navigates back, then returns whatever the superclass decides.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Multipliers for presentation timestamps: below 1 shortens the video and above 1 lengthens
     * it.
     */
    private val speedFactors = arrayOf(0.5, 1.0, 1.5, 2.0)

    /**
     * Each entry is the reciprocal of the matching speed factor, for example 1 / 1.5 for 1.5,
     * because atempo takes a playback speed rather than a duration multiplier.
     */
    private val audioTempos = arrayOf(2.0, 1.0, 1 / 1.5, 0.5)
    /**
     * Overwritten from the seek bar on every ChangeSpeed call before it is used.
     */
    private var speedIndex = 2

    private fun pickVideo() {

        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "pick Video"),
            pickRequestCode
        )
    }

    fun setupPlayer() {
        outputPath = FileHelper(this).slowMotionOutputPath
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.setOnPreparedListener {
            binding.videoView.start()
        }
    }
    /**
     * Sends outputPath as ChangeSpeed set it, with the source extension appended; the interstitial
     * is requested without waiting for its callback.
     */
    private fun shareResult() {
        AdsHelper.showInterstitial(this) {}
        val intent = Intent(this, AudioVideoShareActivity::class.java)
        intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, outputPath)
        intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
        startActivity(intent)
        finish()
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing data Intent or Uri throws at !!; a cancelled pick closes the screen.
        if (requestCode == pickRequestCode && RESULT_OK == resultCode) {
            videoUri = data!!.data!!
            setupPlayer()
        } else {
            finish()
            return
        }


    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SlowMotionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setDisplayShowHomeEnabled(true);
        AdBannerLoader.loadAd(this, false, binding.nativeAdContainerAd, false) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }
        // Because the picker opens at once, videoUri is set only after a result arrives.
        pickVideo()

        binding.toolbar.setNavigationOnClickListener{onBackPressed()}

    }

}
