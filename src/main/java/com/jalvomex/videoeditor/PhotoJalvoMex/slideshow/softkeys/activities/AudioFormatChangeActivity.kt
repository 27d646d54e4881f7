/*
 * Lets the user preview an audio file and convert it to another format with ffmpeg at a chosen
 * quality. onCreate turns the FILE_URI extra into a file path, reads bitrate and duration from the
 * file's metadata, and starts an ExoPlayer on it. Picking another file through the chooser repeats
 * the metadata read and re-prepares the same player. The "use as" radio group limits which output
 * formats can be chosen. The convert button reads the checked format and the slider position,
 * builds an ffmpeg command and runs it asynchronously, showing a percentage in a progress dialog
 * and opening the share screen when the conversion succeeds.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R

import app.ui.binding.AudioFormatChangeBinding
import app.cache.progress.FileHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import app.cache.progress.ProgressDialog2

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import java.io.File
import java.util.ArrayList
import java.util.Locale

class AudioFormatChangeActivity : AppCompatActivity(), Player.EventListener,
    RadioGroup.OnCheckedChangeListener {
    /**
     * Duration from metadata, used as the total when computing conversion progress; it stays at
     * its last value, initially 0, if the metadata cannot be read.
     */
    private var duration: Long = 0
    /**
     * Source bitrate reported by METADATA_KEY_BITRATE; convertAudio scales it according to the
     * quality slider.
     */
    private var bitrate = 0
    lateinit var audioPath: String
    /**
     * Request code passed to the audio chooser; onActivityResult only acts on results that carry
     * it.
     */
    private var pickRequestCode = 0
    lateinit var audioUri: Uri
    lateinit var exoPlayer: SimpleExoPlayer
    /**
     * Taken from the checked format button's label and appended to the output path, so each label
     * must be an extension ffmpeg recognises.
     */
    private var outputFormat = "mp3"
    lateinit var outputPath: String
    lateinit var audioTitle: String
    /**
     * Label of the checked "use as" option; updateRadioSelection handles "Music", "Ringtone",
     * "Alarm" and "Notification".
     */
    private var audioType = "Music"
    lateinit var binding: AudioFormatChangeBinding
    /**
     * Labels for slider positions 0 to 2, which convertAudio maps to bitrate changes.
     */
    private fun createQualityLevels(): ArrayList<String> {
        val qualityLevels = ArrayList<String>()
        qualityLevels.add("Min")
        qualityLevels.add("Med")
        qualityLevels.add("Max")
        return qualityLevels
    }

    /**
     * A missing key fails at !! and a non-numeric value fails in toInt or toLong, and both throw
     * RuntimeExceptions. The catch drops these errors, so fields already set keep their values and
     * the title is not refreshed. release runs in every case.
     */
    private fun loadMetadata() {
        val mediaMetadataRetriever = MediaMetadataRetriever()
        try {
            mediaMetadataRetriever.setDataSource(audioPath)
            bitrate =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)!!
                    .toInt()
            // Keeps the file name up to its first dot, so "my.song.mp3" gives "my".
            audioTitle = File(audioPath).name.split(".")[0]
            duration =
                mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!
                    .toLong()
            showAudioTitle()
        } catch (unused: RuntimeException) {
            // Missing or unreadable metadata is ignored
        } finally {
            mediaMetadataRetriever.release()
        }
    }

    private fun setControlsEnabled(enabled: Boolean) {
        binding.mp3Button.isEnabled = enabled
        binding.m4aButton.isEnabled = enabled
        binding.wavButton.isEnabled = enabled
        binding.flacButton.isEnabled = enabled
        binding.aacButton.isEnabled = enabled
        binding.oggButton.isEnabled = enabled
        binding.amrButton.isEnabled = enabled
    }

    /**
     * Enables the format buttons and checks a default one for each purpose. Music allows every
     * format and defaults to MP3, Ringtone allows only WAV, and Alarm and Notification allow only
     * M4A. Any other label returns without changing anything.
     */
    private fun updateRadioSelection() {
        val radioButton: RadioButton
        when (audioType) {
            "Music" -> {
                setControlsEnabled(true)
                radioButton = binding.mp3Button
            }
            "Ringtone" -> {
                setControlsEnabled(false)
                binding.wavButton.isEnabled = true
                radioButton = binding.wavButton
            }
            else -> {
                if (audioType != "Alarm" && audioType != "Notification") {
                    return
                }
                setControlsEnabled(false)
                binding.m4aButton.isEnabled = true
                radioButton = binding.m4aButton
            }
        }
        // Checking the button changes selectConvertTypeGroup's checked id, which ConvertFormat
        // reads to pick the output format.
        radioButton.isChecked = true
    }

    private fun showAudioTitle() {
        binding.audioTitle.text = audioTitle
    }

    /**
     * audioUri must be set before this runs. Registering this activity as a listener lets
     * onPlayerError react to playback failures, and playWhenReady starts playback as soon as the
     * source is prepared.
     */
    private fun initPlayer() {
        val trackSelector = DefaultTrackSelector()
        val loadControl = DefaultLoadControl()
        exoPlayer = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this))
            .setTrackSelector(trackSelector).setLoadControl(loadControl).build()

        binding.audioConvertPlayerView.useController = true
        binding.audioConvertPlayerView.requestFocus()
        binding.audioConvertPlayerView.player = exoPlayer
        exoPlayer.playWhenReady = true
        exoPlayer.addListener(this)
        prepareMediaSource()
    }

    /**
     * Also called from onActivityResult, which swaps in a newly picked file on the same player
     * instance.
     */
    private fun prepareMediaSource() {
        exoPlayer.prepare(
            ProgressiveMediaSource.Factory(
                DefaultDataSourceFactory(
                    this,
                    "Audiopicker"
                )
            )
                .createMediaSource(audioUri)
        )
    }

    /**
     * A format button must be checked, because its text becomes the extension. For example, "mp3"
     * gives the path newOutputPath() + ".mp3".
     */
    fun ConvertFormat(view: View) {
        outputFormat =
            findViewById<RadioButton>(binding.selectConvertTypeGroup.checkedRadioButtonId).text.toString()
        outputPath = FileHelper(this).newOutputPath() + "." + outputFormat

        convertAudio(File(audioPath), outputPath)
    }

    /**
     * The result returns to onActivityResult under pickRequestCode.
     */
    fun OnChangeMusicBtn(view: View) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
        intent.type = "audio/*"
        startActivityForResult(Intent.createChooser(intent, "Select Audio"), pickRequestCode)
    }

    override fun onSeekProcessed() {
        super.onSeekProcessed()
    }

    override fun onLoadingChanged(value: Boolean) {
        super.onLoadingChanged(value)
    }

    override fun onPlaybackParametersChanged(parameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(parameters)
    }

    /**
     * Conversion only starts for an existing, readable file; in every other case the method only
     * logs the problem and returns.
     */
    fun convertAudio(
        file: File?,
        outputPath: String
    ) {
        if (file != null && file.exists()) {
            if (file.canRead()) {
                // Bitrate for the selected quality level, in bits per second
                var targetBitrate = bitrate
                // With a bitrate of 320000, position 0 gives 64000, position 1 gives 160000 and
                // position 2 gives 320128. Any other position sets the bitrate to 0.
                when (binding.seekBarWithIntervals.progress) {
                    0 -> {
                        targetBitrate /= 5
                    }
                    1 -> {
                        targetBitrate /= 2
                    }
                    2 -> {
                        targetBitrate += 128
                    }
                    else -> {
                        targetBitrate = 0
                    }
                }
                val bitrateArg = "$targetBitrate"
                // -y overwrites an existing output file. No encoder is named, so ffmpeg picks the
                // container and encoder from the output extension.
                val command = arrayOf(
                    "-y",
                    "-i",
                    file.path,
                    "-b:a",
                    bitrateArg,
                    outputPath
                )
                // The dialog is shown before ffmpeg starts, and the completion callback dismisses
                // it after either the error branch or the success branch.
                ProgressDialog2.show2(
                    this,
                    "Converting Audio",
                    "Converting your audio!!!"
                )
                // Pauses the preview so it does not play while the conversion runs.
                exoPlayer.playWhenReady = false
                // executeAsync returns at once, and the lambda runs when ffmpeg finishes. On
                // success, the lambda shows an interstitial, passes the output path to
                // AudioVideoShareActivity as its only item and closes this screen.
                FFmpeg.executeAsync(command) { _, rc ->
                    when {
                        rc != Config.RETURN_CODE_SUCCESS -> {
                            Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                        }
                        else -> {
                            AdsHelper.showInterstitial(this@AudioFormatChangeActivity, {})
                            Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                            val intent = Intent(this, AudioVideoShareActivity::class.java)
                            intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, outputPath)
                            intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
                            startActivity(intent)
                            finish()
                        }
                    }
                    ProgressDialog2.dismiss2()
                }

                // Statistics are reset so that progress for this run starts from zero. Each update
                // is posted through runOnUiThread before it touches the dialog, and the percentage
                // compares the encoded time with the duration read from metadata.
                Config.resetStatistics()
                Config.enableStatisticsCallback { statistics ->
                    runOnUiThread {
                        ProgressDialog2.setMessage(
                            "Converting your audio..." + ProgressDialog2.calculateProgress(
                                statistics.time,
                                duration
                            ) + "%"
                        )
                    }
                }
                return
            }
            Log.e("AudioConvertFragment", "[convert] Can't read the file. Missing permission? ")
        } else {
            Log.e("AudioConvertFragment", "[convert] file not exists ")
        }
    }

    override fun onIsPlayingChanged(value: Boolean) {
        super.onIsPlayingChanged(value)
    }

    /**
     * Only a path containing "flac", in any case, gets an explanatory dialog; other errors are
     * only passed to super.
     */
    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
        if (audioPath.lowercase(Locale.getDefault())
                .contains("flac")
        ) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle("Alert")
                .setMessage("Application is Unable to play Flac File. But You can Convert Audio File !!")
                .setCancelable(false)
                .setPositiveButton("Ok") { dialog, _ ->
                    dialog.dismiss()
                }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    override fun onRepeatModeChanged(value: Int) {
        super.onRepeatModeChanged(value)
    }

    override fun onPositionDiscontinuity(value: Int) {
        super.onPositionDiscontinuity(value)
    }

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super.onTimelineChanged(timeline, manifest, reason)
    }

    override fun onTracksChanged(
        trackGroups: TrackGroupArray,
        trackSelections: TrackSelectionArray
    ) {
        super.onTracksChanged(trackGroups, trackSelections)
    }

    /**
     * Reads the label of the group's checked button rather than using checkedId, then refreshes
     * which formats are allowed.
     */
    override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
        audioType =
            findViewById<RadioButton>(binding.useAsAudioGroup.checkedRadioButtonId).text.toString()
        updateRadioSelection()
    }

    /**
     * The order of steps matters here: the binding must exist before the views are set up,
     * audioPath must be resolved before loadMetadata, and audioUri must be set before initPlayer.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = AudioFormatChangeBinding.inflate(layoutInflater)

        setContentView(binding.root)
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Convert Audio"
        binding.seekBarWithIntervals.setIntervals(createQualityLevels())
        // The slider starts at position 2 ("Max"), so a default conversion uses the source bitrate
        // plus 128.
        binding.seekBarWithIntervals.setProgress(2)
        // The launching intent must carry FILE_URI. A URI without a file path closes the screen.
        audioUri = Uri.parse(getIntent().getStringExtra("FILE_URI"))
        // Returning here skips initPlayer, which is why onDestroy checks whether exoPlayer was
        // initialised before releasing it.
        audioPath = FilePathUtils.getFilePath(this, audioUri) ?: return unsupportedAudio()
        binding.useAsAudioGroup.setOnCheckedChangeListener(this)
        loadMetadata()
        initPlayer()

        AdBannerManager.showBanner(
            findViewById<RelativeLayout>(R.id.rl_banner_container),
            this,
            findViewById<LinearLayout>(R.id.llBannerContainer),
            findViewById<TextView>(R.id.tvAdLabel)
        )

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * Releases the player only if onCreate got as far as building it.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (!::exoPlayer.isInitialized) return
        exoPlayer.playWhenReady = false
        exoPlayer.release()
    }

    /**
     * Ends the screen; any caller must stop its own work after calling this, as onCreate does
     * through return.
     */
    private fun unsupportedAudio() {
        Toast.makeText(this, "Select a valid Format audio", Toast.LENGTH_SHORT).show()
        finish()
    }

    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayerStateChanged(playWhenReady, playbackState)
    }



    /**
     * audioUri is replaced before the path lookup. When no path is found, the method returns
     * without reloading the metadata or the player, so the previous audioPath stays in use.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && resultCode == Activity.RESULT_OK) {
            audioUri = data!!.data!!
            audioPath = FilePathUtils.getFilePath(this, audioUri) ?: return
            loadMetadata()
            prepareMediaSource()
        }
    }
}
