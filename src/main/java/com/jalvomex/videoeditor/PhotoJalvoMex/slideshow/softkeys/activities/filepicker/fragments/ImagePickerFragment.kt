/*
 * Lists the device's images in a scrolling list once read-storage permission has been granted.
 * onCreateView inflates the layout and checks the permission. Only with permission does it call
 * loadImages to query the media store, then setupAdapter to hand the results to a FileAdapter.
 * loadImages fills mediaList, which setupAdapter reads, so the two must run in that order.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.fragments

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.PhotoListBinding
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.adapter.FileAdapter
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem
import java.io.File

@SuppressLint("UseRequireInsteadOfGet")
class ImagePickerFragment : Fragment(){

    /**
     * Holds the inflated layout and is set in onCreateView, so reading binding before then throws.
     */
    private var _binding : PhotoListBinding? = null
    val binding : PhotoListBinding
        get() = _binding!!
    /**
     * Stays null when permission is missing, since loadImages is then never called.
     */
    private var mediaList: ArrayList<MediaItem>? = null


    /**
     * Returns an empty list rather than failing when the fragment is detached or the query yields
     * no cursor or no rows.
     */
    fun loadImages(): ArrayList<MediaItem> {
        var imageList = ArrayList<MediaItem>()
        if (context == null) {
            Log.i("MyMusicFragment", "Context is null")
            return imageList
        }
        val projection = arrayOf(
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.DISPLAY_NAME
        )
        val cursor: Cursor? = context!!.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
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
                    val nameColumn = cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)
                    val pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
                    val durationColumn = cursor.getColumnIndex(MediaStore.Video.Media.DURATION)
                    do {
                        val path = cursor.getString(pathColumn)

                        // In a do-while, continue jumps to the moveToNext condition, so a skipped
                        // row still advances the cursor instead of looping forever.
                        if (path == null || path.isEmpty()) continue
                        // Drops rows the media store still lists but whose file is gone from disk.
                        if (!File(path).exists()) continue
                        val name = cursor.getString(nameColumn)
                        val filePath = cursor.getString(pathColumn)
                        // No duration is read for images, so the third field is an empty string.
                        imageList.add(MediaItem(name, filePath, ""))
                    } while (cursor.moveToNext())
                    Log.i("MyMusicFragment", "-----------$imageList")
                } else {
                    Log.i("MyMusicFragment", "Cursor is null")
                }
                cursor.close()
            }
        }
        return imageList
    }

    private fun setupAdapter() {
        binding.photoList.adapter = FileAdapter(context!!,
            mediaList!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _binding = PhotoListBinding.inflate(inflater,container,false)
        val v = binding.root
        // Without the permission no query runs and the list is left with no adapter.
        if (context!!.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mediaList = loadImages()
            setupAdapter()
        }
     return v
     }
}
