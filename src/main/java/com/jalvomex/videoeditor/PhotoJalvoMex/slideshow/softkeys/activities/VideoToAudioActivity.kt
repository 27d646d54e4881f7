/*
 * Lets the user pick a video, previews it in a VideoView and extracts its audio track to an MP3
 * with FFmpeg. The pick result stores videoUri and prepares the player, which also fixes
 * outputPath. VideoToMP3 then runs FFmpeg asynchronously, fills the progress dialog from FFmpeg's
 * statistics callback, and on success hands the file to AudioVideoShareActivity and closes.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.MediaController
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper

import app.ui.binding.VideoToAudioBinding
import app.cache.progress.ProgressDialog2
import app.cache.progress.FileHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils

import java.io.File

class VideoToAudioActivity : AppCompatActivity() {
    /**
     * Request code 0 is used both to launch the picker and to match its result.
     */
    private var pickRequestCode: Int = 0
    lateinit var videoUri: Uri
    lateinit var binding: VideoToAudioBinding
    lateinit var outputPath: String
    /**
     * Used only as the output file's extension; the FFmpeg command sets the format separately.
     */
    private var audioFormat="mp3"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.hide()
        binding=VideoToAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // If the banner does not load, the callback hides its container so it takes no space.
        AdBannerLoader.loadAd(this, false, binding.nativeAdContainerAd, false) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }
        pickVideo()
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }
    }
    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun pickVideo() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "pick Video"), pickRequestCode)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && Activity.RESULT_OK == resultCode) {
            videoUri = data!!.data!!
            initPlayer()
        } else {
            finish()

        }
    }

    fun initPlayer(){
        val fileHelper = FileHelper(this)
         // outputPath is fixed here, so VideoToMP3 must not run before a video has been picked.
         outputPath =  fileHelper.outputPath() + "." + audioFormat
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.setOnPreparedListener { mp ->
            seekPreview(
                mp
            )
        }
    }

    /**
     * Seeks to 500 ms once the video is prepared, so that frame shows before the user presses
     * play.
     */
    private fun seekPreview(mp: MediaPlayer) {
        binding.videoView.seekTo(500)
    }

    public fun VideoToMP3(view: View) {

        ProgressDialog2.show2(this, "Progress", "Changing speed!!!")
        binding.videoView.pause()
        // -y overwrites an existing file, -f mp3 sets the container, -ab 192000 sets a 192 kb/s
        // audio bitrate, and -vn drops the video stream.
        val complexCommand = arrayOf(
            "-y",
            "-i", File(
              FilePathUtils.getFilePath(this, videoUri)
            ).absolutePath,
            "-f", "mp3",
            "-ab", "192000",
            "-vn",
            outputPath
        )

        FFmpeg.executeAsync(
            complexCommand
        ) { executionId, returnCode ->
            if (returnCode != Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(this,"Error",Toast.LENGTH_SHORT).show()
                ProgressDialog2.dismiss2()
            }
            else{
                AdsHelper.showInterstitial(this@VideoToAudioActivity) { }
                Toast.makeText(this,"Done",Toast.LENGTH_SHORT).show()
                val intent = Intent(this, AudioVideoShareActivity::class.java)

                intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, outputPath)
                intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
                startActivity(intent)
                ProgressDialog2.dismiss2()

                finish()
            }
        }
        // Statistics are reset and the callback is enabled only after the command has been
        // launched.
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics -> runOnUiThread { updateProgress(statistics)} }

    }

    /**
     * Passes the encoded time and the preview's duration to calculateProgress and shows the result
     * as a percentage.
     */
    private fun updateProgress(statistics: Statistics) {
        ProgressDialog2.setMessage("Creating your video..." + ProgressDialog2.calculateProgress(
           statistics.time,
            binding.videoView.duration
        ) + "%")

    }

}
