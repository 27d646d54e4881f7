/*
 * Lets the user pick videos, preview them and merge them into one MP4 with FFmpeg. Picked clips
 * arrive in onActivityResult. VideoAdapter shows them as thumbnails, and setupPlayer plays them
 * one after another and also sets the output path. Thumbnail and remove taps reach onItemPlay and
 * onItemRemove through the adapter's shared listener. The activity and the adapter both work on
 * one selectedVideos list. The save button calls mergeVideos, which builds the command and runs it
 * in the background with progress shown in ProgressDialog2; on success it opens
 * AudioVideoShareActivity with the output path.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.MediaController
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.arthenica.mobileffmpeg.Config
import com.arthenica.mobileffmpeg.FFmpeg
import com.arthenica.mobileffmpeg.Statistics
import com.bumptech.glide.Glide
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.FilePickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem

import app.ui.binding.MergeVideoBinding
import app.cache.listener.ProgressListener
import app.cache.progress.FileHelper
import app.cache.progress.ProgressDialog2

class MergeVideoActivity : AppCompatActivity(), ProgressListener {
    lateinit var binding: MergeVideoBinding
    /**
     * Request code for the picker; onActivityResult only accepts a result carrying this code.
     */
    private var pickRequestCode = 0
    lateinit var outputPath: String
    lateinit var adapter: VideoAdapter
    /**
     * Index of the clip in the preview; the completion listener in setupPlayer advances it to
     * chain clips.
     */
    private var currentIndex = 0
    private val outputExtension = "mp4"
    /**
     * The adapter holds this same list object, so removals here need only a refresh;
     * onActivityResult may swap in a new list, after which the adapter must be updated.
     */
    private var selectedVideos : ArrayList<MediaItem> = ArrayList()

    /**
     * The command is -y, then inputs, filter and encoder options, with outputPath last so every
     * option before it applies to that output. The -y flag overwrites any existing file at the
     * path. setupPlayer must have set outputPath first.
     */
    private fun buildArguments(): Array<String?> {
        val command: MutableList<String?> = ArrayList()
        command.add("-y")
        command.addAll(buildFilterArguments())
        command.add(outputPath)
        return command.toTypedArray<String?>()
    }

    private fun buildFilterArguments(): ArrayList<String> {
        val arguments = ArrayList<String>()

        // One -i per clip in list order, so input index i in the filter graph is
        // selectedVideos[i].
        for (i in selectedVideos.indices) {
            arguments.add("-i")
            arguments.add(selectedVideos[i].url)
        }

        arguments.add("-filter_complex")

        var filterGraph = ""

        // Scale every input to the same size, then concatenate each video with its first audio stream
        for (i in selectedVideos.indices) {
            filterGraph += "[" + i + ":v]scale=480x640,setsar=1:1[v" + i + "];"
        }

        // With two clips the graph becomes
        // [0:v]scale=480x640,setsar=1:1[v0];[1:v]scale=480x640,setsar=1:1[v1];[v0][0:a:0][v1][1:a:0]concat=n=2:v=1:a=1.
        // Concat needs the pairs in order, one video then one audio per clip, and each input needs
        // an audio stream for its a:0 label, or FFmpeg fails.
        for (i in selectedVideos.indices) {
            filterGraph += "[v" + i + "][" + i + ":a:0]"
        }
        arguments.add("${filterGraph}concat=n=" + selectedVideos.size + ":v=1:a=1")

        // Output options are variable frame rate sync and 48 kb/s stereo audio at 22050 Hz. Frames
        // are 480x640 to match the scaled inputs, encoded with x264 at CRF 27 and the fastest
        // preset.
        arguments.add("-vsync")
        arguments.add("2")
        arguments.add("-ab")
        arguments.add("48000")
        arguments.add("-ac")
        arguments.add("2")
        arguments.add("-ar")
        arguments.add("22050")
        arguments.add("-s")
        arguments.add("480x640")
        arguments.add("-vcodec")
        arguments.add("libx264")
        arguments.add("-crf")
        arguments.add("27")
        arguments.add("-q")
        arguments.add("4")
        arguments.add("-preset")
        arguments.add("ultrafast")


        return arguments
    }



    /**
     * Setting currentIndex as well means the completion listener from setupPlayer goes on with the
     * clips after the tapped one.
     */
    override fun onItemPlay(position: Int) {
        currentIndex = position
        binding.videoView.setVideoURI(Uri.parse(selectedVideos[currentIndex].url))
        binding.videoView.setOnPreparedListener { binding.videoView.start() }
    }


    /**
     * The adapter shares this list, so updateArray only has to redraw it.
     */
    override fun onItemRemove(position: Int) {
        selectedVideos.removeAt(position)

        adapter.updateArray(selectedVideos)
    }


    /**
     * Opens FilePickerActivity in merge mode through a chooser; the picked clips come back to
     * onActivityResult under pickRequestCode.
     */
    fun PickVideo(view: View) {
        val intent = Intent(
            this,
            FilePickerActivity::class.java
        )
        intent.putExtra(FilePickerActivity.actionPick, FilePickerActivity.actionMerge)
        startActivityForResult(Intent.createChooser(intent, "pick Video"), pickRequestCode)

    }

    fun mergeVideos() {
        // A merge needs at least two clips; with fewer, only an alert is shown.
        if (selectedVideos.size < 2) {
            AlertDialog
                .Builder(this)
                .setTitle("Alert")
                .setMessage("Select 2 or more Videos!!!")
                .setPositiveButton(
                    "Okay"
                ) { dialog: DialogInterface, which: Int -> dialog.dismiss() }
                .show()
            return
        }
        val arguments = buildArguments()
        binding.videoView.pause()
        ProgressDialog2.show2(this, "", "Merging Videos!!!")



        // Any nonzero return code, whatever its cause, shows the same dimensions toast and closes
        // the dialog.
        FFmpeg.executeAsync(arguments) { executionId: Long, returnCode: Int ->
            if (returnCode != Config.RETURN_CODE_SUCCESS) {
                Toast.makeText(this@MergeVideoActivity, "Videos dimensions are not same", Toast.LENGTH_SHORT).show()
                ProgressDialog2.dismiss2()
            } else {
                // On success the interstitial is requested, the share screen gets outputPath as
                // its one item (count 1), and this screen finishes.
                AdsHelper.showInterstitial(this) {

                }
                Toast.makeText(this@MergeVideoActivity, "Done", Toast.LENGTH_SHORT).show()
                val intent = Intent(
                    this@MergeVideoActivity,
                    AudioVideoShareActivity::class.java
                )
                intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, outputPath)
                intent.putExtra(
                    AudioVideoShareActivity.extraKeys.totalItemsKey,
                    1
                )
                startActivity(intent)
                ProgressDialog2.dismiss2()
                finish()
            }

        }


        // Clears statistics left from an earlier run before the callback below reads new ones.
        Config.resetStatistics()


        // The callback updates a dialog, so it is posted to the UI thread. Progress compares the
        // encoded time with the duration of the clip loaded in the preview, not with the sum of
        // all clips.
        Config.enableStatisticsCallback { statistics: Statistics ->
            runOnUiThread {
                ProgressDialog2.setMessage(
                    "Creating your video..." + ProgressDialog2.calculateProgress(
                        statistics.time,
                        binding.videoView.duration
                    ) + "%"
                )
            }
        }
    }

    /**
     * Runs after each accepted pick. It makes a new output path (the generated path plus ".mp4")
     * and restarts the preview at the first clip. With an empty list, indexing 0 throws, which
     * onActivityResult catches.
     */
    fun setupPlayer() {
        outputPath = FileHelper(this).generateFilePath()
        outputPath = outputPath + "." + outputExtension
        currentIndex = 0
        binding.videoView.setMediaController(MediaController(this))
        binding.videoView.setVideoURI(Uri.parse(selectedVideos[currentIndex].url))
        binding.videoView.setOnPreparedListener { binding.videoView.start() }
        // Each finished clip loads the next; after the last one, playback stops.
        binding.videoView.setOnCompletionListener { _ ->
            currentIndex++
            if (currentIndex < selectedVideos.size) {
                binding.videoView.setVideoURI(Uri.parse(selectedVideos[currentIndex].url))
                binding.videoView.setOnPreparedListener { binding.videoView.start() }
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick closes the screen.
        if (requestCode == this.pickRequestCode && RESULT_OK == resultCode) {

            AdBannerManager.showBanner(
                findViewById<RelativeLayout>(R.id.rl_banner_container),
                this,
                findViewById<LinearLayout>(R.id.llBannerContainer),
                findViewById<TextView>(R.id.tvAdLabel)
            )

            val pickedVideos : ArrayList<MediaItem> = data!!.getParcelableArrayListExtra(FilePickerActivity.extraSelectedVideos)!!
            // With two or more clips already chosen, the new pick is appended; otherwise the list
            // is replaced. For example, one old clip plus two picked gives just the two picked,
            // while two old plus one picked gives three.
            if (selectedVideos.size > 1){
                selectedVideos.addAll(pickedVideos)
            }else {
                selectedVideos = pickedVideos
            }

            // Needed when selectedVideos was replaced, since the adapter still points at the old
            // list.
            adapter.updateArray(selectedVideos)

            try {
                setupPlayer()
            } catch (ex: Exception){
                ex.printStackTrace()
            }

        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        binding = MergeVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The action bar is hidden; back navigation goes through the layout's toolbar below.
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        AdBannerManager.showBanner(
            findViewById<RelativeLayout>(R.id.rl_banner_container),
            this,
            findViewById<LinearLayout>(R.id.llBannerContainer),
            findViewById<TextView>(R.id.tvAdLabel)
        )

        adapter = VideoAdapter(this)

        // Must run before setAdapter, because updateArray sets the lateinit list that getItemCount
        // reads.
        adapter.setItemClickListener(this)
        adapter.updateArray(selectedVideos)
        binding.recyclerView.setLayoutManager(
            LinearLayoutManager(
                this, LinearLayoutManager.HORIZONTAL, false
            )
        )
        binding.recyclerView.setAdapter(adapter)
        binding.toolbarLayout.setNavigationOnClickListener { view: View? ->
            onBackPressed()
        }
        binding.save.setOnClickListener { view: View? ->
            mergeVideos()
        }
    }

    /**
     * Shows one thumbnail per clip in a horizontal list, keeping the caller's list reference
     * rather than a copy.
     */
    class VideoAdapter(private val context: Context) :
        RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
        lateinit var arrayList: ArrayList<MediaItem>



        /**
         * The listener is stored in the companion, so it is shared by all adapters and holders,
         * and the last one set receives every tap.
         */
        fun setItemClickListener(onItemClick: ProgressListener) {
            onItemClickListener = onItemClick
        }

        fun updateArray(array: ArrayList<MediaItem>) {
            arrayList = array
            notifyDataSetChanged()
        }


        override fun getItemCount(): Int {
            return arrayList.size
        }

        /**
         * Glide loads a bitmap from the clip's url and falls back to ic_save_trim if loading
         * fails.
         */
        override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
            Glide.with(context).asBitmap()
                .load(arrayList[position].url).error(R.drawable.ic_save_trim).into(holder.imgVideo)

        }

        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): VideoViewHolder {
            val inflater = LayoutInflater.from(viewGroup.context)
            return VideoViewHolder(
                inflater.inflate(
                    R.layout.item_merge_video_layout,
                    viewGroup,
                    false
                )
            )
        }

        companion object {
            lateinit var onItemClickListener: ProgressListener
        }

        class VideoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val imgVideo: ImageView = itemView.findViewById(R.id.img_video)
            private val imgRemove: ImageView = itemView.findViewById(R.id.img_remove)



            /**
             * Taps report adapterPosition, the holder's current place in the list, so they still
             * hit the right item after removals.
             */
            init {

                imgVideo.setOnClickListener{
                    onItemClickListener.onItemPlay(adapterPosition)
                }

                imgRemove.setOnClickListener{
                    onItemClickListener.onItemRemove(adapterPosition)
                }
            }



        }
    }
}
