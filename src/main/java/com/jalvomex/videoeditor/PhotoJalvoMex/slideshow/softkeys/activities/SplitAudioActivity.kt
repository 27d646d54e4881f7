/*
 * Lets the user pick an audio file, plays it, and cuts it into two MP3 files at a split point
 * chosen in whole seconds. onCreate builds the player and opens the picker. onActivityResult
 * resolves a file path and calls setupPlayer, which prepares playback and then initDuration to
 * size the seekbar. startTime, currentProgress and durationMs are shared by the seekbar callbacks
 * and splitAudio, so a split uses whatever the seekbar last set. splitAudio runs two FFmpeg cuts
 * one after the other and passes both output paths to AudioVideoShareActivity.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.app.Activity
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.SeekBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.snackbar.Snackbar
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper

import app.ui.binding.SplitAudioBinding
import app.cache.progress.FileHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import app.cache.progress.ProgressDialog2

/**
 * The activity is its own seekbar listener, and setupPlayer also registers it as a player
 * listener, though no Player.EventListener callbacks are overridden here.
 */
class SplitAudioActivity : AppCompatActivity(), Player.EventListener, SeekBar.OnSeekBarChangeListener {

    lateinit var binding: SplitAudioBinding

    /**
     * audioPath is the file path given to ExoPlayer and FFmpeg, while audioPathUri is the picker's
     * URI, used for metadata; both are set only in onActivityResult.
     */
    lateinit var audioPath: String
    lateinit var audioPathUri: Uri

    /**
     * Request code checked in onActivityResult; any other code, or a cancelled pick, closes the
     * screen.
     */
    private var PICK_AUDIO_FILE = 0

    lateinit var exoPlayer: SimpleExoPlayer
    /**
     * Split point in milliseconds, always a whole number of seconds because it is computed as
     * seekbar progress times 1000.
     */
    private var startTime:Long = 0
    private var durationMs:Long = 0

    lateinit var outputAudio1:String
    lateinit var outputAudio2:String

    private var currentProgress : Int = 0
    /**
     * Mirrors the seekbar maximum so OnPlus can cap progress without reading the view.
     */
    private var max : Int = 0

    /**
     * The seekbar works in whole seconds and defaults to the midpoint. For example, 185000 ms
     * gives a max of 185, progress 92 and startTime 92000. A file the platform cannot read, or one
     * without a duration tag, closes the screen as a failed pick does.
     */
    private fun initDuration() {
        val mmr = MediaMetadataRetriever()
        try {
            // A missing duration makes the !! throw a NullPointerException, which is a
            // RuntimeException and so lands in the same catch.
            mmr.setDataSource(this, audioPathUri)
            durationMs = java.lang.Long.parseLong(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!)
        } catch (unused: RuntimeException) {
            finish()
            return
        }
        // Integer division drops the partial second, e.g. 185900 ms still gives a max of 185.
        binding.seekbarSplitTime.max = (durationMs.toInt() / 1000)
        max = (durationMs.toInt() / 1000)
        currentProgress = (durationMs.toInt() / 1000 / 2)
        startTime = (currentProgress * 1000).toLong()
        binding.splitTimeText.text = formatTime(startTime)
        // When the value changes, setting progress fires onProgressChanged, which pauses playback
        // and seeks the player to startTime.
        binding.seekbarSplitTime.progress = currentProgress
        binding.splitTimeText.text = formatTime(startTime)
    }

    private fun openAudioPicker() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "audio/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), PICK_AUDIO_FILE)
    }

    private fun setupPlayer() {
        binding.audioconvertPlayerView.useController = true
        binding.audioconvertPlayerView.requestFocus()
        binding.audioconvertPlayerView.player = exoPlayer
        exoPlayer.addListener(this)
        val dataSourceFactory = ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this, "Audiopicker"))
        // The file path is parsed as a Uri. prepare comes before initDuration, and playWhenReady
        // is set afterwards, so playback resumes from the midpoint seek.
        val mediaSource = dataSourceFactory.createMediaSource(Uri.parse(audioPath))
        exoPlayer.prepare(mediaSource)
        initDuration()
        exoPlayer.playWhenReady = true
    }

    private fun splitAudio() {
        // Rejects a split under 100 ms, or one equal to the duration or 100 ms short of it. Since
        // startTime is whole seconds, progress 0 (startTime 0) is the usual case caught here.
        if (startTime < 100 || startTime == durationMs || startTime == durationMs - 100) {
            Snackbar.make(binding.card1, "Audio split time must be greater than zero or lest than audio duration", Snackbar.LENGTH_SHORT).show()
        } else {
            // Each output gets a fresh path from createOutputPath with a fixed .mp3 extension,
            // even though the streams are copied rather than re-encoded.
            outputAudio1 = FileHelper(this).createOutputPath() + ".mp3"
            // "-c copy" copies the streams without re-encoding. Times are given in seconds, e.g.
            // 92000 ms gives "92.0".
            val complexCommand1 = arrayOf(
                "-ss",
                "00:00:00",
                "-t",
                "${startTime / 1000.0}",
                "-i",
                audioPath,
                "-c",
                "copy",
                outputAudio1
            )
            ProgressDialog2.show2(this@SplitAudioActivity, "Progress", "Spliting Audio!!!")

            // Cuts the part before the split point first, then the part after it
            FFmpeg.executeAsync(complexCommand1) { executionId1: Long, returnCode0: Int ->
                if (Config.RETURN_CODE_SUCCESS != returnCode0) {
                    // A cancel also shows a toast; any other failure shows only the snackbar.
                    if (Config.RETURN_CODE_CANCEL == returnCode0) {
                        Toast.makeText(this@SplitAudioActivity, "Error", Toast.LENGTH_SHORT).show()
                    }
                    Snackbar.make(
                        this@SplitAudioActivity,
                        binding.card1,
                        "Select a valid Format audio",
                        Snackbar.LENGTH_SHORT
                    ).show()
                    ProgressDialog2.dismiss2()
                } else {

                    outputAudio2 = FileHelper(this@SplitAudioActivity).createOutputPath() + ".mp3"

                    // Here -ss seeks the input to the split point and -t is given the full
                    // duration, so the output runs to the end of the file. For example, a split at
                    // 92000 ms starts at 92.0.
                    val complexCommand2 = arrayOf(
                        "-ss",
                        "${startTime / 1000.0}",
                        "-t",
                        "${durationMs / 1000.0}",
                        "-i",
                        audioPath,
                        "-c",
                        "copy",
                        outputAudio2
                    )

                    FFmpeg.executeAsync(complexCommand2) { executionId2, returnCode ->
                        if (Config.RETURN_CODE_SUCCESS != returnCode) {
                            if (Config.RETURN_CODE_CANCEL == returnCode) {
                                Toast.makeText(this@SplitAudioActivity, "Error", Toast.LENGTH_SHORT).show()
                            }
                            Snackbar.make(
                                this@SplitAudioActivity,
                                binding.card1,
                                "Select a valid Format audio",
                                Snackbar.LENGTH_SHORT
                            ).show()
                            ProgressDialog2.dismiss2()
                        } else {

                            Toast.makeText(this@SplitAudioActivity, "Done", Toast.LENGTH_SHORT).show()
                            // The ad callback is empty, and navigation below goes ahead without
                            // waiting on it.
                            AdsHelper.showInterstitial(this@SplitAudioActivity) {}

                            val intent = Intent(this@SplitAudioActivity, AudioVideoShareActivity::class.java)
                            val extraKeys = AudioVideoShareActivity.extraKeys
                            intent.putExtra(extraKeys.itemPath1Key,outputAudio1)
                            intent.putExtra(extraKeys.itemPath2Key,outputAudio2)
                            // Both outputs go in under separate keys, together with a count of 2.
                            intent.putExtra(extraKeys.totalItemsKey,2)
                            startActivity(intent)

                            ProgressDialog2.dismiss2()
                            finish()
                        }
                    }
                }
            }

            // Statistics are reset and the progress callback is registered after both cuts are
            // queued. runOnUiThread moves the dialog update onto the main thread, since the
            // callback may arrive on another one.
            Config.resetStatistics()
            Config.enableStatisticsCallback { statistics ->
                runOnUiThread {
                    ProgressDialog2.setMessage("Creating your audio..." + ProgressDialog2.calculateProgress(statistics.time, 10f) + "%")
                }
            }
        }
    }



    /**
     * Example: 92000 ms gives "01:32", and 3725000 ms gives "1:02:05". At zero, zeroPrefix is ":",
     * so the result is ":00:00".
     */
    fun formatTime(time: Long): String {
        val zeroPrefix = if (time.toInt() == 0) ":" else ""
        val hr = (time / (3600 * 1000)).toInt()
        val min = (time % (3600 * 1000)).toInt() / (60 * 1000)
        val sec = (time % (3600 * 1000) % (60 * 1000) / 1000).toInt()
        // Minutes are always padded to two digits, and the hour field appears only when hours are
        // above zero.
        return (if (hr > 0) "$hr:" else zeroPrefix) + (if (min < 10) "0$min" else "" + min) + ":" + if (sec < 10) "0$sec" else "" + sec
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SplitAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The action bar is hidden, so back navigation comes from binding.toolbar below rather
        // than from these settings.
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Split Audio"

        AdBannerLoader.loadAd(this, false,
            binding.nativeAdContainerAd, false) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }

        val trackSelector = DefaultTrackSelector()
        val loadControl = DefaultLoadControl()
        // The player is built before the picker opens because setupPlayer, onBackPressed and
        // onDestroy all assume it is already initialized.
        exoPlayer = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this))
            .setTrackSelector(trackSelector).setLoadControl(loadControl).build()
        binding.seekbarSplitTime.setOnSeekBarChangeListener(this)
        // The picker opens as soon as the screen is created, and its result drives everything
        // else.
        openAudioPicker()

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Picking again reruns setupPlayer on the same player, which prepares the new source and
     * resets the seekbar to the new midpoint.
     */
    fun OnChangeMusicBtn(view: View) {
        openAudioPicker()
    }

    fun OnSplitAudio(view: View) {

        splitAudio()

    }

    /**
     * Steps back one second, never below 0. Setting progress triggers onProgressChanged, which
     * updates startTime and seeks.
     */
    fun OnMinus(view: View) {
        var s = binding.seekbarSplitTime.progress
        if (s > 0) s--
        currentProgress = s
        binding.seekbarSplitTime.progress = currentProgress
    }

    /**
     * Steps forward one second, never above max, through the same onProgressChanged path.
     */
    fun OnPlus(view: View) {
        var s = binding.seekbarSplitTime.progress
        if (s < max) s++
        currentProgress = s
        binding.seekbarSplitTime.progress = currentProgress
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_AUDIO_FILE && Activity.RESULT_OK == resultCode) {
            // Both !! require the picker to return an Intent with a URI. If FilePathUtils yields
            // null, the screen closes before setupPlayer runs.
            audioPathUri = data!!.data!!
            audioPath = FilePathUtils.getFilePath(this, audioPathUri) ?: return finish()
            setupPlayer()
        } else {
            finish()
        }
    }

    /**
     * Pauses playback after super.onBackPressed; onDestroy later releases the player.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        exoPlayer.playWhenReady = false
    }

    override fun onDestroy() {
        super.onDestroy()
        exoPlayer.playWhenReady = false
        exoPlayer.release()
    }

    /**
     * Every change, whether from the user or from code, pauses playback and seeks to the split
     * point. For example, progress 92 gives startTime 92000 and the label 01:32.
     */
    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        if (exoPlayer.playWhenReady) exoPlayer.playWhenReady = false
        currentProgress = progress
        startTime = (currentProgress * 1000).toLong()
        binding.splitTimeText.text = formatTime(startTime)
        exoPlayer.seekTo(startTime)
    }

    /**
     * Only the progress value matters here, so touch start and stop are ignored.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {}

}
