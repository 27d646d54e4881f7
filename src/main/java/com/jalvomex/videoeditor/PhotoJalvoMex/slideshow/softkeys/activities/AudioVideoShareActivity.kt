/*
 * Shows the result screen for one or two saved media files: a path, a size or duration text and a
 * thumbnail for each, plus buttons to play, share, go home, rate or buy. onCreate reads the file
 * paths and item count from the launching Intent, using the keys in the companion object, and
 * fills the layout. The click handlers then read the paths stored in the fields. filePath2 is only
 * set when the first file is not a GIF and the Intent says there are two items.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.bumptech.glide.Glide
import com.google.firebase.analytics.FirebaseAnalytics
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.PreferenceHelper
import app.display.PurchaseManager
import app.ui.binding.AudioVideoShareBinding

import java.io.File
import java.util.Locale

/**
 * The path and duration fields are lateinit, so any handler that reads them before onCreate has
 * assigned them throws UninitializedPropertyAccessException.
 */
class AudioVideoShareActivity : AppCompatActivity() {
    lateinit var firebaseAnalytics: FirebaseAnalytics
    lateinit var binding: AudioVideoShareBinding
    lateinit var filePath1 : String
    lateinit var filePath2 : String
    lateinit var fileDuration1 : String
    lateinit var fileDuration2 : String

    /**
     * Sends the toolbar up arrow through onBackPressed, so it shows the same interstitial as the
     * system back action.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return super.onSupportNavigateUp()
    }

    fun OnHome(view: View) {
        val homeIntent = Intent(this, HomeActivity::class.java)
        // CLEAR_TOP removes any activities above an existing HomeActivity in the task instead of
        // stacking a new copy on top of them.
        homeIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        startActivity(homeIntent)
    }

    fun OnPlayClick(view: View) {
        val playIntent = Intent(this, VideoViewActivity::class.java)
        // The song_2 row is only made visible when filePath2 has been assigned. Any other clicked
        // view plays the first file.
        if (view.id == R.id.song_2) {
            playIntent.putExtra(VideoToGifActivity.getVideoPathKey(), filePath2)
        } else {
            playIntent.putExtra(VideoToGifActivity.getVideoPathKey(), filePath1)
        }
        startActivity(playIntent)
    }

    fun OnPurchase(view: View) {
        PurchaseManager.AppActions.consumeIfNeeded()
    }

    fun OnRateUs(view: android.view.View) {
        PurchaseManager.AppActions.showRateDialog(this)
    }

    fun OnShare(view: android.view.View) {
        // Every share target receives the first file. filePath2 is never shared from here.
        val videoPath = filePath1
        val packageName = when (view.id) {
            R.id.whatsapp_share -> PurchaseManager.AppActions.whatsappPackage
            R.id.facebook_share -> PurchaseManager.AppActions.facebookPackage
            R.id.insta_share -> PurchaseManager.AppActions.instagramPackage
            R.id.youtube_share -> PurchaseManager.AppActions.youtubePackage
            else -> PurchaseManager.AppActions.moreLabel
        }
        PurchaseManager.AppActions.shareFile(this, videoPath, packageName)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The callback is empty and super runs straight after it, so the activity finishes whether
        // or not the ad is shown or closed.
        AdsHelper.showInterstitial(this) {
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AudioVideoShareBinding.inflate(layoutInflater)
        setContentView(binding.root)
        PreferenceHelper.saveFlag(this, false)
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        // If the ad fails, an analytics event is logged and the container is collapsed, so no
        // blank space is left in the layout.
        AdBannerLoader.loadAd(
            activity = this,
            isLarge = true,
            container = binding.nativeAdContainerAd,
            isadaptive = true,
            onFailed = {
                val bundle = Bundle()
                bundle.putString("AudioVideoShareAct_Native", "AudioVideoShare_Native")
                firebaseAnalytics.logEvent("AudioVideoShareAct_Native", bundle)

                binding.nativeAdContainerAd.visibility = View.GONE
            }
        )
        setSupportActionBar(binding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)

        supportActionBar!!.setTitle("Success")

        // The remove-ads button is hidden once a purchase is recorded in preferences.
        if (PurchaseManager.AppActions.isPurchasedInPrefs(this)) {
            binding.removedButton.visibility = View.GONE
        } else {
            binding.removedButton.visibility = View.VISIBLE
        }

        // The string template turns a missing extra into the text "null" rather than a null
        // reference, so the later calls always get a non-null String.
        filePath1 = "${intent.getStringExtra(itemPath1Key)}"
        when {
            (filePath1.lowercase(Locale.getDefault()).endsWith(".gif")) -> {
                binding.pathTxt.text = File(filePath1).absolutePath
                binding.timeSizeTxt.text = PurchaseManager.AppActions.formatFileSize(filePath1)
                Glide.with(this).asGif().load(filePath1).into(binding.icImageBack)
            }
            else -> {
                // Builds text such as a duration followed by the size in brackets. The format of
                // each part comes from PurchaseManager.
                fileDuration1 = PurchaseManager.AppActions.getVideoDuration(this, filePath1)
                fileDuration1 += "(${PurchaseManager.AppActions.formatFileSize(filePath1)})"
                Glide.with(this)
                    .asBitmap()
                    .load(filePath1)
                    .into(binding.icImageBack)
                binding.timeSizeTxt.text = fileDuration1
                binding.pathTxt.text = File(filePath1).absolutePath

                // The default is 1, so the second row is filled only when the sender passes
                // exactly 2.
                if (intent.getIntExtra(totalItemsKey, 1) == 2) {
                    filePath2 = "${intent.getStringExtra(itemPath2Key)}"
                    fileDuration2 = PurchaseManager.AppActions.getVideoDuration(this, filePath2)
                    fileDuration2 += "(${PurchaseManager.AppActions.formatFileSize(filePath2)})"

                    binding.timeSizeTxt2.text = fileDuration2
                    binding.pathTxt2.text = File(filePath2).absolutePath

                    binding.song2.visibility = View.VISIBLE

                    // The suffix match has no dot, so "a.mp3" and also "demomp3" match. Audio
                    // files get a fixed drawable, and anything else makes the safe call skip
                    // into(), leaving the thumbnail empty.
                    if (filePath2.lowercase(Locale.getDefault()).endsWith("mp3") ||
                        filePath2.lowercase(Locale.getDefault()).endsWith("ogg") ||
                        filePath2.lowercase(Locale.getDefault()).endsWith("flac") ||
                        filePath2.lowercase(Locale.getDefault()).endsWith("m4a") ||
                        filePath2.lowercase(Locale.getDefault()).endsWith("wav") ||
                        filePath2.lowercase(Locale.getDefault()).endsWith("aac")
                    ) {
                        Glide.with(this)
                                .asBitmap()
                                .load(R.drawable.ic_item_audio_merge)
                    } else {
                        null
                    }?.into(binding.icImageBack2)
                }

                when {
                    // For audio, this second request goes into the same view as the earlier bitmap
                    // load. Glide replaces the earlier request on that view, so the drawable is
                    // what remains.
                    filePath1.lowercase(Locale.getDefault()).endsWith("mp3") ||
                            filePath1.lowercase(Locale.getDefault()).endsWith("ogg") ||
                            filePath1.lowercase(Locale.getDefault()).endsWith("flac") ||
                            filePath1.lowercase(Locale.getDefault()).endsWith("m4a") ||
                            filePath1.lowercase(Locale.getDefault()).endsWith("wav") ||
                            filePath1.lowercase(Locale.getDefault()).endsWith("aac") -> {
                        Glide.with(this)
                                .asBitmap()
                                .load(R.drawable.ic_item_audio_merge)
                    }
                    else -> null
                }?.into(binding.icImageBack)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Refreshes the purchase state each time this screen is destroyed.
        PurchaseManager.AppActions.queryPurchases()
    }

    /**
     * Senders must put the extras under these keys. totalItemsKey selects whether item_path2 is
     * read at all.
     */
    companion object extraKeys {
        val totalItemsKey = "total_items"
        val itemPath1Key = "item_path1"
        val itemPath2Key = "item_path2"
    }
}
