/*
 * Lets the user choose an MP3 and hands its file path back to the calling screen as a "path" extra
 * with RESULT_OK, or backs out with RESULT_CANCELED. In onCreate, once read-storage permission is
 * granted, the screen queries MediaStore, turns each row into a MusicItem and gives the list to
 * AudioListAdapter, whose listener finishes with the chosen path. A second route opens the system
 * chooser, and on request code 123 it turns the returned Uri into a path with FilePathUtils before
 * finishing the same way.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker

import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerLoader
import app.ui.binding.AudioPickerBinding as ActivityAudioPickerBinding

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.FilePathUtils

import java.io.File
import java.text.DecimalFormat

class AudioPickerActivity : AppCompatActivity() {

    lateinit var binding: ActivityAudioPickerBinding

    /**
     * Stays null until the permission check passes, and setupRecyclerView is only called after it
     * is set, which the !! there relies on.
     */
    private var musicList: ArrayList<MusicItem>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAudioPickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        // Without the permission nothing is loaded, no ad is requested and no adapter is attached,
        // so the list shows empty and onDestroy finds a null adapter.
        if (checkSelfPermission(
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            ) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            // Reading Audio files
            musicList = loadAudioFiles()

            AdBannerLoader.loadAd(this, false, binding.adCard, false){
                binding.adCard.visibility = View.GONE
            }

            if (musicList != null) {
                setupRecyclerView()
            }
        }
    }

    private fun setupRecyclerView() {
        binding.myMusicList.layoutManager = LinearLayoutManager(this)
        // The adapter stops its player, if playing, before calling this listener, so the screen
        // finishes without sound left running.
        binding.myMusicList.adapter = AudioListAdapter(
            this,
            musicList!!,
            object : AudioListAdapter.OnMusicClickListener {
                override fun onMusicClick(musicModel: MusicItem) {
                    val returnIntent = Intent()
                    returnIntent.putExtra("path", musicModel.path)
                    setResult(RESULT_OK, returnIntent)
                    finish()
                }
            }
        )
    }

    fun loadAudioFiles(): ArrayList<MusicItem> {
        var fileList: ArrayList<MusicItem> = ArrayList()

        val songUri: Uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        Log.i("MyMusicFragment", "GetAllMediaMp3Files()  $songUri")

        val projection = arrayOf(
            MediaStore.Audio.AudioColumns.TITLE,
            MediaStore.Audio.ArtistColumns.ARTIST,
            MediaStore.Audio.AudioColumns.DURATION,
            MediaStore.Audio.AudioColumns.DATA,
        )
        // Keeps only rows with a positive duration and MIME type audio/mpeg, so the list holds MP3
        // files only.
        val selection =
            MediaStore.Audio.Media.DURATION + ">0 AND " + MediaStore.Audio.Media.MIME_TYPE + "='audio/mpeg'"

        val sortOrder = "${MediaStore.Audio.AudioColumns.TITLE_KEY} ASC"
        val cursor: Cursor? = contentResolver.query(songUri, projection, selection, null, sortOrder)

        // An empty or failed query falls through to the empty list returned below.
        if (cursor != null && cursor.count > 0 && cursor.moveToFirst()) {
            val titleIndex: Int = cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)
            val artistIndex: Int = cursor.getColumnIndex(MediaStore.Audio.Media.ARTIST)
            val durationIndex: Int = cursor.getColumnIndex(MediaStore.Audio.Media.DURATION)
            val dataIndex: Int = cursor.getColumnIndex(MediaStore.Audio.Media.DATA)
            do {
                val path: String? = cursor.getString(dataIndex)
                // Rows whose DATA path is null, empty or no longer on disk are skipped; continue
                // in a do-while jumps to the condition, so moveToNext still advances the cursor.
                if (path == null || path.length <= 0 || !File(path).exists()) {
                    continue
                }
                val musicItem = MusicItem()
                musicItem.title = cursor.getString(titleIndex)
                musicItem.artist = cursor.getString(artistIndex)
                musicItem.path = cursor.getString(dataIndex)
                // The formatted text is for display, while the raw milliseconds go on to the
                // cutter screen that a row tap opens.
                musicItem.duration = formatDuration(cursor.getLong(durationIndex))
                musicItem.durationMs = cursor.getLong(durationIndex)

                fileList.add(musicItem)
            } while (cursor.moveToNext())
            Log.i("MyMusicFragment", "-----------$fileList")

            cursor.close()
        } else {
            Log.i("MyMusicFragment", "Cursor is null")
        }
        return fileList
    }

    /**
     * Truncates to whole seconds and adds the hour field only when hours > 0. For example,
     * 3,725,000 ms gives 3725 s, so 1 h, (3725 - 3600) / 60 = 2 min and 5 s, giving "01:02:05";
     * 185,000 ms gives "03:05"; 999 ms gives "00:00".
     */
    fun formatDuration(duration: Long): String? {
        var outputTimeUnits: String? = null
        try {
            val durationInSeconds = duration / 1000
            val hours = durationInSeconds / 3600
            val minutes = (durationInSeconds - hours * 3600) / 60
            val seconds = durationInSeconds - hours * 3600 - minutes * 60
            val timeUnitDecimalFormat = DecimalFormat("00")
            val durationBuilder = java.lang.StringBuilder()
            if (hours > 0) {
                durationBuilder.append(timeUnitDecimalFormat.format(hours))
                durationBuilder.append(":")
            }
            durationBuilder.append(timeUnitDecimalFormat.format(minutes))
            durationBuilder.append(":")
            durationBuilder.append(timeUnitDecimalFormat.format(seconds))
            outputTimeUnits = durationBuilder.toString()
        } catch (e: NumberFormatException) {
            Log.i("ObMediaUtils", "ERROR")
        }
        return outputTimeUnits
    }

    override fun onDestroy() {
        super.onDestroy()
        // The list's player stops with the screen, whether a track is playing or has finished.
        (binding.myMusicList.adapter as AudioListAdapter?)?.mediaPlayer?.release()
    }

    fun OnMusicFromGallery(view: View) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "audio/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(Intent.createChooser(intent, "pick Audio"), 123);
    }

    /**
     * Finishes with RESULT_CANCELED and an intent with no extras, so the caller gets no path.
     */
    fun OnNone(view: View) {
        val returnIntent = Intent()
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        super.onActivityReenter(resultCode, data)

        // Only a successful pick from the chooser returns; if the chooser is cancelled, this
        // screen stays open. The !! assumes that an OK result always carries an intent.
        if (requestCode == 123 && resultCode == RESULT_OK) {
            val returnIntent = Intent()
            // The path of the file picked in the gallery goes under "path".
            returnIntent.putExtra("path", FilePathUtils.getFilePath(this, data!!.data))
            setResult(RESULT_OK, returnIntent)
            finish()
        }
    }
}
