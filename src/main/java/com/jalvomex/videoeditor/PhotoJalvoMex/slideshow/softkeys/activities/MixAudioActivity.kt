/*
 * Lets the user preview two audio tracks together, trim each one, set their volumes and choose
 * whether the mix lasts as long as the shorter or the longer trimmed track, then renders the mix
 * to an MP3 with FFmpeg. onCreate reads both tracks from intent extras, opens a MediaPlayer for
 * each, and wires the two range bars, two volume bars, the mode radio group and the mix seek bar.
 * All of these write into shared fields: trim start and end in milliseconds, volume from 0 to 1,
 * and durationMode. resetRanges sizes the mix seek bar from the trimmed spans, and updateProgress
 * keeps that bar in step with playback by reposting itself through the handler every 300 ms until
 * a listener, the success path or onDestroy removes it. mixAudio turns the same fields into an
 * atrim, volume and amix filter graph and, on success, hands the output path to
 * AudioVideoShareActivity.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.DisplayMetrics
import android.view.View
import android.widget.SeekBar
import android.widget.SeekBar.OnSeekBarChangeListener
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.ui.binding.MixAudioBinding
import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2
import app.cache.progress.TimeFormatter
import app.cache.track.TrackInfo
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import com.google.android.material.internal.ViewUtils
import com.google.android.material.snackbar.Snackbar
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views.WindowedSeekBar
import java.util.Locale

/**
 * Listeners and updateProgress read player1 and player2 without initialization checks, so onCreate
 * creates both players before it attaches any listener or starts the update loop.
 */
class MixAudioActivity : AppCompatActivity() {
    lateinit var binding: MixAudioBinding

    private var audioModel1: TrackInfo? = null
    private var audioModel2: TrackInfo? = null

    /**
     * Gain from 0.0 to 1.0, used both for the preview player's volume and as the FFmpeg volume
     * filter factor; the volume bars map 0 to 100 onto this range.
     */
    private var volume1 = 0.5
    private var volume2 = 0.5

    /**
     * Offset in milliseconds added to the thumb-derived times in the range listeners; at 0.0 a
     * thumb percent maps directly onto the track's full duration.
     */
    private var rangeMin1 = 0.0
    private var rangeMin2 = 0.0

    /**
     * Track length in milliseconds as reported by MediaPlayer.duration.
     */
    private var duration1 = 0.0
    private var duration2 = 0.0

    /**
     * Trim points in milliseconds. mixAudio divides them by 1000 because atrim takes seconds.
     */
    private var trimStart1 = 0.0
    private var trimStart2 = 0.0

    private var trimEnd1 = 0.0
    private var trimEnd2 = 0.0

    /**
     * Acts as a flag: 0 lets the mix bar's out-of-range toast appear, 1 suppresses it until a mode
     * change resets it to 0.
     */
    var durationToastShown = 0

    /**
     * Inserted verbatim as amix's duration option, so only values FFmpeg accepts ("shortest",
     * "longest") belong here; updateProgress and resetRanges also branch on it.
     */
    private var durationMode = "shortest"

    /**
     * The no-argument constructor binds to the looper of the thread building the activity, so
     * updateTask runs on the UI thread, where it may touch views.
     */
    val handler = Handler()
    /**
     * A single Runnable instance is kept so handler.removeCallbacks can cancel exactly the pending
     * update.
     */
    private val updateTask = Runnable { updateProgress() }

    lateinit var player1: MediaPlayer
    lateinit var player2: MediaPlayer
    private var screenWidth = 0
    /**
     * The unused View parameter gives this method the shape of a layout onClick handler.
     */
    fun OnAudioMix(view: View) {
        mixAudio()
    }

    /**
     * Both players start only when neither is playing. If just one is playing, the else branch
     * pauses both, which brings them back into a common state.
     */
    fun OnPlayPause(view: View) {
        if (!player1.isPlaying && !player2.isPlaying) {
            player1.start()
            player2.start()
            binding.playPauseBtn.setImageResource(R.drawable.ic_media_pause)
        } else {
            player1.pause()
            player2.pause()
            binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
        }
    }
    fun mixAudio() {
        // The .mp3 suffix is appended to the generated path to match the libmp3lame encoder chosen
        // below.
        val downloadLocation = FileHelper(this).createOutputPath()
        val outputFilePath = "$downloadLocation.mp3"
        // Preview playback is paused so it does not keep running while FFmpeg encodes.
        if (player1.isPlaying) {
            player1.pause()
        }
        if (player2.isPlaying) {
            player2.pause()
        }
        ProgressDialog2.show2(this, "Mixing Audio", "Mixing your Audios!!!")
        // Each input is cut with atrim (start and end in seconds), scaled by its volume, and the
        // two are joined by amix. Example: trimStart1 2500 and trimEnd1 10000 produce
        // atrim=2.5:10.0, and volume1 0.5 produces volume=0.5.
        FFmpeg.executeAsync(
            arrayOf(
                "-i", audioModel1!!.url,
                "-i", audioModel2!!.url,
                "-filter_complex",
                "[0:a]atrim=${trimStart1 / 1000}:${trimEnd1 / 1000}[aud1];[1:a]atrim=${trimStart2 / 1000}:${trimEnd2 / 1000}[aud2];[aud1]volume=$volume1[a0];[aud2]volume=$volume2[a1];[a0][a1]amix=inputs=2:duration=$durationMode[out]",
                "-map", "[out]",
                "-acodec", "libmp3lame",
                "-ac", "2",
                "-y",
                outputFilePath
            )
        ) { _, returnCode ->
            when (returnCode) {
                Config.RETURN_CODE_SUCCESS -> {
                    AdsHelper.showInterstitial(this) {}
                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this, AudioVideoShareActivity::class.java)
                    intent.putExtra(
                        AudioVideoShareActivity.extraKeys.itemPath1Key,
                        outputFilePath
                    )
                    intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
                    // The update loop is stopped before leaving, so it does not keep driving the
                    // players behind the share screen.
                    handler.removeCallbacks(updateTask)
                    startActivity(intent)
                    ProgressDialog2.dismiss2()
                    finish()
                }
                else -> {
                    // Any failure shows the snackbar. The cancel code (255) also shows a toast.
                    if (returnCode == Config.RETURN_CODE_CANCEL) {
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    }
                    // Because the message is specific to bad input formats, any non-success code,
                    // including cancellation, is reported to the user as an unsupported format.
                    Snackbar.make(this, binding.root, "Select a valid Format audio", Snackbar.LENGTH_SHORT).show()
                    ProgressDialog2.dismiss2()
                }
            }
        }
        // Counters from an earlier FFmpeg run are cleared. runOnUiThread then moves each dialog
        // update onto the main thread, whatever thread delivers the statistics.
        Config.resetStatistics()
        Config.enableStatisticsCallback { statistics: Statistics ->
            runOnUiThread {
                ProgressDialog2.setMessage(
                    "Progress..." + ProgressDialog2.calculateProgress(
                        statistics.time.toDouble(),
                        binding.mixPlayerSeekbar.max
                    ) + "%"
                )
            }
        }
    }
    /**
     * OnPlayPause toggles playback first, and both players are then stopped before the activity
     * closes.
     */
    override fun onBackPressed() {
        OnPlayPause(binding.playPauseBtn)
        player1.stop()
        player2.stop()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The pending update must be cancelled here, or updateTask could run against released
        // players.
        handler.removeCallbacks(updateTask)
        // The isInitialized checks are needed because onCreate can return through unsupportedAudio
        // before one or both players are assigned.
        if (::player1.isInitialized) player1.release()
        if (::player2.isInitialized) player2.release()
    }

    /**
     * Returns Unit, so onCreate can use it as `return unsupportedAudio()` in an elvis expression.
     */
    private fun unsupportedAudio() {
        Toast.makeText(this, "Select a valid Format audio", Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * The RestrictedApi suppression covers the Material ViewUtils.dpToPx calls that size the two
     * range bars.
     */
    @SuppressLint("RestrictedApi")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MixAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Mix Audio"

        AdBannerLoader.loadAd(
            this,
            false,
            binding.nativeAdContainerAd,
            false
        ) { binding.nativeAdContainerAd.visibility = View.GONE }

        audioModel1 = TrackInfo()
        audioModel2 = TrackInfo()


        // Calling toString on a missing extra yields the text "null" rather than a null value, so
        // name and url are never null here.
        audioModel1!!.name = intent.getStringExtra("first_audio_name").toString()
        audioModel1!!.url = intent.getStringExtra("first_audio_url").toString()
        // A missing duration extra defaults to 0. The on-screen durations come from the
        // MediaPlayer instead.
        audioModel1!!.duration = intent.getLongExtra("first_audio_duration",0)

        audioModel2!!.name = intent.getStringExtra("second_audio_name").toString()
        audioModel2!!.url = intent.getStringExtra("second_audio_url").toString()
        audioModel2!!.duration = intent.getLongExtra("second_audio_duration",0)

        // MediaPlayer.create returns an already prepared player, which is why start() can follow
        // immediately. It returns null for a track the platform cannot decode: the screen closes.
        player1 = MediaPlayer.create(this, Uri.parse(audioModel1!!.url)) ?: return unsupportedAudio()
        player2 = MediaPlayer.create(this, Uri.parse(audioModel2!!.url)) ?: return unsupportedAudio()
        player1.start()
        player2.start()
        binding.playPauseBtn.setImageResource(R.drawable.ic_media_pause)
        // Setting the trim end to the full length makes the default trim the whole track, e.g. a
        // 180000 ms file starts with trimStart 0 and trimEnd 180000.
        duration1 = player1.duration.toDouble()
        duration2 = player2.duration.toDouble()
        trimEnd2 = duration2
        trimEnd1 = duration1
        binding.audioTitle1.text = audioModel1!!.name
        binding.audioTitle2.text = audioModel2!!.name
        binding.startTime1.text = TimeFormatter.formatDuration(trimStart1.toLong())
        binding.endTime1.text = TimeFormatter.formatDuration(trimEnd1.toLong())
        binding.startTime2.text = TimeFormatter.formatDuration(trimStart2.toLong())
        binding.endTime2.text = TimeFormatter.formatDuration(trimEnd2.toLong())
        // In the default "shortest" mode, this sizes the mix bar to the shorter of the two full
        // lengths.
        resetRanges()
        // Changing the mode stops the update loop, recalculates the seek bar (which restarts the
        // loop), pauses playback and allows the mode toast to appear again.
        binding.radioBtnGroup.setOnCheckedChangeListener { group, _ ->
            handler.removeCallbacks(updateTask)
            // Any other checked id leaves durationMode unchanged, but the rest of the handler
            // still runs.
            when (group!!.checkedRadioButtonId) {
                R.id.longest -> {
                    durationMode = "longest"
                    resetRanges()
                }
                R.id.shortest -> {
                    durationMode = "shortest"
                    resetRanges()
                }
            }
            binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
            if (player1.isPlaying || player2.isPlaying) {
                player1.pause()
                player2.pause()
            }
            durationToastShown = 0

        }

        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels

        // Each range bar spans the screen width minus 35 dp. Example: on a 1080 px screen at 3x
        // density, 1080 − 105 gives a 975 px bar.
        binding.windowedSeekbar1.viewWidth = screenWidth - ViewUtils.dpToPx(this,35)
            .toInt()
        binding.windowedSeekbar1.layoutParams.width = binding.windowedSeekbar1.viewWidth
        binding.windowedSeekbar1.invalidate()
        binding.windowedSeekbar1.applyLayout()

        // For a nonzero duration these evaluate to 0.0 and 100.0, placing the thumbs at both ends
        // of the percent scale.
        binding.windowedSeekbar1.setLeftThumb(0.0/duration1)
        binding.windowedSeekbar1.setRightThumb(100 * duration1 / duration1)

        binding.windowedSeekbar2.viewWidth = screenWidth - ViewUtils.dpToPx(this,35)
            .toInt()
        binding.windowedSeekbar2.layoutParams.width = binding.windowedSeekbar2.viewWidth
        binding.windowedSeekbar2.invalidate()
        binding.windowedSeekbar2.applyLayout()
        binding.windowedSeekbar2.setLeftThumb(0.0/duration2)
        binding.windowedSeekbar2.setRightThumb(100 * duration2 / duration2)

        // The thumbs report percents. Each change recomputes the trim, rewinds both players to
        // their trim starts, and restarts playback only if both spans are at least one second
        // long.
        binding.windowedSeekbar1.setSeekBarChangeListener(object : WindowedSeekBar.OnRangeChangeListener {
                override fun onRangeChanged(
                    left: Int,
                    leftPosition: Int,
                    right: Int,
                    rightPosition: Int,
                    width: Int,
                    state: Int
                ) {
                    try {
                        // Example: duration1 200000 ms with left 10 and right 60 gives
                        // msPerPercent 2000, trimStart1 20000 and trimEnd1 120000.
                        val msPerPercent = (duration1 - rangeMin1) / 100.0
                        trimStart1 = rangeMin1 + msPerPercent * left
                        trimEnd1 = rangeMin1 + msPerPercent * right
                        binding.startTime1.text = TimeFormatter.formatDuration(trimStart1.toLong())
                        binding.endTime1.text = TimeFormatter.formatDuration(trimEnd1.toLong())
                        if (player1.isPlaying) {
                            player1.pause()
                        }
                        if (player2.isPlaying) {
                            player2.pause()
                        }
                        binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                        handler.removeCallbacks(updateTask)
                        // Both players are rewound, not just player1, so the preview stays aligned
                        // at the two trim starts.
                        player1.seekTo(trimStart1.toInt())
                        player2.seekTo(trimStart2.toInt())
                        // If either span is under 1000 ms, a snackbar is shown and both players
                        // stay paused, because the restart branch is skipped.
                        if (trimEnd1 - trimStart1 < 1000.0) {
                            Snackbar.make(binding.bottomLayout, "Audio 1 duration is less than 1 second!!!", Snackbar.LENGTH_SHORT).show()
                        } else if (trimEnd2 - trimStart2 < 1000.0) {
                            Snackbar.make(binding.bottomLayout, "Audio 2 duration is less than 1 second", Snackbar.LENGTH_SHORT).show()
                        } else {
                            // Both players were paused just above, so these toggles start them
                            // again from the rewound positions.
                            if (player1.isPlaying) {
                                player1.pause()
                            } else {
                                player1.start()
                            }
                            if (player2.isPlaying) {
                                player2.pause()
                            } else {
                                player2.start()
                            }
                            if (player1.isPlaying || player2.isPlaying) {
                                binding.playPauseBtn.setImageResource(R.drawable.ic_media_pause)
                            } else {
                                binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                            }
                            resetRanges()
                            updateProgress()
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                override fun onStateChanged(state: Int) {

                }
            })
        binding.windowedSeekbar2.setSeekBarChangeListener(object : WindowedSeekBar.OnRangeChangeListener {
                override fun onRangeChanged(
                    left: Int,
                    leftPosition: Int,
                    right: Int,
                    rightPosition: Int,
                    width: Int,
                    state: Int
                ) {
                    try {
                        // Same mapping as the first bar. Example: duration2 90000 ms with right 50
                        // gives trimEnd2 45000.
                        val msPerPercent = (duration2 - rangeMin2) / 100.0
                        trimStart2 = rangeMin2 + msPerPercent * left
                        trimEnd2 = rangeMin2 + msPerPercent * right
                        binding.startTime2.text = TimeFormatter.formatDuration(trimStart2.toLong())
                        binding.endTime2.text = TimeFormatter.formatDuration(trimEnd2.toLong())
                        // Unlike the first bar's listener, this one does not pause the players
                        // first, so the toggles below pause a player that is still playing instead
                        // of restarting it.
                        binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                        handler.removeCallbacks(updateTask)
                        player1.seekTo(trimStart1.toInt())
                        player2.seekTo(trimStart2.toInt())
                        if (trimEnd1 - trimStart1 < 1000.0) {
                            Snackbar.make(binding.bottomLayout, "Audio 1 duration is less than 1 second!!!", Snackbar.LENGTH_SHORT).show()
                        } else if (trimEnd2 - trimStart2 < 1000.0) {
                            Snackbar.make(binding.bottomLayout, "Audio 2 duration is less than 1 second", Snackbar.LENGTH_SHORT).show()
                        } else {
                            if (player1.isPlaying) {
                                player1.pause()
                            } else {
                                player1.start()
                            }
                            if (player2.isPlaying) {
                                player2.pause()
                            } else {
                                player2.start()
                            }

                            if (player1.isPlaying || player2.isPlaying) {
                                binding.playPauseBtn.setImageResource(R.drawable.ic_media_pause)
                            } else {
                                binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                            }
                            resetRanges()
                            updateProgress()
                        }
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                    }
                }

                override fun onStateChanged(state: Int) {

                }
            })
        binding.volumeAudio1.max = 100
        binding.volumeAudio2.max = 100
        // The progress is set before the listener is attached, so this initial 50 does not trigger
        // onProgressChanged.
        binding.volumeAudio1.progress = (volume1 * 100).toInt()
        binding.volumeAudio2.progress = (volume2 * 100).toInt()
        binding.volumeAudio1.setOnSeekBarChangeListener(object :
                OnSeekBarChangeListener {
                override fun onProgressChanged(
                    sb: SeekBar,
                    volVal: Int,
                    onUser: Boolean
                ) {
                    binding.volumeTxt1.text =
                        "Volume: $volVal"
                    // Example: a bar value of 75 gives volume1 0.75, which is used both as the
                    // preview gain and as FFmpeg's volume=0.75.
                    volume1 = volVal / 100.0
                    player1.setVolume(volVal / 100.0f, volVal / 100.0f)
                }

                override fun onStartTrackingTouch(sb: SeekBar) {
                }

                override fun onStopTrackingTouch(sb: SeekBar) {
                }

            })
        binding.volumeAudio2.setOnSeekBarChangeListener(object :
                OnSeekBarChangeListener {
                override fun onProgressChanged(
                    sb: SeekBar,
                    volVal: Int,
                    onUser: Boolean
                ) {
                    binding.volumeTxt2.text =
                        "Volume: $volVal"
                    volume2 = volVal / 100.0
                    player2.setVolume(volVal / 100.0f, volVal / 100.0f)
                }

                override fun onStartTrackingTouch(sb: SeekBar) {
                }

                override fun onStopTrackingTouch(sb: SeekBar) {
                }

            })

        binding.mixPlayerSeekbar.setOnSeekBarChangeListener(
            object : OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    // Seeking is handled only while player1 is playing. The bar's progress is
                    // an offset from each player's trim start.
                    if (fromUser && player1.isPlaying) {
                        // The bar's position must fall inside both trimmed spans. Example: with
                        // spans of 30000 and 45000 ms, a drag to 40000 is not applied and shows
                        // the toast instead.
                        if (progress < trimEnd1 - trimStart1 && progress < trimEnd2 - trimStart2) {
                            player1.seekTo((trimStart1 + progress).toInt())
                            player2.seekTo((trimStart2 + progress).toInt())
                        } else if (durationToastShown == 0) {
                            Toast.makeText(
                                this@MixAudioActivity,
                                "Change to the Shortest to the match durations!!!",
                                Toast.LENGTH_SHORT
                            ).show()
                            // The toast shows at most once per mode; the radio group listener sets
                            // this back to 0.
                            durationToastShown = 1
                        }
                    }
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            }
        )
        // Starts the 300 ms loop that keeps the mix bar in step with playback.
        updateProgress()
        binding.toolbar.setNavigationOnClickListener { view: View? -> onBackPressed() }
    }

    /**
     * Sets the mix bar's max to the shorter trimmed span in "shortest" mode and the longer one in
     * "longest" mode, then zeroes its progress and resets its labels.
     */
    private fun resetRanges() {
        if (durationMode == "longest") {
            // In "longest" mode, this untrimmed maximum is always replaced by the span-based max
            // assigned further down.
            binding.mixPlayerSeekbar.max =
                if (duration1.toInt() >= duration2.toInt()) duration1.toInt() else duration2.toInt()
        }
        // Example: spans of 30000 and 45000 ms give activeDuration 30000 in "shortest" mode and
        // 45000 in "longest" mode.
        var activeDuration = if (trimEnd1 - trimStart1 < trimEnd2 - trimStart2) {
            trimEnd1 - trimStart1
        } else {
            trimEnd2 - trimStart2
        }
        if (durationMode == "longest") {
            activeDuration = if (trimEnd1 - trimStart1 >= trimEnd2 - trimStart2) {
                trimEnd1 - trimStart1
            } else {
                trimEnd2 - trimStart2
            }
        }
        // When the spans are equal, the first branch wins, so track 1 supplies the max and the end
        // label.
        if (activeDuration == trimEnd1 - trimStart1) {
            binding.mixPlayerSeekbar.max = (trimEnd1 - trimStart1).toInt()
            binding.mixPlayerSeekbar.progress = 0
            binding.startTimeMixPlayer.text = "00:00"
            binding.endTimeMixPlayer.text = TimeFormatter.formatDuration((trimEnd1 - trimStart1).toLong())
        } else {
            binding.mixPlayerSeekbar.max = (trimEnd2 - trimStart2).toInt()
            binding.mixPlayerSeekbar.progress = 0
            binding.startTimeMixPlayer.text = "00:00"
            binding.endTimeMixPlayer.text = TimeFormatter.formatDuration((trimEnd2 - trimStart2).toLong())
        }
        // Restarts the update loop so the bar immediately reflects the new max.
        updateProgress()
    }

    // Syncs the mix seek bar with playback and reschedules itself every 300 ms.
    private fun updateProgress() {
        try {
            // The comparison uses the lowercased mode, so a mode string differing only in case
            // still matches a branch.
            if (durationMode.lowercase(Locale.getDefault()) == "shortest") {
                // The progress read here is from the previous tick, so the rewind fires within
                // roughly 300 ms of the window. Example: max 30000 gives a threshold of 29500, so
                // progress 29600 rewinds both players to their trim starts.
                if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                    player1.seekTo(trimStart1.toInt())
                    player2.seekTo(trimStart2.toInt())
                    binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                }
                // The bar tracks player1's offset from its own trim start. Example:
                // currentPosition 25000 with trimStart1 20000 shows 5000.
                binding.mixPlayerSeekbar.progress = (player1.currentPosition - trimStart1).toInt()
                binding.startTimeMixPlayer.text = TimeFormatter.formatDuration((player1.currentPosition - trimStart1).toLong())
            } else if (durationMode.lowercase(Locale.getDefault()) == "longest") {
                if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                    player1.seekTo(trimStart1.toInt())
                    player2.seekTo(trimStart2.toInt())
                    binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                }
                // Progress follows the player with the longer trim span, as the bar's max does.
                val position = if (trimEnd1 - trimStart1 >= trimEnd2 - trimStart2) player1.currentPosition - trimStart1 else player2.currentPosition - trimStart2
                binding.mixPlayerSeekbar.progress = position.toInt()
                binding.startTimeMixPlayer.text = TimeFormatter.formatDuration(position.toLong())
            } else if (trimEnd1 - trimStart1 >= trimEnd2 - trimStart2) {
                if (player2.isPlaying && binding.mixPlayerSeekbar.progress >= trimEnd2 - trimStart2) {
                    player2.pause()
                }
                if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                    if (player1.isPlaying) {
                        player1.pause()
                        player1.seekTo(trimStart1.toInt())
                        player2.seekTo(trimStart2.toInt())
                    }
                    if (player2.isPlaying) {
                        player2.pause()
                        player2.seekTo(trimStart2.toInt())
                        player1.seekTo(trimStart1.toInt())
                    }
                    binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                }
                binding.mixPlayerSeekbar.progress = (player1.currentPosition - trimStart1).toInt()
                binding.startTimeMixPlayer.text = TimeFormatter.formatDuration((player1.currentPosition - trimStart1).toLong())
            } else {
                if (player1.isPlaying && binding.mixPlayerSeekbar.progress >= trimEnd1 - trimStart1) {
                    player1.pause()
                }
                if (binding.mixPlayerSeekbar.progress >= binding.mixPlayerSeekbar.max - 500) {
                    player1.seekTo(trimStart1.toInt())
                    player2.seekTo(trimStart2.toInt())
                    binding.playPauseBtn.setImageResource(R.drawable.ic_media_play)
                }
                binding.mixPlayerSeekbar.progress = (player2.currentPosition - trimStart2).toInt()
                binding.startTimeMixPlayer.text = TimeFormatter.formatDuration((player2.currentPosition - trimStart2).toLong())
            }
            // Each call posts one further run, and removeCallbacks elsewhere ends the chain.
            handler.postDelayed(updateTask, 300)
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
