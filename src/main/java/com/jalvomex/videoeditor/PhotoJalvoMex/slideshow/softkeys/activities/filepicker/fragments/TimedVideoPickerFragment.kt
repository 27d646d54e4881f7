/*
 * Lists the device's videos with each one's running time once read-storage permission has been
 * granted. With permission, onCreateView calls loadVideos and then setupAdapter. loadVideos
 * queries the media store for path, name and duration and skips rows with no usable file. It turns
 * each duration into text with formatDuration. setupAdapter reads the mediaList that loadVideos
 * filled, so it must come second.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.fragments

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.VideoListBinding
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.adapter.FileAdapter
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem
import java.io.File
import java.text.DecimalFormat

class TimedVideoPickerFragment : Fragment(){

    private var _binding : VideoListBinding? = null
    val binding : VideoListBinding
        get() = _binding!!
    private var mediaList: ArrayList<MediaItem>? = null

     /**
      * Formats milliseconds as mm:ss and adds an hh: prefix only when the length reaches an hour.
      * For example, 3725000 ms gives 3725 s, which is 1 hour, (3725 / 60) % 60 = 2 minutes and 5
      * seconds, so the result is "01:02:05". 65000 ms gives "01:05". Sub-second remainders are
      * dropped by the integer division.
      */
     fun formatDuration(durationMs: Long): String? {
        return try {
            val durationSeconds = durationMs / 1000
            val hours = durationSeconds / 3600
            val minutes = (durationSeconds / 60 % 60).toInt()
            val seconds = (durationSeconds % 60).toInt()
            val nf = DecimalFormat("00")
            val sb = StringBuilder()
            if (hours > 0) sb.append(nf.format(hours)).append(":")
            // The try block's value is the whole builder's string, including any hour prefix
            // appended above.
            sb.append(nf.format(minutes.toLong()))
                .append(":")
                .append(nf.format(seconds.toLong()))
                .toString()
        } catch (e: NumberFormatException) {
            Log.i("ObMediaUtils", "ERROR")
            null
        }
    }

    /**
     * Returns an empty list when the fragment is detached or the query gives no cursor or no rows.
     */
    fun loadVideos(): ArrayList<MediaItem> {
        var videoList = ArrayList<MediaItem>()
        if (context == null) {
            Log.i("MyMusicFragment", "Context is null")
            return videoList
        }
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION
        )
        val cursor: Cursor? = requireContext().contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            projection,
            null,
            null,
            null
        )

        when (cursor) {
        null -> {
    Log.i("MyMusicFragment", "Cursor is null")
}
    else -> {
        if (cursor.count > 0 && cursor.moveToFirst()) {
            val nameColumn = cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)
            val pathColumn = cursor.getColumnIndex(MediaStore.Video.Media.DATA)
            val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
            do {
                val path = cursor.getString(pathColumn)

                // continue in a do-while goes to the moveToNext check, so a skipped row still
                // advances the cursor.
                if (path == null || path.isEmpty()) continue
                if (!File(path).exists()) continue
                val name = cursor.getString(nameColumn)
                val filePath = cursor.getString(pathColumn)
                val duration = cursor.getLong(durationColumn)
                // The formatted duration becomes the item's third field, the slot that the image
                // and plain video pickers leave empty.
                videoList.add(MediaItem(name, filePath, formatDuration(duration).toString()))
            } while (cursor.moveToNext())
            Log.i("MyMusicFragment", "-----------$videoList")
        } else {
            Log.i("MyMusicFragment", "Cursor is null")
        }
        cursor.close()
    }
        }
        return videoList
    }

    private fun setupAdapter() {
        binding.videoList.adapter = FileAdapter(requireContext(),
            mediaList!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _binding = VideoListBinding.inflate(inflater,container,false)
        val v = binding.root
        // Without the permission no query runs and the list gets no adapter.
        if (requireContext().checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mediaList = loadVideos()
            setupAdapter()
        }
     return v
     }
}
