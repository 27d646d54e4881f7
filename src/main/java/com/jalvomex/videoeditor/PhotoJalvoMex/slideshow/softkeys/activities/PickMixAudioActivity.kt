/*
 * Lists the device's music files and lets the user fill two slots, then hands both tracks to
 * MixAudioActivity. loadTracks reads MediaStore once at creation and builds AudioFileAdapter. It
 * installs a listener that puts each tapped track into the first empty slot. The remove handlers
 * empty a slot, and OnMixAudios only proceeds when both slots are filled.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import app.ui.binding.PickMixAudioBinding
import app.cache.track.TrackInfo
import app.cache.listener.TrackListener
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.audio.adapter.AudioFileAdapter

class PickMixAudioActivity : AppCompatActivity() {
    lateinit var binding : PickMixAudioBinding
    private var audioFileAdapter: AudioFileAdapter? = null
    var firstAudio : TrackInfo? =null
    var secondAudio : TrackInfo? =null
    /**
     * These flags, not the TrackInfo fields, decide whether a slot counts as empty.
     */
    var firstSelected = false
    var secondSelected = false
    var firstAudioUrl: String? = null
    var secondAudioUrl: String? = null

    fun loadTracks(context: Context) {
        val trackList: MutableList<TrackInfo> = ArrayList()
        // Only rows that MediaStore marks as music are returned, and no sort order is requested.
        val selection = "is_music != 0"
        val selectionArgs: Array<String>? = null
        val sortOrder: String? = null
        val uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        // The column order here fixes the cursor indices 0 to 3 read below.
        val projection = arrayOf(
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST,
            MediaStore.Audio.Media.DURATION
        )
        val cursor =
            context.contentResolver.query(uri, projection, selection, selectionArgs, sortOrder)
        if (cursor != null) {
            while (cursor.moveToNext()) {
                val track = TrackInfo()
                // A row without a file path is skipped.
                val trackUrl = cursor.getString(0) ?: continue
                val trackTitle = cursor.getString(1)
                val trackArtist = cursor.getString(2)
                // MediaStore durations are in milliseconds.
                val duration = cursor.getLong(3)
                track.name = trackTitle
                track.detail = trackArtist
                track.url = trackUrl
                track.duration = duration
                // The extension check is case-sensitive, so a path ending in ".MP3" is left out.
                if (trackUrl.endsWith(".aac") || trackUrl.endsWith(".mp3") || trackUrl.endsWith(".wav") || trackUrl.endsWith(
                        ".ogg"
                    ) || trackUrl.endsWith(".ac3") || trackUrl.endsWith(".m4a")
                ) {
                    Log.v("mTAG", "trackName :" + track.name + ", trackDetail :" + track.detail + ", trackUrl :" + track.url)
                    trackList.add(track)
                }
            }
            cursor.close()
        }
        binding.recyclerMusic.layoutManager = LinearLayoutManager(this)
        audioFileAdapter = AudioFileAdapter(this, trackList)
        audioFileAdapter!!.listener = (object : TrackListener{
            override fun onTrackSelected(audioModel: TrackInfo) {
                // Fills the first empty slot. If the first was removed while the second stays, the
                // next tap refills the first. A tap while both are filled is ignored.
                if (!firstSelected){
                    firstSelected=true

                    firstAudioUrl = audioModel.url

                    binding.firstAudioName.text = audioModel.name

                    firstAudio=audioModel
                }
                else if (!secondSelected){
                    secondSelected=true

                    secondAudioUrl = audioModel.url

                    binding.secondAudioName.text = audioModel.name

                    secondAudio=audioModel
                }
            }
        })
        binding.recyclerMusic.adapter = audioFileAdapter
    }

    /**
     * Does nothing unless both slots are filled. The extras come from the TrackInfo objects, which
     * are set in the same step as the flags.
     */
    fun OnMixAudios(view: View){
        if (firstSelected && secondSelected){
            val intent = Intent(this, MixAudioActivity::class.java)

            intent.putExtra("first_audio_url", firstAudio!!.url)

            intent.putExtra("first_audio_name", firstAudio!!.name)
            intent.putExtra("first_audio_duration", firstAudio!!.duration)

            intent.putExtra("second_audio_name", secondAudio!!.name)
            intent.putExtra("second_audio_url", secondAudio!!.url)
            intent.putExtra("second_audio_duration", secondAudio!!.duration)

            startActivity(intent)
            finish()
        }
    }

    /**
     * The old TrackInfo stays in firstAudio, but with the flag false OnMixAudios will not use it,
     * and the next selection overwrites it.
     */
    fun OnRemoveAudioFirst(view: View){
        firstAudioUrl=""
        firstSelected=false
        binding.firstAudioName.text=""
    }

    /**
     * Same as OnRemoveAudioFirst, for the second slot.
     */
    fun OnRemoveAudioSecond(view: View){
        secondSelected=false
        secondAudioUrl=""
        binding.secondAudioName.text=""
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding= PickMixAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar!!.hide()
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Audio Mixer"

        // The MediaStore query runs here on the UI thread each time the screen is created.
        loadTracks(this)

        binding.toolbar.setNavigationOnClickListener { view: View? ->
            onBackPressed()
        }
    }
}
