/*
 * Shows one media file, chosen by the ending of the path passed in the Intent. A .gif path is
 * drawn by Glide into gifView. An audio path plays through a MediaPlayer, whose custom seek bar
 * and time labels are refreshed by a runnable that reposts itself every 300 ms. Any other path
 * plays through an ExoPlayer attached to videoView. The share button sends the file through a
 * FileProvider URI. onPause, onStop and onDestroy each pause whichever player is active, and
 * onDestroy also releases both.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider

import app.ui.binding.ActivityVideoViewBinding
import app.cache.progress.TimeFormatter

import com.bumptech.glide.Glide
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.utils.trimutils.TrimLogger

import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

import java.io.File
import java.util.Locale

class VideoViewActivity : AppCompatActivity() {
    lateinit var binding: ActivityVideoViewBinding
    lateinit var videoPath: String
    private var exoPlayer: SimpleExoPlayer? = null
    /**
     * Created for every instance, even when the file is a GIF or video, and released only in
     * onDestroy.
     */
    private val mediaPlayer = MediaPlayer()
    private val handler = Handler()

    /**
     * Each run of updateProgress posts this runnable again, so the loop continues until
     * removeCallbacks is called on it.
     */
    private val progressRunnable = Runnable {
        updateProgress()
    }
    companion object {
        private val VIDEO_PATH_KEY = "video_path"

        fun getVideoPathKey() = VIDEO_PATH_KEY
    }

    /**
     * This listener only logs. Each Player.STATE_* value is labelled by its log message, and other
     * states are ignored.
     */
    class PlayerEventListener : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {

                Player.STATE_BUFFERING -> {
                    TrimLogger.log("onPlayerStateChanged: STATE_BUFFERING.")
                }

                Player.STATE_ENDED -> {
                    TrimLogger.log("onPlayerStateChanged: Video ended.")
                }

                Player.STATE_IDLE -> {
                    TrimLogger.log("onPlayerStateChanged: STATE_IDLE.")
                }

                Player.STATE_READY -> {
                    TrimLogger.log("onPlayerStateChanged: Ready to play.")
                }

                else -> {}
            }

        }
    }

    /**
     * Needs exoPlayer to be set already, as initExoPlayer does just before calling this. Any
     * exception, including a null player, is only printed, which leaves the view without playback.
     */
    private fun preparePlayer(uri: Uri) {
        try {
            val dataSourceFactory =
                DefaultDataSourceFactory(this, getString(R.string.app_name))
            val mediaSource: ProgressiveMediaSource =
                ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri)
            exoPlayer!!.prepare(mediaSource)
            exoPlayer!!.setPlayWhenReady(true)
            exoPlayer!!.addListener(PlayerEventListener())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initExoPlayer() {
        try {
            exoPlayer = SimpleExoPlayer.Builder(this).build()
            binding.videoView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            binding.videoView.player = exoPlayer
            val audioAttributes =
                AudioAttributes.Builder().setUsage(C.USAGE_MEDIA)
                    .setContentType(C.CONTENT_TYPE_MOVIE)
                    .build()
            // The second argument lets ExoPlayer request and give up audio focus on its own.
            exoPlayer!!.setAudioAttributes(
                audioAttributes,
                true
            )
            binding.videoView.videoSurfaceView?.setOnClickListener {

            }
            val uri = Uri.parse(videoPath)
            preparePlayer(uri)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Progress is in milliseconds because the seek bar's max is set to the duration in ms. For
     * example, 65000 of a 180000 max puts the thumb about 36% along, and the start label shows the
     * formatted 65 seconds.
     */
    private fun updateProgress() {
        val currentPosition = mediaPlayer.currentPosition
        binding.mixPlayerSeekbar.progress = currentPosition
        binding.startTimeMixPlayer.text = TimeFormatter.formatDuration(currentPosition.toLong())
        handler.postDelayed(progressRunnable, 300)
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * Toggles audio playback and keeps the polling loop in step with it: pausing cancels the loop,
     * and starting schedules it again.
     */
    fun OnPlay(view: View) {
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
            binding.btnPlay.setImageResource(R.drawable.ic_media_play)
            handler.removeCallbacks(progressRunnable)
        } else {
            binding.btnPlay.setImageResource(R.drawable.exo_icon_pause)

            mediaPlayer.start()
            handler.postDelayed(progressRunnable, 300)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        AdBannerLoader.loadAd(this, false, binding.nativeAdContainerAd, false) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }
        // The key string is the same "video_path" that this class's own companion holds.
        videoPath = intent.getStringExtra(VideoToGifActivity.getVideoPathKey())!!
        binding.shareIcon.setOnClickListener {view ->
            try {
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "*/*"
                // The read grant lets the receiving app open the content URI without file
                // permissions.
                shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Sharing a File...")
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share a File...")
                // The authority must match a FileProvider declared for this package, and the file
                // must lie under its configured paths; otherwise getUriForFile throws, and the
                // catch below only prints the exception.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "$packageName.provider", File(videoPath)))
                startActivity(Intent.createChooser(shareIntent, "Share"))
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.mixPlayerSeekbar.setOnSeekBarChangeListener(object :
            SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                // Only drags by the user seek; updates from updateProgress arrive with fromUser
                // false, so they do not seek back into the player.
                if (fromUser) {
                    mediaPlayer.seekTo(progress)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        when {
            // The path is lowercased first, so "Clip.GIF" takes this branch.
            videoPath.lowercase(Locale.getDefault()).endsWith(".gif") -> {
                Glide.with(this).asGif().load(videoPath).into(binding.gifView)
                binding.videoView.visibility = View.GONE
                binding.toolbar.title = "Gif View"

            }

            // These endings are matched without a dot, so "song.M4A" lowercases to "song.m4a" and
            // counts as audio.
            videoPath.lowercase(Locale.getDefault()).endsWith("mp3") ||
            videoPath.lowercase(Locale.getDefault()).endsWith("ogg") ||
            videoPath.lowercase(Locale.getDefault()).endsWith("flac") ||
            videoPath.lowercase(Locale.getDefault()).endsWith("m4a") ||
            videoPath.lowercase(Locale.getDefault()).endsWith("wav") ||
            videoPath.lowercase(Locale.getDefault()).endsWith("aac") -> {
                Glide.with(this).asBitmap()
                    .load(R.drawable.ic_music_new)
                    .into(binding.gifView)
                binding.videoView.visibility = View.GONE
                binding.toolbar.title = "Audio View"


                mediaPlayer.setDataSource(videoPath)
                // Once prepared, playback starts and the seek bar is sized to the duration in
                // milliseconds, which starts the 300 ms loop.
                mediaPlayer.setOnPreparedListener {
                    mediaPlayer.start()
                    binding.btnPlay.setImageResource(R.drawable.exo_icon_pause)

                    binding.layoutController.visibility = View.VISIBLE
                    binding.mixPlayerSeekbar.max = mediaPlayer.duration
                    binding.endTimeMixPlayer.text = TimeFormatter.formatDuration(mediaPlayer.duration.toLong())
                    handler.postDelayed(progressRunnable, 300)
                }
                // On completion, the progress loop stops, playback rewinds to 0 and the controls
                // reset, but the player is not released.
                mediaPlayer.setOnCompletionListener {
                    handler.removeCallbacks(progressRunnable)
                    mediaPlayer.seekTo(0)
                    binding.mixPlayerSeekbar.progress = 0
                    binding.startTimeMixPlayer.text = TimeFormatter.formatDuration(0)
                    // Set play button icon as Play
                    binding.btnPlay.setImageResource(R.drawable.ic_media_play)
                }
                // prepare() is synchronous and runs on the main thread; an exception from it or
                // from setDataSource is not caught in onCreate.
                mediaPlayer.prepare()
            }
            else -> {
                binding.toolbar.title = "Video View"
                // Only this branch creates the ExoPlayer, so exoPlayer and the view's player stay
                // null for GIF and audio files.
                initExoPlayer()
            }
        }
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()

        }
    }
    private fun pauseExoPlayer() {
        // The view's player is null unless initExoPlayer ran, so the check skips GIF and audio
        // screens.
        if (binding.videoView.player != null) {
            if (binding.videoView.player!!.playWhenReady) {
                binding.videoView.player!!.playWhenReady = false
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The loop is only cancelled when audio is actually playing; after completion, the
        // listener has already removed it.
        if (mediaPlayer.isPlaying){
            mediaPlayer.pause()
            handler.removeCallbacks(progressRunnable)
        }
        pauseExoPlayer()
    }

    override fun onStop() {
        super.onStop()
        if (mediaPlayer.isPlaying){
            mediaPlayer.pause()
            handler.removeCallbacks(progressRunnable)
        }
        pauseExoPlayer()
    }
    /**
     * The same pause steps repeat here. They have no effect when onPause or onStop already stopped
     * playback. Both players are then released.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mediaPlayer.isPlaying){
            mediaPlayer.pause()
            handler.removeCallbacks(progressRunnable)
        }
        pauseExoPlayer()
        // The MediaPlayer is released even when no data source was ever set, while exoPlayer is
        // released only if a video created it.
        mediaPlayer.release()
        exoPlayer?.release()
    }
}
