/*
 * Serves as the home screen: each button either opens a tool activity directly or starts a
 * pick-and-trim chain whose steps return through onActivityResult. The GIF chain runs the in-app
 * file picker, then the trimmer on a content Uri for the chosen file, then VideoToGifActivity. The
 * trim chain runs the system video picker, then the trimmer, then the share screen, and an audio
 * pick goes straight to format conversion. The isGifPick flag is set by the button that starts a
 * chain, is the only state shared across these callbacks, and decides where a trimmer result goes.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.home

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.cache.progress.FileHelper
import app.ui.binding.HomeFragmentBinding

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.AudioFormatChangeActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.AudioVideoShareActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.CompressVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.MergeAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.PickMixAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.ReverseVideoActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SlowMotionActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.SplitAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoFilterActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoToAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoToGifActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.FilePickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.OutputFolderActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.activities.RecordAudioActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils.TrimMode
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils.VideoTrimmer

import java.io.File

class HomeFragment : Fragment() {

    /**
     * Holds the view binding only between onCreateView and onDestroyView; every access uses !!, so
     * touching it outside that window throws.
     */
    private var binding: HomeFragmentBinding? = null
    private lateinit var homeViewModel: HomeViewModel
    private val REQUEST_VIDEO_TRIMMER = 1
    private val VIDEO_PICK_GALLERY_CODE = 2
    private val AUDIO_PICK_GALLERY_CODE = 3
    private var STORAGE_PERMISSION = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

    /**
     * Request code 0 for the in-app file picker; onActivityResult tests it first, and an OK result
     * carrying it returns before the trimmer or audio branches.
     */
    private var filePickerRequestCode = 0
    /**
     * Records which chain started the trimmer, since both chains receive the same
     * VideoTrimmer.REQUEST_CODE; pickVideo clears it and VideoToGif sets it.
     */
    private var isGifPick = false

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        binding = HomeFragmentBinding.inflate(inflater, container, false)
        val root = binding!!.root

        binding!!.btnVideoToGif.setOnClickListener { VideoToGif(it) }
        binding!!.btnCompressVideo.setOnClickListener { CompressVideo(it) }
        binding!!.btnChangeSpeed.setOnClickListener { ChangeSpeed(it) }
        binding!!.btnFilterVideo.setOnClickListener { openVideoFilter(it) }
        binding!!.btnReverseVideo.setOnClickListener { ReverseVideo(it) }
        binding!!.btnVideoToAudio.setOnClickListener { openVideoToAudio(it) }
        binding!!.btnTrimVideo.setOnClickListener { pickVideo(it) }

        binding!!.btnRecordAudio.setOnClickListener {
            openActivity(RecordAudioActivity::class.java)
        }
        binding!!.btnConvertAudio.setOnClickListener {
            pickAudio()
        }
        binding!!.btnMergeAudio.setOnClickListener {
            openActivity(MergeAudioActivity::class.java)
        }
        binding!!.btnSplitAudio.setOnClickListener {
            openActivity(SplitAudioActivity::class.java)
        }
        binding!!.btnVideoOutput.setOnClickListener {
            openOutputFolder(OutputFolderActivity.VALUE_VIDEO)
        }
        binding!!.btnAudioOutput.setOnClickListener {
            openOutputFolder(OutputFolderActivity.VALUE_AUDIO)
        }
        binding!!.btnMixAudio.setOnClickListener {
            openActivity(PickMixAudioActivity::class.java)
        }

        return root
    }

    private fun pickAudio() {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "audio/*"
        pickIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(pickIntent, "Select Audio"), AUDIO_PICK_GALLERY_CODE)
    }


    @SuppressLint("UseRequireInsteadOfGet")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A video picked for GIF conversion is trimmed first; the trimmer result is handled below
        if (requestCode == filePickerRequestCode && Activity.RESULT_OK == resultCode) {
            // Turns the absolute path from the picker's extra into a content Uri through
            // FileProvider, under the authority packageName plus .provider; getUriForFile throws
            // if the file lies outside the provider's configured paths.
            VideoTrimmer.of(
                FileProvider.getUriForFile(
                    context!!,
                    "${context!!.packageName}.provider",
                    File(data!!.getStringExtra(FilePickerActivity.extraVideoUrl))
                ).toString()
            )
                .setOutputName("trimmed_video")
                .setOutputDir(FileHelper(context!!).getVideoToGifPath())
                .setMode(TrimMode.DEFAULT)
                .start(this)
            // Returning here keeps this result from being re-tested by the branches below.
            return
        }
        // Both chains end with VideoTrimmer.REQUEST_CODE, so the flag, not the request code,
        // chooses the destination.
        if (isGifPick) {
            if (requestCode == VideoTrimmer.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                val intent = Intent(context, VideoToGifActivity::class.java)
                // The trimmed output, as extracted by VideoTrimmer.getResult, becomes the GIF
                // screen's input video.
                intent.putExtra(VideoToGifActivity.getVideoPathKey(), VideoTrimmer.getResult(data))
                startActivity(intent)
                return
            }
        } else {
            if (requestCode == VIDEO_PICK_GALLERY_CODE && resultCode == Activity.RESULT_OK) {
                // The picked Uri goes to the trimmer as a string, and the output is written to the
                // trim directory under a name from FileHelper.videoOutputName.
                VideoTrimmer.of(data!!.data.toString())
                    .setOutputDir(FileHelper(context!!).getVideoTrimPath())
                    .setOutputName(FileHelper(context!!).videoOutputName())
                    .setMode(TrimMode.DEFAULT)
                    .start(this)
                return
            }
            if (requestCode == VideoTrimmer.REQUEST_CODE && resultCode == Activity.RESULT_OK) {
                // Opens the share screen for exactly one item, the trimmed video.
                val intent = Intent(context, AudioVideoShareActivity::class.java)
                intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, VideoTrimmer.getResult(data))
                intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
                startActivity(intent)
            }
        }
        // Sits outside the isGifPick branches, so an audio pick is handled whichever value the
        // flag was left with.
        if (requestCode == AUDIO_PICK_GALLERY_CODE && resultCode == Activity.RESULT_OK) {
            val audioUri = data!!.data

            val intent = Intent(context, AudioFormatChangeActivity::class.java)
            val mmr = MediaMetadataRetriever()
            mmr.setDataSource(context, audioUri)
            mmr.release()
            // Passes the picked audio Uri as a string under the literal key FILE_URI.
            intent.putExtra("FILE_URI", audioUri.toString())

            startActivity(intent)
        }
    }


    /**
     * Like the other View-taking launchers below, the parameter only fits the click-listener call
     * and is never read.
     */
    fun CompressVideo(view: View) {
        openActivity(CompressVideoActivity::class.java)
    }

    fun ChangeSpeed(view: View) {
        openActivity(SlowMotionActivity::class.java)
    }


    fun ReverseVideo(view: View) {
        openActivity(ReverseVideoActivity::class.java)
    }

    fun openVideoToAudio(view: View) {
        openActivity(VideoToAudioActivity::class.java)
    }

    /**
     * Dropping the binding lets the destroyed view hierarchy be collected while the fragment
     * itself lives on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Tells OutputFolderActivity which kind of output to list through KEY_OUTPUT_TYPE, using
     * VALUE_VIDEO or VALUE_AUDIO from the buttons above.
     */
    private fun openOutputFolder(outputType: String) {
        val intent = Intent(context, OutputFolderActivity::class.java)
        intent.putExtra(OutputFolderActivity.KEY_OUTPUT_TYPE, outputType)
        startActivity(intent)
    }


    /**
     * Sets the flag before launching so the later trimmer result is routed to VideoToGifActivity;
     * the in-app picker intent is wrapped in a chooser and answers with filePickerRequestCode.
     */
    fun VideoToGif(view: View) {
        isGifPick = true
        val intent = Intent(context, FilePickerActivity::class.java)
        intent.putExtra(FilePickerActivity.actionPick, FilePickerActivity.actionVideoToGif)
        startActivityForResult(Intent.createChooser(intent, "Select Video"), filePickerRequestCode)
    }


    fun openVideoFilter(view: View) {
        openActivity(VideoFilterActivity::class.java)
    }

    /**
     * Starts the given activity with a bare explicit intent carrying no extras.
     */
    fun openActivity(activityClass: Class<*>) {
        val intent = Intent(context, activityClass)
        startActivity(intent)
    }

    /**
     * Clears the flag so the trimmer result from this chain opens the share screen instead of the
     * GIF tool.
     */
    fun pickVideo(view: View) {
        isGifPick = false
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "video/*"
        pickIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(pickIntent, "Select Video"), VIDEO_PICK_GALLERY_CODE)
    }
}
