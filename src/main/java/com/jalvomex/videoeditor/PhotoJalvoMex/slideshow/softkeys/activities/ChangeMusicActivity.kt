/*
 * Lets the user pick a video, pick an audio track, choose a span of that track with a trim bar,
 * and save a copy of the video whose sound is that span. The video picker opens at start, and its
 * result sets videoUri and the output path. The audio picker's result then fills audioPath, builds
 * a new MediaPlayer and sets up the trim bar. The VideoView plays muted while the MediaPlayer
 * plays the track, and one MediaController drives both. Save runs FFmpeg in the background and
 * opens the share screen on success.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import app.ui.binding.ChangeMusicBinding

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.google.android.material.internal.ViewUtils
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.AudioPickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views.WindowedSeekBar

import java.io.File

class ChangeMusicActivity : AppCompatActivity() {
    /**
     * The request codes tell the two picker results apart in onActivityResult: 0 for the video and
     * 1 for the audio.
     */
    private var pickRequestCode = 0
    private val audioRequestCode = 1

    /**
     * Set from the video picker result. Later steps read it with !!, and onAddMusic returns early
     * while it is null.
     */
    private var videoUri: Uri? = null
    /**
     * File path of the chosen track, or null when none is set or the last one failed to play. Save
     * refuses to run while it is null.
     */
    var audioPath: String? = null
        private set

    /**
     * preparePlayer replaces this for each new track, so read it through the property rather than
     * keeping an old reference.
     */
    var mediaPlayer = MediaPlayer()
        private set
    lateinit var binding: ChangeMusicBinding
    /**
     * Set by setupVideoPlayer and read both by the FFmpeg command and by the share screen.
     */
    lateinit var outputPath: String
    private var fileExtension = "mp3"

    /** The part of the track put under the video, in ms, as the trim bar shows it. */
    private var musicStartMs = 0
    /**
     * Both values are written only by the trim bar listener in setupTrimBar, from the track length
     * and the thumb percentages.
     */
    private var musicEndMs = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChangeMusicBinding.inflate(layoutInflater)

        setContentView(binding.root)

        // The action bar is hidden, and the layout's own toolbar handles back navigation.
        val actionBar = supportActionBar!!
        actionBar.hide()
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        // The video picker opens as soon as the screen starts. Cancelling it closes the screen
        // through onActivityResult.
        launchVideoPicker()

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.saveButton.setOnClickListener {
            mergeAudioIntoVideo()
        }


        val flAdContainer: RelativeLayout = findViewById(R.id.rl_banner_container)
        val bannerContainer: LinearLayout = findViewById(R.id.llBannerContainer)
        val tvAdText: TextView = findViewById(R.id.tvAdLabel)

        AdBannerManager.showBanner(
            adlayout = flAdContainer,
            mContext = this@ChangeMusicActivity,
            bannerLayout = bannerContainer,
            tvAdLabel = tvAdText
        )


    }

    private fun mergeAudioIntoVideo() {
        if (audioPath == null) {
            Toast.makeText(this, "Please select audio first", Toast.LENGTH_SHORT).show()
            return
        }
        ProgressDialog2.show2(this, "Progress", "Changing speed!!!")



        // Preview playback is paused so it does not run alongside the export.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause();
        }

        binding.videoView.pause()

        // FFmpeg is given the file path that FilePathUtils.getFilePath works out from the content
        // Uri.
        val videoFile = File(FilePathUtils.getFilePath(this, videoUri!!))
        // Because -ss and -to sit before the second -i, they cut only the audio input. For
        // example, musicStartMs 12500 and musicEndMs 40000 give -ss 12.5 -to 40.0. -shortest then
        // ends the output when either stream runs out.
        val audioFile = File(audioPath!!)
        // Video stream from the first input, audio from the chosen part of the second, both copied
        // without re-encoding
        val command = arrayOf(
            "-y",
            "-i",
            videoFile.absolutePath,
            "-ss",
            (musicStartMs / 1000.0).toString(),
            "-to",
            (musicEndMs / 1000.0).toString(),
            "-i",
            audioFile.absolutePath,
            "-map",
            "0:v",
            "-map",
            "1:a",
            "-c",
            "copy",
            "-shortest",
            outputPath
        )



        // The interstitial is requested without waiting for it, and FFmpeg starts on the next
        // line.
        AdsHelper.showInterstitial(this) {}

        // Runs in a background session and reports the return code to this callback. Success opens
        // the share screen with the single output path and closes this screen. Any other code
        // keeps the user here with a message, and a cancel gets slightly different wording.
        FFmpeg.executeAsync(command) { _, returnCode ->
            if (returnCode != Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(
                    this,
                    if (returnCode == Config.RETURN_CODE_CANCEL) "Select Appropriate Audio" else "Please Select Appropriate Audio",
                    Toast.LENGTH_SHORT
                ).show()
                ProgressDialog2.dismiss2()
            } else {
                Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                val shareIntent = Intent(
                    this@ChangeMusicActivity,
                    AudioVideoShareActivity::class.java
                )
                shareIntent.putExtra(
                    AudioVideoShareActivity.extraKeys.itemPath1Key,
                    outputPath
                )
                shareIntent.putExtra(
                    AudioVideoShareActivity.extraKeys.totalItemsKey,
                    1
                )
                startActivity(shareIntent)
                ProgressDialog2.dismiss2()
                finish()
            }
        };

        // Clears counters from any earlier run so the percentage starts fresh. Each update is
        // posted to the UI thread, where the time processed so far becomes a percentage of the
        // video's length.
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics ->
            runOnUiThread {
                ProgressDialog2.setMessage(
                    "Creating your video..." + ProgressDialog2
                        .calculateProgress(
                            statistics.time,
                            binding.videoView.duration
                        ) + "%"
                )
            }
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // Both players are paused so sound stops when the screen goes away.
        if (binding.videoView.isPlaying) {
            binding.videoView.pause()
        }
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
    }

    private fun launchVideoPicker() {
        // A playing track is stopped and reset before another video is chosen.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.stop();
            mediaPlayer.reset();
        }
        val i = Intent(Intent.ACTION_PICK).apply {
            type = "video/*"
        }
        i.action = Intent.ACTION_GET_CONTENT
        val intent = Intent.createChooser(i, "pick Video")
        startActivityForResult(intent, pickRequestCode)
    }

    private fun preparePlayer() {
        // A playing old player is released before it is replaced. A new player is built for every
        // track.
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause();
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer()
        // setDataSource and prepare can throw on a file the player cannot read. onActivityResult
        // catches that and clears audioPath.
        mediaPlayer.setDataSource(this, Uri.parse(audioPath!!))
        // Once the track is ready, the video is reloaded and restarts from 0 alongside the audio,
        // and the trim bar is sized from the track's duration.
        mediaPlayer.setOnPreparedListener {
            binding.videoView.setVideoURI(videoUri)
            mediaPlayer.start()
            binding.videoView.setOnPreparedListener {
                // Mute the video's own sound so only the picked audio is heard
                it.setVolume(0f, 0f)
                binding.videoView.seekTo(0)
                binding.videoView.start()
                // When the video ends, the audio jumps back to 0 and the video restarts, so both
                // loop from the same starting point.
                binding.videoView.setOnCompletionListener {
                    mediaPlayer.seekTo(0)
                    binding.videoView.start()
                }
            }
            setupTrimBar()
        }
        mediaPlayer.prepare()
    }

    private fun setupVideoPlayer() {

        // The output extension comes from the source video because the streams are copied, not
        // re-encoded. If newChangedMusicPath returns P and the video is clip.mp4, the output is P.mp4.
        outputPath = FileHelper(this).newChangedMusicPath()
        fileExtension = File(FilePathUtils.getFilePath(this, videoUri!!)).extension
        outputPath = "$outputPath.$fileExtension"

        val mc = MediaController(this)
        // Routes the controller's buttons to the VideoView. Play and pause also drive the track
        // once one is chosen, while seeking moves only the video.
        mc.setMediaPlayer(object : MediaController.MediaPlayerControl {
            override fun canPause(): Boolean {
                return binding.videoView.canPause()
            }

            override fun canSeekBackward(): Boolean {
                return binding.videoView.canSeekBackward()
            }

            override fun canSeekForward(): Boolean {
                return binding.videoView.canSeekForward()
            }

            override fun getAudioSessionId(): Int {
                return binding.videoView.audioSessionId
            }

            override fun getBufferPercentage(): Int {
                return binding.videoView.bufferPercentage
            }

            override fun getCurrentPosition(): Int {
                return binding.videoView.currentPosition
            }

            override fun getDuration(): Int {
                return binding.videoView.duration
            }

            override fun isPlaying(): Boolean {
                return binding.videoView.isPlaying
            }

            override fun pause() {
                binding.videoView.pause()
                if (audioPath != null) {
                    mediaPlayer.pause()
                }
            }

            override fun seekTo(position: Int) {
                binding.videoView.seekTo(position)
            }

            override fun start() {
                binding.videoView.start()
                if (audioPath != null) {
                    mediaPlayer.start()
                }
            }
        })
        binding.videoView.setMediaController(mc)

        binding.videoView.setVideoURI(videoUri)
        // The video starts as soon as it is prepared, with its own sound until a track is picked.
        binding.videoView.setOnPreparedListener {
            binding.videoView.start()
        }
    }


    @SuppressLint("RestrictedApi")
    private fun setupTrimBar() {
        val displaymetrics = DisplayMetrics()
        windowManager.getDefaultDisplay()
            .getMetrics(displaymetrics)
        val width = displaymetrics.widthPixels
        val fPos = 0.0
        // Track length in ms, read from the prepared player. All trim values are fractions of it.
        val audioLength = mediaPlayer.duration
        val lPos = audioLength.toDouble()

        // The bar is as wide as the screen less 35 dp.
        binding.seekBar.viewWidth = width - ViewUtils.dpToPx(
            this,
            35
        ).toInt()

        binding.seekBar.layoutParams.width = binding.seekBar.viewWidth
        binding.seekBar.invalidate()
        binding.seekBar.applyLayout()

        binding.seekBar.setSeekBarChangeListener(object : WindowedSeekBar.OnRangeChangeListener {
            override fun onRangeChanged(minPercent: Int, minPosition: Int, maxPercent: Int, maxPosition: Int, width: Int, state: Int) {
                // Percentages become ms with integer math. For example, a 200000 ms track with
                // thumbs at 25 and 80 gives 50000 and 160000.
                musicStartMs = audioLength * minPercent / 100
                musicEndMs = audioLength * maxPercent / 100
            }

            override fun onStateChanged(state: Int) {}
        })

        binding.seekBar.setLeftThumb(fPos / audioLength)
        binding.seekBar.setRightThumb(lPos * 100 / audioLength)

    }


    /**
     * Called from the layout to choose another video.
     */
    fun PickVideo(view: View) {
        launchVideoPicker()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && Activity.RESULT_OK == resultCode) {
            // A new video pick rebuilds both the output path and the player for that video.
            videoUri = data!!.data!!
            setupVideoPlayer()

        } else if (requestCode == audioRequestCode && Activity.RESULT_OK == resultCode) {
            // The audio picker returns a file path in the "path" extra. A file the player cannot
            // open is dropped, so Save asks for audio again.
            audioPath = data!!.getStringExtra("path")!!
            try {
                preparePlayer()
            } catch (e: Exception) {
                audioPath = null
                Toast.makeText(this, "Select a valid Format audio", Toast.LENGTH_SHORT).show()
            }
        } else {
            // Any other outcome closes the screen, including a cancelled audio pick.
            finish()
        }
    }

    fun onAddMusic(view: View) {
        // Audio can only be added after a video is chosen.
        if (videoUri == null) {
            return
        }

        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }

        val pickAudioIntent =
            Intent.createChooser(
                Intent(this, AudioPickerActivity::class.java),
                "pick Audio"
            )
        startActivityForResult(pickAudioIntent, audioRequestCode)
    }
}
