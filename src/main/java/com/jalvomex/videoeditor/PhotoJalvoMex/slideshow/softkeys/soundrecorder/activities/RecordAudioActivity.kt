/*
 * The record button drives a single MediaRecorder: while mediaRecorder is null a tap creates,
 * prepares and starts one that writes AAC audio in an MPEG-4 container; otherwise the tap stops
 * and releases it. recorderCallback moves the chronometer, progress bar, status text and pause
 * button between the recording and idle states, and on stop it opens the file in the playback
 * dialog. Pausing needs API 24 (N), and the chronometer stays in step by saving the elapsed time
 * at pause. onDestroy stops and releases any recorder still running.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.activities

import android.media.MediaRecorder
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.cache.progress.FileHelper
import app.ui.binding.RecordBinding
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.PlaybackInfo
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.callback.RecorderCallback
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.dialogs.PlaybackDialogBuilder
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Records the microphone into an .m4a file of the record folder. The record button starts and
 * stops, the pause button pauses and resumes, and a stopped recording opens in the playback dialog.
 * The microphone permission is the one the splash screen asks for.
 */
class RecordAudioActivity : AppCompatActivity() {

    lateinit var binding: RecordBinding
    /**
     * Non-null exactly while a recording is in progress; the record button and togglePause both
     * test it.
     */
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Set by startRecording and read by onStop; reading it before the first recording throws
     * UninitializedPropertyAccessException.
     */
    lateinit var outputFile: File
    private var paused = false
    /**
     * Milliseconds shown on the chronometer when pause was pressed, used to move its base on
     * resume.
     */
    private var pausedElapsed = 0L

    /**
     * Moves the screen between its idle and recording states.
     */
    val recorderCallback = object : RecorderCallback {
        override fun onStart() {
            binding.chronometer.base = SystemClock.elapsedRealtime()
            binding.chronometer.start()
            binding.recordProgressBar.visibility = View.VISIBLE
            binding.statusText.text = "Recording..."
            // MediaRecorder.pause and resume exist only from API 24, so the button stays disabled
            // on older versions.
            binding.pauseButton.isEnabled = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
            binding.pauseButton.text = "Pause"
        }

        override fun onStop() {
            binding.chronometer.stop()
            binding.recordProgressBar.visibility = View.INVISIBLE
            binding.statusText.text = "Saved: " + outputFile.absolutePath
            binding.pauseButton.isEnabled = false
            val playbackInfo = PlaybackInfo()
            playbackInfo.setFilePath(outputFile.absolutePath)
            playbackInfo.setName(outputFile.name)
            // Shown as a DialogFragment on the activity's fragment manager under the tag
            // dialog_playback.
            PlaybackDialogBuilder().build(playbackInfo).show(supportFragmentManager, "dialog_playback")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RecordBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.recordButton.setOnClickListener {
            if (mediaRecorder == null) startRecording() else stopRecording()
        }
        binding.pauseButton.setOnClickListener { togglePause() }
    }

    private fun startRecording() {
        // Locale.US keeps the timestamp digits in ASCII whatever the device locale. The name
        // changes only once per second, so two starts within the same second write to the same
        // file.
        val name = "Record_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".m4a"
        outputFile = File(FileHelper(this).getRecordAudioPath(), name)
        val recorder = MediaRecorder()
        // MediaRecorder requires this order: audio source, then output format, then encoder and
        // output file, then prepare and start; calls out of order throw IllegalStateException.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC)
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
        recorder.setOutputFile(outputFile.absolutePath)
        recorder.prepare()
        recorder.start()
        // Assigned only after start returns, so if prepare or start throws, mediaRecorder stays
        // null.
        mediaRecorder = recorder
        // A new recording always starts unpaused.
        paused = false
        recorderCallback.onStart()
    }

    private fun stopRecording() {
        // Cleared before stop, so from here on the activity reads as not recording.
        val recorder = mediaRecorder ?: return
        mediaRecorder = null
        // stop finishes writing the file before release frees the recorder, so the playback dialog
        // opens a complete file.
        recorder.stop()
        recorder.release()
        recorderCallback.onStop()
    }

    private fun togglePause() {
        val recorder = mediaRecorder ?: return
        // Below API 24 the tap does nothing, which matches the disabled button.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) return
        if (paused) {
            recorder.resume()
            // Moves the base back by the time already counted. For example, pausing at 12 s makes
            // the display resume at 0:12 instead of counting the paused time.
            binding.chronometer.base = SystemClock.elapsedRealtime() - pausedElapsed
            binding.chronometer.start()
            binding.statusText.text = "Recording..."
            binding.pauseButton.text = "Pause"
        } else {
            recorder.pause()
            // Saved because Chronometer counts from base; restarting without moving base would add
            // the paused time to the display.
            pausedElapsed = SystemClock.elapsedRealtime() - binding.chronometer.base
            binding.chronometer.stop()
            binding.statusText.text = "Paused"
            binding.pauseButton.text = "Resume"
        }
        // Flipped only after the recorder call returns, so the flag follows the recorder's state.
        paused = !paused
    }

    override fun onDestroy() {
        // A recording still running when the activity is destroyed is stopped and released here.
        // The callback is not called, so no dialog is shown.
        mediaRecorder?.let {
            it.stop()
            it.release()
        }
        mediaRecorder = null
        super.onDestroy()
    }
}
