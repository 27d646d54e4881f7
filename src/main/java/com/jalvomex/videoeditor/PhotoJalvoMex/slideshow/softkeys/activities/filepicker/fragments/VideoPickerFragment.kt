/*
 * Lists the device's videos, without durations, once read-storage permission has been granted.
 * With permission, onCreateView runs loadVideos to query the media store for path and display
 * name. It then runs setupAdapter to hand that list to a FileAdapter on the recyclerPhotos list.
 * setupAdapter depends on mediaList having been filled first.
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
import app.ui.binding.AllListFragmentBinding
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.adapter.FileAdapter
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem
import java.io.File

@SuppressLint("UseRequireInsteadOfGet")
class VideoPickerFragment : Fragment(){

    /**
     * Set in onCreateView, so reading binding before that throws.
     */
    private var _binding : AllListFragmentBinding? = null
    val binding : AllListFragmentBinding
        get() = _binding!!
    /**
     * Null until loadVideos runs, which happens only when permission is granted.
     */
    private var mediaList: ArrayList<MediaItem>? = null


    /**
     * Gives back an empty list when the fragment has no context, the cursor is null or the query
     * matched no rows.
     */
    fun loadVideos(): ArrayList<MediaItem> {
        var videoList = ArrayList<MediaItem>()
        if (context == null) {
            Log.i("MyMusicFragment", "Context is null")
            return videoList
        }
        val projection = arrayOf(
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME
        )
        val cursor: Cursor? = context!!.contentResolver.query(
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

                        // Because continue in a do-while jumps to the loop condition, moveToNext
                        // still runs for skipped rows.
                        if (path == null || path.isEmpty()) continue
                        // Drops entries that are still indexed but whose file no longer exists on
                        // disk.
                        if (!File(path).exists()) continue
                        val name = cursor.getString(nameColumn)
                        val filePath = cursor.getString(pathColumn)
                        // No duration is read, so each item's third field is an empty string.
                        videoList.add(MediaItem(name, filePath, ""))
                    } while (cursor.moveToNext())
                    Log.i("MyMusicFragment", "-----------$videoList")
                } else {
                    Log.i("MyMusicFragment", "Cursor is null")
                }
                // The cursor is closed on both the filled and the empty branch.
                cursor.close()
            }
        }
        return videoList
    }

    private fun setupAdapter() {
        binding.recyclerPhotos.adapter = FileAdapter(context!!,
            mediaList!!
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View{
        _binding = AllListFragmentBinding.inflate(inflater,container,false)
        val v = binding.root
        // context!! throws if the fragment is not attached, and without permission the list is
        // left without an adapter.
        if (context!!.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mediaList = loadVideos()
            setupAdapter()
        }
     return v
     }
}
