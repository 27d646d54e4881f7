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
import com.google.android.exoplayer2.ui.SimpleExoPlayerView
import com.google.android.material.snackbar.Snackbar
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import d.d.b.b.f1.f0
import d.d.b.b.f1.s
import d.d.b.b.k0
import d.d.b.b.n0
import d.d.b.b.v
import d.d.b.b.v0
import d.d.b.b.w
import d.d.b.b.w0
import d.d.b.b.x
import app.cache.listener.ProgressListener
import app.cache.progress.FileHelper
import app.video.maker.slideshow.editor.core.progress.PathHelper
import app.cache.progress.ProgressDialog2
import app.ui.binding.MergeAudioBinding
import java.io.File
import java.io.FileWriter

class MergeAudioActivity : AppCompatActivity(), ProgressListener, n0.a {

    private var pickRequestCode = 0

    private val audioFiles = ArrayList<File>()

    lateinit var binding: MergeAudioBinding
    lateinit var audioPath: String
    lateinit var outputPath: String
    lateinit var adapter: AudioAdapter


    override fun D0(): Boolean {
        onBackPressed()
        return super.D0()
    }

    // Writes the ffmpeg concat list of the selected audio files and returns its path
    private fun createAudioListFile(): String {
        var file: File
        var txt = ""
        val it: Iterator<File> = audioFiles.iterator()
        while (it.hasNext()) {
            file = it.next()
            // Each line has the concat demuxer form, for example: file '/storage/a.mp3'
            txt = txt + "file '" + file.absolutePath + "'" + "\n"
        }
        val file2 = File(filesDir, "temp_audio.txt")
        // The list is rebuilt on every merge, so any earlier file is removed before writing.
        if (file2.exists()) {
            file2.delete()
        }
        val fw = FileWriter(file2)
        fw.append(txt)
        fw.flush()
        fw.close()
        return file2.absolutePath
    }
    fun AddMusic(view: View) = openAudioPicker()
    private fun openAudioPicker() {
        val pickAudioIntent = Intent(Intent.ACTION_PICK)
        pickAudioIntent.type = "audio/*"
        pickAudioIntent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(pickAudioIntent, "Select Audio"),
            pickRequestCode
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode) {
            if (RESULT_OK == resultCode) {
                // A successful pick is assumed to carry a content URI.
                val audioUri = data!!.data!!
                audioPath =
                    audioUri.let { PathHelper.getPath(this, it) }.toString()
                // Picks are appended in order, and this order becomes the concat order.
                audioFiles.add(File(audioPath))
                adapter.updateFiles(audioFiles)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MergeAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        v0()!!.k()
        v0()!!.s(true)
        v0()!!.t(true)
        v0()!!.y("Merge Audio")

        AdBannerLoader.loadNativeAd(this, true, binding.nativeAdContainerAd, true) {
            binding.nativeAdContainerAd.visibility = View.GONE
        }

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        adapter = AudioAdapter(this)
        adapter.setOnItemClickListener(this)
        adapter.updateFiles(audioFiles)
        binding.musicRecycler.layoutManager = LinearLayoutManager(this)
        binding.musicRecycler.adapter = adapter
    }

    @SuppressLint("RestrictedApi")
    override fun onProgress(position: Int) {
        // This is declared before the dialog so the dismiss listener can capture it. It is
        // assigned before the dialog can be dismissed by the user.
        lateinit var exoPlayer: v0
        val alertDialog = AlertDialog.Builder(this).a()
        val inflater = LayoutInflater.from(this)
        val dialogLayout = inflater.inflate(R.layout.player_layout, null, false)
        alertDialog.g(dialogLayout)
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        alertDialog.setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
            exoPlayer.V()
            exoPlayer.w0()
            dialog.dismiss()
        })
        alertDialog.show()
        val trackSelector = d.d.b.b.h1.d_2()
        val loadControl = d.d.b.b.t()
        exoPlayer = x.d(this, v(this), trackSelector, loadControl)
        val playerView = dialogLayout.findViewById<SimpleExoPlayerView>(R.id.audioconvert_player_view)
        val txt = dialogLayout.findViewById<TextView>(R.id.txt_title_dialog)
        // This keeps the text before the first dot, so "song.v2.mp3" shows as "song".
        txt.text = "${audioFiles[position].name.split(".")[0]}"
        playerView.setUseController(true)
        playerView.requestFocus()
        playerView.setPlayer(exoPlayer)
        exoPlayer.w(true)
        exoPlayer.p(this)
        exoPlayer.u0(s.b_2(d.d.b.b.i1.s(this, "Audiopicker")).a(Uri.parse(audioFiles[position].absolutePath)))
    }

    /**
     * The adapter routes the remove button here, and the row position indexes audioFiles directly.
     */
    override fun onTimeUpdate(position: Int) {
        audioFiles.removeAt(position)
        adapter.updateFiles(audioFiles)
    }

    override fun r(repeatMode: Int) {
        super<n0.a>.r(repeatMode)
    }
    override fun g(isPlaying: Boolean) {
        super<n0.a>.g(isPlaying)
    }
    override fun w0(value: Int) {
        super<n0.a>.w0(value)
    }
    override fun N(playWhenReady: Boolean, playbackState: Int) {
        super<n0.a>.N(playWhenReady, playbackState)
    }
    /**
     * A playback error in the preview means the picked file could not be decoded.
     */
    override fun s(error: w?) {
        super<n0.a>.s(error)
        Snackbar.make(this,binding.rootContainer,"Select Supportable format!!!",Snackbar.LENGTH_SHORT).P()
    }

    override fun c(playbackParameters: k0?) {
        super<n0.a>.c(playbackParameters)
    }
    override fun u() {
        super<n0.a>.u()
    }
    override fun b0(trackGroups: f0?, trackSelections: d.d.b.b.h1.k_2?) {
        super<n0.a>.b0(trackGroups, trackSelections)
    }
    override fun E(isLoading: Boolean) {
        super<n0.a>.E(isLoading)
    }
    override fun R(
        timeline: w0?,
        manifest: Any?,
        reason: Int
    ) {
        super<n0.a>.R(timeline, manifest, reason)
    }

    class AudioAdapter(private val context: Context) :
        RecyclerView.Adapter<AudioAdapter.AudioViewHolder>() {
        companion object {
            /**
             * This is held in the companion, so every adapter instance shares one listener. It
             * must be set before any row is clicked.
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
                    onItemClickListener.onProgress(u())
                }
                btnRemoveAudio.setOnClickListener {
                    onItemClickListener.onTimeUpdate(u())
                }
            }
        }

        lateinit var arrayList: ArrayList<File>

        override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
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
            // The activity passes its own list, so later add or remove calls on audioFiles change
            // this same list. A notify call is still needed for each change.
            this.arrayList = arrayList
            notifyDataSetChanged()
        }

        fun setOnItemClickListener(onItemClickListener: ProgressListener) {
            Companion.onItemClickListener = onItemClickListener
        }

        override fun getItemCount(): Int = arrayList.size

    }

    fun OnMergeAudio(view: View) {
        // Concatenation needs at least two inputs, so a single pick only gets an alert.
        if (audioFiles.size < 2) {
            AlertDialog.Builder(this).q("Alert")
                .i("Select 2 or more Audios!!!")
                .o("Okay") { dialog, button -> dialog.dismiss() }.s()
        } else {
            // This file is used only for its name, which becomes the title metadata.
            val file = File(FileHelper(this).newFilePath())
            // The output gets an .mp3 extension, and its path is passed to the share screen as the
            // only item.
            outputPath = FileHelper(this).newFilePath() + ".mp3"
            // "-safe 0" lets the concat demuxer accept the absolute paths in the list file. "-c
            // copy" joins the streams without re-encoding, so the inputs need compatible formats.
            // Otherwise ffmpeg returns non-zero and the "valid Format" snackbar is shown.
            val cmd = arrayOf(
                "-f",
                "concat",
                "-safe",
                "0",
                "-i",
                createAudioListFile().toString(),
                "-c",
                "copy",
                "-metadata",
                "album=" + getString(R.string.app_name),
                "-metadata",
                "title=" + file.name,
                outputPath
            )
            ProgressDialog2.show2(this, "Progress", "Merging Audios!!!")
            // The completion callback dismisses the progress dialog in both branches. Only a zero
            // return code opens the share screen and finishes this activity.
            FFmpeg.c(
                cmd
            ) { executionId, returnCode ->
                if (returnCode != 0) {
                    // A return code of 255 also shows a toast before the shared failure snackbar.
                    if (returnCode == 255) {
                        Toast.makeText(this, "Error", Toast.LENGTH_SHORT).show()
                    }
                    Snackbar.make(
                        this@MergeAudioActivity,
                        binding.card2,
                        "Select a valid Format audio",
                        Snackbar.LENGTH_SHORT
                    ).P()
                    ProgressDialog2.dismiss2()
                } else {
                    AdsHelper.showAd(this) {}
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
            Config.i()
            // The statistics callback updates the dialog through runOnUiThread because it touches
            // views.
            Config.b { stats ->
                runOnUiThread {
                    ProgressDialog2.setMessage(
                        "Creating your audio..." + ProgressDialog2.calculateProgress(
                            stats.e(),
                            10.0f
                        ) + "%"
                    )
                }
            }
        }
    }
}
