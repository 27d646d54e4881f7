/*
 * Lets the user build an ordered list of audio files, preview any one of them in a player dialog,
 * and join them into a single mp3 with ffmpeg's concat demuxer. Each picked content URI is
 * resolved to a file path and appended to audioFiles. The adapter holds that same list and reports
 * row taps and remove taps back through the static ProgressListener to onItemPlay and
 * onItemRemove. A merge first writes audioFiles into a list file, then runs ffmpeg asynchronously
 * while a statistics callback updates the progress dialog. On success, the output path is handed
 * to AudioVideoShareActivity.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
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
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.material.snackbar.Snackbar
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import app.cache.listener.ProgressListener
import app.cache.progress.FileHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import app.cache.progress.ProgressDialog2
import app.ui.binding.MergeAudioBinding
import java.io.File
import java.io.FileWriter

class MergeAudioActivity : AppCompatActivity(), ProgressListener, Player.EventListener {

    /**
     * The same code is used to start the picker and to recognise its result in onActivityResult.
     */
    private var pickRequestCode = 0

    /**
     * The order of this list is the order of the merged audio. The adapter holds this same
     * instance, so a change shows once updateFiles is called.
     */
    private val audioFiles = ArrayList<File>()

    lateinit var binding: MergeAudioBinding
    lateinit var audioPath: String
    /**
     * Set at each merge and read inside the ffmpeg callback to pass the result to the share
     * screen.
     */
    lateinit var outputPath: String
    lateinit var adapter: AudioAdapter


    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    // Writes the ffmpeg concat list of the selected audio files and returns its path
    private fun createAudioListFile(): String {
        // The lines follow audioFiles order. The list file has a fixed name in filesDir, so each
        // merge replaces the previous list.
        var file: File
        var txt = ""
        val iterator: Iterator<File> = audioFiles.iterator()
        while (iterator.hasNext()) {
            file = iterator.next()
            // Each line has the concat demuxer form, for example: file '/storage/a.mp3'. An
            // apostrophe in the path ends the quotes, is written escaped and reopens them.
            txt = txt + "file '" + file.absolutePath.replace("'", "'\\''") + "'" + "\n"
        }
        val listFile = File(filesDir, "temp_audio.txt")
        if (listFile.exists()) {
            listFile.delete()
        }
        val fw = FileWriter(listFile)
        fw.append(txt)
        fw.flush()
        fw.close()
        return listFile.absolutePath
    }
    /**
     * The View parameter is unused; it only forwards to the picker.
     */
    fun AddMusic(view: View) = openAudioPicker()
    private fun openAudioPicker() {
        val pickAudioIntent = Intent(Intent.ACTION_PICK)
        pickAudioIntent.type = "audio/*"
        // The action set by the constructor is replaced, so the chooser offers GET_CONTENT sources
        // filtered to the audio MIME type.
        pickAudioIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(pickAudioIntent, "Select Audio"),
            pickRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick fails the RESULT_OK check and leaves the list unchanged.
        if (requestCode == pickRequestCode) {
            if (RESULT_OK == resultCode) {
                val audioUri = data!!.data!!
                // If the URI cannot be resolved to a path, a snackbar is shown and the method
                // returns before anything is added.
                audioPath = audioUri.let { FilePathUtils.getFilePath(this, it) }
                    ?: return Snackbar.make(this, binding.card2, "Select a valid Format audio", Snackbar.LENGTH_SHORT).show()
                // Nothing checks for duplicates, so picking the same file twice adds it twice, and
                // it is merged twice.
                audioFiles.add(File(audioPath))
                adapter.updateFiles(audioFiles)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MergeAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The action bar is hidden, so back navigation comes from binding.toolbar's listener
        // below.
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Merge Audio"

        // The trailing lambda hides the ad container when AdBannerLoader invokes it.
        AdBannerLoader.loadAd(this, true, binding.nativeAdContainerAd, true) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        // This must run before any picker result, because onActivityResult calls
        // adapter.updateFiles. The call to updateFiles also sets arrayList before the RecyclerView
        // asks for getItemCount.
        adapter = AudioAdapter(this)
        adapter.setOnItemClickListener(this)
        adapter.updateFiles(audioFiles)
        binding.musicRecycler.layoutManager = LinearLayoutManager(this)
        binding.musicRecycler.adapter = adapter
    }

    @SuppressLint("RestrictedApi")
    override fun onItemPlay(position: Int) {
        // Declared lateinit so the dismiss listener, created before the player exists, can stop
        // and release the player built further down.
        lateinit var exoPlayer: SimpleExoPlayer
        val alertDialog = AlertDialog.Builder(this).create()
        val inflater = LayoutInflater.from(this)
        val dialogLayout = inflater.inflate(R.layout.player_layout, null, false)
        alertDialog.setView(dialogLayout)
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            exoPlayer.stop()
            exoPlayer.release()
            dialog.dismiss()
        })
        alertDialog.show()
        val trackSelector = DefaultTrackSelector()
        val loadControl = DefaultLoadControl()
        exoPlayer = SimpleExoPlayer.Builder(this, DefaultRenderersFactory(this))
            .setTrackSelector(trackSelector).setLoadControl(loadControl).build()
        val playerView = dialogLayout.findViewById<PlayerView>(R.id.audioconvert_player_view)
        val txt = dialogLayout.findViewById<TextView>(R.id.txt_title_dialog)
        // Shows the name up to its first dot, so "song.live.mp3" becomes "song".
        txt.text = "${audioFiles[position].name.split(".")[0]}"
        playerView.setUseController(true)
        playerView.requestFocus()
        playerView.setPlayer(exoPlayer)
        exoPlayer.playWhenReady = true
        // Registering the activity routes playback errors to onPlayerError.
        exoPlayer.addListener(this)
        // The plain absolute path is parsed as the media Uri.
        exoPlayer.prepare(ProgressiveMediaSource.Factory(DefaultDataSourceFactory(this, "Audiopicker")).createMediaSource(Uri.parse(audioFiles[position].absolutePath)))
    }

    override fun onItemRemove(position: Int) {
        // Removing an entry shifts the later entries down. notifyDataSetChanged then rebinds every
        // row, so the holders' positions match the list again.
        audioFiles.removeAt(position)
        adapter.updateFiles(audioFiles)
    }

    /**
     * These overrides only forward to the interface defaults; only onPlayerError adds behaviour.
     */
    override fun onRepeatModeChanged(repeatMode: Int) {
        super<Player.EventListener>.onRepeatModeChanged(repeatMode)
    }
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super<Player.EventListener>.onIsPlayingChanged(isPlaying)
    }
    override fun onPositionDiscontinuity(value: Int) {
        super<Player.EventListener>.onPositionDiscontinuity(value)
    }
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        super<Player.EventListener>.onPlayerStateChanged(playWhenReady, playbackState)
    }
    override fun onPlayerError(error: ExoPlaybackException) {
        super<Player.EventListener>.onPlayerError(error)
        // The snackbar is attached to the activity layout while the player dialog stays open.
        Snackbar.make(this,binding.mainRelativeLayout,"Select Supportable format!!!",Snackbar.LENGTH_SHORT).show()
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super<Player.EventListener>.onPlaybackParametersChanged(playbackParameters)
    }
    override fun onSeekProcessed() {
        super<Player.EventListener>.onSeekProcessed()
    }
    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super<Player.EventListener>.onTracksChanged(trackGroups, trackSelections)
    }
    override fun onLoadingChanged(isLoading: Boolean) {
        super<Player.EventListener>.onLoadingChanged(isLoading)
    }
    override fun onTimelineChanged(
        timeline: Timeline,
        manifest: Any?,
        reason: Int
    ) {
        super<Player.EventListener>.onTimelineChanged(timeline, manifest, reason)
    }

    /**
     * Shows the file names of a list it shares with its caller. It reports row clicks through a
     * listener kept in its companion.
     */
    class AudioAdapter(private val context: Context) :
        RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {
        companion object {
            /**
             * Because the listener lives in the companion, every adapter instance and holder
             * shares one listener, and the last setOnItemClickListener call wins.
             */
            lateinit var onItemClickListener: ProgressListener
        }

        class AudioViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val txtSongName: TextView = itemView.findViewById(R.id.txt_song_name)
            private val txtSongArtist: TextView = itemView.findViewById(R.id.txt_song_artist)
            private val icon: ImageView = itemView.findViewById(R.id.icon)
            private val btnRemoveAudio: ImageView = itemView.findViewById(R.id.btn_remove_audio)
            private val btnShuffleAudio: ImageView = itemView.findViewById(R.id.btn_shuffle_audio)

            init {
                itemView.setOnClickListener {
                    // adapterPosition is read at click time, so it reflects any removals made
                    // since the row was bound.
                    onItemClickListener.onItemPlay(adapterPosition)
                }
                btnRemoveAudio.setOnClickListener {
                    onItemClickListener.onItemRemove(adapterPosition)
                }
            }
        }

        lateinit var arrayList: ArrayList<File>

        override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
            // Same naming rule as the dialog title: a name without a dot shows whole, and ".mp3"
            // shows as empty.
            holder.txtSongName.text = arrayList[position].name.split(".")[0]
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
            val v: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_merge_audio_layout, parent, false)
            return AudioViewHolder(v)
        }

        fun updateFiles(
            arrayList: ArrayList<File>
        ) {
            // Keeps a reference rather than a copy, so changes the activity makes to the list
            // appear after the next notify.
            this.arrayList = arrayList
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(onItemClickListener: ProgressListener) {
            Companion.onItemClickListener = onItemClickListener
        }

        override fun getItemCount(): Int = arrayList.size

    }

    fun OnMergeAudio(view: View) {
        // With fewer than two files, only an alert is shown and ffmpeg is not started.
        if (audioFiles.size < 2) {
            AlertDialog.Builder(this).setTitle("Alert")
                .setMessage("Select 2 or more Audios!!!")
                .setPositiveButton("Okay") { dialog, button -> dialog.dismiss() }.show()
        } else {
            // This File serves only as the source of the title metadata. The output path comes
            // from a separate newFilePath() call.
            val file = File(FileHelper(this).newFilePath())
            outputPath = FileHelper(this).newFilePath() + ".mp3"
            // The concat demuxer reads the list file, and "-safe 0" lets it accept absolute paths.
            // "-c copy" joins the streams without re-encoding, so the inputs need compatible
            // codecs for an mp3 output.
            val cmd = arrayOf(
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                createAudioListFile(),
                "-c",
                "copy",
                "-metadata",
                "album=" + getString(R.string.app_name),
                "-metadata",
                "title=" + file.name,
                outputPath
            )
            // The dialog opens before the async run starts, and both callback branches dismiss it.
            ProgressDialog2.show2(this, "Progress", "Merging Audios!!!")
            FFmpeg.executeAsync(
                cmd
            ) { executionId, returnCode ->
                if (returnCode != Config.RETURN_CODE_SUCCESS) {
                    // The cancel code (255) also shows a toast before the shared failure snackbar.
                    if (returnCode == Config.RETURN_CODE_CANCEL) {
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    }
                    Snackbar.make(
                        this@MergeAudioActivity,
                        binding.card2,
                        "Select a valid Format audio",
                        Snackbar.LENGTH_SHORT
                    ).show()
                    ProgressDialog2.dismiss2()
                } else {
                    // On success the output path is passed as the single item, with a total count
                    // of 1. This activity then finishes, so back does not return to the finished
                    // merge.
                    AdsHelper.showInterstitial(this) {}
                    Toast.makeText(this, "Done", Toast.LENGTH_SHORT).show()
                    val intent = Intent(this, AudioVideoShareActivity::class.java)
                    intent.putExtra(
                        AudioVideoShareActivity.extraKeys.itemPath1Key,
                        outputPath
                    )
                    intent.putExtra(
                        AudioVideoShareActivity.extraKeys.totalItemsKey,
                        1
                    )
                    startActivity(intent)
                    ProgressDialog2.dismiss2()
                    finish()
                }
            }
            // Resetting first keeps statistics from an earlier run out of this progress. Each
            // update is posted to the UI thread before it touches the dialog.
            Config.resetStatistics()
            Config.enableStatisticsCallback { stats ->
                runOnUiThread {
                    ProgressDialog2.setMessage(
                        "Creating your audio..." + ProgressDialog2.calculateProgress(
                            stats.time,
                            10.0f
                        ) + "%"
                    )
                }
            }
        }
    }
}
