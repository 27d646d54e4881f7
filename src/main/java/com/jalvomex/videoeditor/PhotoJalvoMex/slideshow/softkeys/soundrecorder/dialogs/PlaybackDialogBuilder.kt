/*
 * build stores the PlaybackInfo in the arguments Bundle of a new PlaybackDialog, so the fragment
 * manager can recreate the dialog with the same file. onCreateDialog reads it back, prepares a
 * MediaPlayer synchronously and sizes the seek bar to the duration in milliseconds. While audio
 * plays, updateProgress re-posts itself on a main-thread handler every 200 ms to move the seek bar
 * and the time text. Pausing, completion and onDestroy remove that task, and onDestroy also
 * releases the player.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.dialogs

import android.app.Dialog
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.PlaybackInfo
import java.io.IOException

/**
 * Builds the dialog that plays one audio file (a new recording, or an audio file of the output
 * folder) with a play/pause button and a seek bar.
 */
class PlaybackDialogBuilder {

    fun build(playbackInfo: PlaybackInfo): PlaybackDialog {
        val dialog = PlaybackDialog()
        // Arguments are kept when a fragment is recreated, which constructor parameters would not
        // be.
        dialog.arguments = Bundle().apply { putSerializable(ARG_PLAYBACK_INFO, playbackInfo) }
        return dialog
    }

    class PlaybackDialog : DialogFragment() {
        var mediaPlayer: MediaPlayer? = null
        /**
         * Bound to the main looper, so updateTask always runs on the UI thread and may touch the
         * views.
         */
        private val handler = Handler(Looper.getMainLooper())
        private lateinit var playPauseButton: ImageView
        private lateinit var seekBar: SeekBar
        private lateinit var timeText: TextView
        /**
         * A single Runnable instance, so removeCallbacks can find and cancel the update already
         * posted.
         */
        private val updateTask = Runnable { updateProgress() }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Throws unless the dialog was created through build, which is the only place shown
            // that sets this argument.
            val info = requireArguments().getSerializable(ARG_PLAYBACK_INFO) as PlaybackInfo
            val view = layoutInflater.inflate(R.layout.dialog_playback, null, false)
            view.findViewById<TextView>(R.id.playback_file_name).text = info.name
            playPauseButton = view.findViewById(R.id.playback_play_pause)
            seekBar = view.findViewById(R.id.playback_seekbar)
            timeText = view.findViewById(R.id.playback_time)
            try {
                val player = MediaPlayer()
                player.setDataSource(info.filePath)
                // prepare is synchronous, so the duration is known on the next lines; a file that
                // cannot be read throws IOException here.
                player.prepare()
                player.setOnCompletionListener { onPlaybackCompleted() }
                seekBar.max = player.duration
                // The duration is in milliseconds. For example, 125000 ms becomes 125 s, which is
                // shown as 02:05.
                timeText.text = DateUtils.formatElapsedTime(player.duration / 1000L)
                // Stored only after prepare succeeds, so mediaPlayer is null exactly when the file
                // cannot be played, and every player method returns early on null.
                mediaPlayer = player
                playPauseButton.setOnClickListener { togglePlayback() }
            } catch (e: IOException) {
                // The play button is hidden and never gets a listener, so the dialog shows only
                // the file name and this message.
                timeText.text = "Cannot play this file"
                playPauseButton.visibility = View.INVISIBLE
            }
            seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Only user drags seek the player, so the progress set by updateProgress does
                    // not feed back into seekTo.
                    if (fromUser) mediaPlayer?.seekTo(progress)
                }

                override fun onStartTrackingTouch(bar: SeekBar) {}
                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
            return AlertDialog.Builder(requireContext()).setView(view).create()
        }

        fun togglePlayback() {
            val player = mediaPlayer ?: return
            if (player.isPlaying) {
                player.pause()
                handler.removeCallbacks(updateTask)
                playPauseButton.setImageResource(R.drawable.ic_media_play)
            } else {
                player.start()
                playPauseButton.setImageResource(R.drawable.ic_media_pause)
                // Runs the first update at once instead of waiting one 200 ms period.
                updateProgress()
            }
        }

        private fun updateProgress() {
            val player = mediaPlayer ?: return
            seekBar.progress = player.currentPosition
            timeText.text = DateUtils.formatElapsedTime(player.currentPosition / 1000L)
            // Re-posted only while playing, so the loop ends by itself once playback pauses or
            // finishes; a 10 s file gets about 50 updates.
            if (player.isPlaying) handler.postDelayed(updateTask, 200)
        }

        private fun onPlaybackCompleted() {
            // After completion the player is not playing, so the next tap on the button calls
            // start, and MediaPlayer starts again from the beginning. The seek bar is reset to
            // match, while the time text keeps its last value.
            handler.removeCallbacks(updateTask)
            seekBar.progress = 0
            playPauseButton.setImageResource(R.drawable.ic_media_play)
        }

        override fun onDestroy() {
            super.onDestroy()
            // The pending task is removed so that no queued update runs after the dialog is gone.
            handler.removeCallbacks(updateTask)
            mediaPlayer?.release()
            mediaPlayer = null
        }
    }

    companion object {
        /**
         * Bundle key for the PlaybackInfo: build writes it and onCreateDialog reads it.
         */
        const val ARG_PLAYBACK_INFO = "playback_info"
    }
}
