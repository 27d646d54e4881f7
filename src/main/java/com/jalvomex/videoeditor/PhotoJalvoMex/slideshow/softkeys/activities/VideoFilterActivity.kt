/*
 * Lets the user pick a video, previews it looping on a GL surface, and exports a copy with a
 * colour filter chosen from a row of thumbnails. The picker result sets videoPath, and only then
 * do setupSurface and initEffects run, because the preview and the export both read that path. The
 * chosen filter type is stored in the shared ConfigUtils instance: onEffectClicked writes it and
 * pushes it to the preview, and applyFilter reads it back through MagicFilterFactory.getFilter()
 * when encoding. When encoding finishes, the activity hands the output file to
 * AudioVideoShareActivity and closes.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.marvhong.videoeffect.composer.Mp4Composer
import com.marvhong.videoeffect.helper.MagicFilterFactory
import com.marvhong.videoeffect.helper.MagicFilterType
import com.marvhong.videoeffect.utils.ConfigUtils
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R

import app.ui.binding.VideoFilterBinding
import app.cache.track.VideoEffectItem
import app.cache.progress.ProgressDialog2
import app.cache.progress.FileHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils
import app.cache.progress.units.Dimens

import java.io.File

class VideoFilterActivity : AppCompatActivity() {
    /**
     * Each call to animateEffectView replaces this reference, so a deselect and a select animation
     * can run at the same time.
     */
    lateinit var mEffectAnimator: ValueAnimator
    lateinit var binding: VideoFilterBinding
    lateinit var mMagicFilterTypes: Array<MagicFilterType>
    lateinit var filterTask: Mp4Composer
    /**
     * Request code 0 is used both to launch the picker and to match its result in
     * onActivityResult.
     */
    private var pickRequestCode: Int = 0
    private var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * Records whether the preview was playing at onStop, so onStart resumes only a video that was
     * actually running.
     */
    private var pausedOnStop = false
    private var surfaceTexture: SurfaceTexture? = null
    lateinit var videoPath: String
    private var videoWidth = 0
    private var videoHeight = 0
    /**
     * Index i here matches mMagicFilterTypes[i] and child i of llEffectContainer, so all three
     * must keep the same length and order.
     */
    private val videoEffects = ArrayList<VideoEffectItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = VideoFilterBinding.inflate(
            layoutInflater
        )
        setContentView(binding.root)
        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        // The picker opens straight away; nothing else is set up until its result arrives in
        // onActivityResult.
        pickVideo()
        binding.toolbar.setNavigationOnClickListener {
            onBackClick(it)
        }

        val container=findViewById<RelativeLayout>(R.id.rl_banner_container)
        val loadedContainer=findViewById<LinearLayout>(R.id.llBannerContainer)
        val adLabel=findViewById<TextView>(R.id.tvAdLabel)
        AdBannerManager.showBanner(container, this@VideoFilterActivity,loadedContainer,adLabel)


    }
    private fun onBackClick(view: View) {
        onBackPressed()
    }


    /**
     * Selecting grows the label's height from 30dp to 100dp over 300 ms, and deselecting reverses
     * it; the item's isSelected flag is updated before the animation starts.
     */
    private fun animateEffectView(view: TextView, item: VideoEffectItem, select: Boolean) {
        item.isSelected = select

        var start: Int = Dimens.dp(30)
        var end: Int = Dimens.dp(100)

        if (!select) {
            start = Dimens.dp(100)
            end = Dimens.dp(30)
        }

        mEffectAnimator = ValueAnimator.ofInt(start, end)

        mEffectAnimator.duration = 300
        mEffectAnimator.addUpdateListener { updateViewHeight(view, it) }
        mEffectAnimator.start()
    }

    private fun updateViewHeight(view: TextView, animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Int
        // Each frame replaces the label's params with a full-width FrameLayout height anchored to
        // the bottom, so the label grows upward over its thumbnail.
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            animatedValue,
            Gravity.BOTTOM
        )
        view.layoutParams = layoutParams
        view.requestLayout()
    }


    override fun onStop() {
        super.onStop()

        // Paused, not stopped, so the preview plays on when the screen shows again.
        pausedOnStop = mediaPlayer.isPlaying
        if (pausedOnStop) mediaPlayer.pause()
    }

    override fun onStart() {
        super.onStart()
        if (pausedOnStop) mediaPlayer.start()
    }

    private fun pickVideo() {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "video/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "pick Video"), pickRequestCode)
    }


    private fun setupSurface() {
        // The callback supplies the SurfaceTexture that the player renders into, so playback can
        // only start once it fires.
        binding.glSurfaceView.init {
            surfaceTexture = it
            startPreview(it)
        }
    }


    private fun startPreview(surfaceTexture: SurfaceTexture) {
        try {
            // A second setDataSource on the same player would fail; this relies on the picker flow
            // reaching here once.
            mediaPlayer.setDataSource(videoPath)
            val surface = Surface(surfaceTexture)
            mediaPlayer.setSurface(surface)
            surface.release()
            mediaPlayer.isLooping = true
            mediaPlayer.setOnPreparedListener {
                adjustVideoSize(it)
            }
            // prepare() blocks until the player is ready and then triggers the prepared listener,
            // which sizes the view and starts playback; any exception is only printed, leaving the
            // preview blank.
            mediaPlayer.prepare()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Fits the preview inside its container while keeping the video's aspect ratio.
    private fun adjustVideoSize(mp: MediaPlayer) {
        val layoutParams = binding.glSurfaceView.layoutParams
        val width = mp.videoWidth
        val height = mp.videoHeight
        // Example: a 1920x1080 video (ratio 1.78) in a 1080x1920 container (ratio 0.56) takes the
        // first branch, giving 1080 wide by 607 high.
        val videoRatio = width.toFloat() / height.toFloat()
        val surfaceRatio = binding.layoutSurfaceView.width.toFloat() /
                binding.layoutSurfaceView.height.toFloat()

        if (videoRatio > surfaceRatio) {
            layoutParams.width = binding.layoutSurfaceView.width
            layoutParams.height = (binding.layoutSurfaceView.width / videoRatio).toInt()
        } else {
            layoutParams.width = (videoRatio * binding.layoutSurfaceView.height).toInt()
            layoutParams.height = binding.layoutSurfaceView.height
        }
        binding.glSurfaceView.layoutParams = layoutParams
        videoWidth = mp.videoWidth
        videoHeight = mp.videoHeight


        // Playback restarts whenever a seek completes.
        mediaPlayer.setOnSeekCompleteListener {

            mediaPlayer.start()
        }
        mediaPlayer.start()
    }

    private fun applyFilter() {
        val fileHelper = FileHelper(this)
        // The output keeps the source's extension, so for clip.mp4 the new base name is followed
        // by .mp4.
        val outputPath =
            fileHelper.newFileNameBase() + "." + File(videoPath).extension


        ProgressDialog2.show2(this, "Progress", "Applying Filter!!!")
        // The preview player is stopped for the export and is not restarted; on failure the user
        // stays on this screen with playback stopped.
        mediaPlayer.stop()
        // Runs on the composer's callback. It shows the interstitial on the UI thread, opens the
        // share screen with the single output path, then dismisses the dialog and closes this
        // activity.
        fun onCompletion() {
            runOnUiThread {
                AdsHelper.showInterstitial(this@VideoFilterActivity) {
                }
            }
            val intent = Intent(this, AudioVideoShareActivity::class.java)

            intent.putExtra(AudioVideoShareActivity.extraKeys.itemPath1Key, outputPath)
            intent.putExtra(AudioVideoShareActivity.extraKeys.totalItemsKey, 1)
            startActivity(intent)
            ProgressDialog2.dismiss2()
            finish()

        }
        // This passes MagicFilterFactory.getFilter(), the same call whose result goes to the preview in onEffectClicked.
        filterTask = Mp4Composer(videoPath, outputPath).filter(MagicFilterFactory.getFilter())
            .listener(object : Mp4Composer.Listener {
            override fun onCompleted() {
                onCompletion()
            }

            // progress is a fraction, so 0.42 is shown as 42%.
            override fun onProgress(progress: Double) {
                runOnUiThread {
                    ProgressDialog2.setMessage(
                        "Applying Filter... " + (progress * 100).toInt() + "%",
                    )
                }
            }

            // Only the dialog is dismissed here; the activity stays open so the user can choose
            // again.
            override fun onFailed(e: Exception) {
                runOnUiThread {
                    Toast.makeText(this@VideoFilterActivity, "Error", Toast.LENGTH_SHORT).show()
                    ProgressDialog2.dismiss2()
                }
            }


        }).start()
    }


    private fun populateEffectList() {
        // Existing rows are cleared first, so calling this again rebuilds the list instead of
        // appending to it.
        binding.llEffectContainer.removeAllViews()
        for (i in 0 until videoEffects.size) {
            val view =
                LayoutInflater.from(this).inflate(R.layout.item_video_effect, binding.llEffectContainer, false)
            val tv = view.findViewById<TextView>(R.id.tv)
            val iv = view.findViewById<ImageView>(R.id.iv)

            val videoEffect = videoEffects[i]
            val thumb=MagicFilterFactory.filterType2Thumb(mMagicFilterTypes[i])
            Glide.with(this).load(thumb).into(iv)
            tv.text = videoEffect.getLabel()

            // Capturing i ties this row to videoEffects[i] and mMagicFilterTypes[i].
            view.setOnClickListener { onEffectClicked(i) }

            binding.llEffectContainer.addView(view)
        }
    }

    /**
     * Walks every row. The tapped one grows only if it is not already selected and becomes the
     * active filter for both preview and export; every other selected row shrinks back.
     */
    private fun onEffectClicked(index: Int) {
        binding.llEffectContainer.let {
            for (i in 0..<it.childCount) {
                val tv: TextView = it.getChildAt(i).findViewById(R.id.tv)
                val item = videoEffects[i]
                if (index == i) {

                    if (!item.isSelected) {
                        animateEffectView(tv, item, true)
                    }
                    ConfigUtils.getInstance().setMagicFilterType(mMagicFilterTypes[i])

                    binding.glSurfaceView.setFilter(MagicFilterFactory.getFilter())
                } else {
                    if (item.isSelected) {
                        animateEffectView(tv, item, false)
                    }
                }
            }
        }
    }

     /**
      * Export entry point; the view argument is not used.
      */
     fun OnApply(view: View) {
      applyFilter()
    }

    fun initEffects() {
        // Resets the shared filter to NONE so the preview and a plain Apply both start unfiltered.
        ConfigUtils.getInstance().setMagicFilterType(MagicFilterType.NONE)
        mMagicFilterTypes = arrayOf(
            MagicFilterType.NONE, MagicFilterType.INVERT, MagicFilterType.SEPIA, MagicFilterType.BLACKANDWHITE,
            MagicFilterType.TEMPERATURE, MagicFilterType.OVERLAY, MagicFilterType.BARRELBLUR, MagicFilterType.POSTERIZE,
            MagicFilterType.CONTRAST, MagicFilterType.GAMMA, MagicFilterType.HUE, MagicFilterType.CROSSPROCESS,
            MagicFilterType.GRAYSCALE, MagicFilterType.CGACOLORSPACE, MagicFilterType.SKETCH
        )

        for (i in mMagicFilterTypes.indices) {
            val videoEffectItem = VideoEffectItem()
            // Each icon is built from the filter type's name, one item per entry, so the list ends
            // up with 15 items in the same order as mMagicFilterTypes.
            videoEffectItem.setIcon(Dimens.drawableUri(MagicFilterFactory.filterType2Name(mMagicFilterTypes[i])))
            videoEffects.add(videoEffectItem)
        }

        populateEffectList()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == pickRequestCode && Activity.RESULT_OK == resultCode) {
            // A successful result without a data URI throws here.
            val pickedUri: Uri = data!!.data!!
            videoPath = FilePathUtils.getFilePath(this, pickedUri).toString()
            setupSurface()

            initEffects()
        } else {
            // A cancelled or failed pick closes the screen, since nothing works without a video.
            finish()
        }
    }
}
