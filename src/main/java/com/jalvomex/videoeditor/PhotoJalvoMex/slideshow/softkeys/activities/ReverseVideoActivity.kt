/*
 * Lets the user pick one video, previews it, then writes a reversed copy with ffmpeg and hands the
 * result to AudioVideoShareActivity. onCreate opens the picker at once. onActivityResult stores
 * the Uri and calls setupPlayer, or finishes the screen if nothing usable came back. ReverseVideo
 * shows a three-button dialog whose choices call reverseVideo with or without audio reversal.
 * reverseVideo runs ffmpeg asynchronously, shows progress through ProgressDialog2 from the
 * statistics callback, and on success opens the share screen and finishes; videoUri and outputPath
 * are the state these steps share.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.MediaController
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2
import app.ui.binding.ReverseVideoBinding
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.Config.RETURN_CODE_SUCCESS
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.StatisticsCallback
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import java.io.File

class ReverseVideoActivity : AppCompatActivity() {
    /**
     * Request code 0 for the picker; onActivityResult compares against it, and any other code or a
     * non-OK result closes the screen.
     */
    private  var pickRequestCode: Int = 0
    /**
     * Set only in onActivityResult; because it is lateinit, reading it earlier, for example by
     * calling reverseVideo before a pick, throws.
     */
    lateinit var  videoUri: Uri
    lateinit  var  outputPath: String
    lateinit var binding:ReverseVideoBinding
    fun ReverseVideo(view: View) {
        val inflater = LayoutInflater.from(this)
        val subView: View = inflater.inflate(R.layout.dialog_reverse_layout, null)

        val dialog: AlertDialog =
            AlertDialog.Builder(this).setView(subView).create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Gives the dialog window a transparent background, so only the inflated layout's own
        // drawing shows.
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)

        val btnReverseVideo = subView.findViewById<ImageView>(R.id.btn_reverse_video)
        val btnReverseWithAudio = subView.findViewById<ImageView>(R.id.btn_reverse_video_with_audio)
        val btncancel = subView.findViewById<ImageView>(R.id.btn_dialog_cancel)

        // Both options dismiss the dialog first and then start reversing; false leaves the audio
        // in its original order, and true reverses it as well.
        btnReverseVideo.setOnClickListener {

            dialog.dismiss()

            reverseVideo(false)


        }
        btnReverseWithAudio.setOnClickListener {


            dialog.dismiss()

            reverseVideo(true)


        }


        btncancel.setOnClickListener { dialog.dismiss() }


        dialog.show()
    }

    fun reverseVideo(isWithAudio: Boolean) {
        ProgressDialog2.show2(this, "Progress", "Reversing Video!!!")
              binding.videoView.pause()

        // Gives the output the source file's extension, e.g. a new base path + ".mp4", so ffmpeg
        // writes the same container type.
        outputPath = FileHelper(this).reverseVideoOutputPath + "." + File(FilePathUtils.getFilePath(this,videoUri)).extension

        // Default command: -y overwrites any file already at outputPath, and the reverse filter
        // flips the frame order while the audio keeps playing forward.
        var cmdVideo = arrayOf(
            "-y",
            "-i",
            File(FilePathUtils.getFilePath(this,videoUri)).absolutePath,
            "-vf",
            "reverse",
            outputPath
        )

        // With audio, areverse is added so the sound runs backwards along with the frames.
        if (isWithAudio)

            cmdVideo = arrayOf(
                "-y",
                "-i",
                File(FilePathUtils.getFilePath(this,videoUri)).absolutePath,
                "-vf",
                "reverse",
                 "-af",
                "areverse",
                outputPath
            )


        // Success opens the share screen with the single output path (total count 1), then
        // dismisses progress and finishes. Any other return code, including a cancel, only shows
        // Error and dismisses progress, so the picked video stays loaded for another try.
        FFmpeg.executeAsync(cmdVideo) { executionId, returnCode ->
            when (returnCode) {
                RETURN_CODE_SUCCESS -> {
                        AdsHelper.showInterstitial(this) {}
                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()

                    val intent = Intent(this, AudioVideoShareActivity::class.java)
                    intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, outputPath)
                    intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
                    startActivity(intent)

                    ProgressDialog2.dismiss2()
                    finish()
                }
                else -> {
                    Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    ProgressDialog2.dismiss2()
                }
            }
        }

        // Statistics are reset and the callback is registered after the job is queued. Both calls
        // are static on Config, so the callback registered last receives the updates.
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
        // Base path without extension; reverseVideo takes a new one and appends the source extension.
        outputPath = FileHelper(this).reverseVideoOutputPath

        // The preview starts playing as soon as it is prepared.
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoURI(videoUri)
        binding.videoView.setOnPreparedListener {
            binding.videoView.start() }


    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A missing data Intent or Uri makes the !! throw; cancelling the picker finishes the
        // activity.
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
        binding = ReverseVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The action bar is hidden, so navigation goes through binding.toolbar, whose click calls
        // onBackPressed.
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true);
        supportActionBar!!.setDisplayShowHomeEnabled(true);
        // The lambda passed to the loader hides the ad container.
        AdBannerLoader.loadAd(this, false, binding.nativeAdContainerAd, false) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }
        // The picker opens immediately, so the preview is set up only after a video comes back.
        pickVideo()
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

}
