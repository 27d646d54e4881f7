/*
 * Lists one folder's files in a RecyclerView. newInstance packs the arguments into a Bundle,
 * onCreate reads them into fields, and onCreateView wraps each file in a UrlCatalog.UrlItem and
 * hands the list to a FileAdapter. If the folder cannot be listed, a toast shows and no adapter is
 * set.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.files

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.catalog.UrlCatalog
import java.io.File

private const val ARG_COLUMN_COUNT = "column-count"
private const val ARG_TYPE = "type"
private const val ARG_FOLDER_PATH = "folder_path"

/**
 * A fragment representing a list of Items.
 */
class FileListFragment : Fragment() {

    /**
     * Defaults used when no arguments bundle was set.
     */
    private var columnCount = 1
    private var type = "video"
    private var folderPath = "folder"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            columnCount = it.getInt(ARG_COLUMN_COUNT)
            // Calling toString() on a missing string gives the text "null", so the field is never
            // null.
            type = it.getString(ARG_TYPE).toString()
            folderPath = it.getString(ARG_FOLDER_PATH).toString()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only a layout whose root is a RecyclerView gets filled; any other root is returned as
        // inflated.
        val view = inflater.inflate(R.layout.fragment_files_list, container, false)

        // Set the adapter
        if (view is RecyclerView) {
            // listFiles() returns null when the path is not a directory or cannot be read, which
            // takes the toast branch.
            val files = File(folderPath).listFiles()
            val urls = UrlCatalog()
            if (files == null){
                Toast.makeText(view.context, "No File Found!!!", Toast.LENGTH_SHORT ).show()
            } else {
                // Each tab has its own UrlCatalog, holding only this folder's files.
                urls.items.clear()
                for (file in files) {
                    // Each item carries the absolute path as its url and the bare name, which
                    // FileAdapter uses for suffix checks and display.
                    urls.items.add(UrlCatalog.UrlItem(file.absolutePath, file.name))
                }

                with(view) {
                    layoutManager = LinearLayoutManager(context)
                    // The adapter receives this same list, so its deletions also change
                    // urls.items.
                    adapter = FileAdapter(urls.items as ArrayList<UrlCatalog.UrlItem>)
                }
            }
        }
        return view
    }

    companion object {

        /**
         * The framework restores a fragment's arguments Bundle when it recreates the fragment, and
         * onCreate reads these same keys.
         */
        fun newInstance(columnCount: Int, type:String, path: String) =
            FileListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_COLUMN_COUNT, columnCount)
                    putString(ARG_TYPE, type)
                    putString(ARG_FOLDER_PATH, path)
                }
            }
    }
}
