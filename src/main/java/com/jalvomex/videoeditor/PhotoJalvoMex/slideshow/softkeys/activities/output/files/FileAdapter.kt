/*
 * Shows a folder's files as RecyclerView rows, each with a thumbnail, name, size and last-modified
 * time, and lets the user act on them. FileAdapter owns the item list and a shared context. Each
 * FileViewHolder binds one item, picks a click action from the file name's suffix, and handles the
 * share, info and delete entries of a per-row popup menu. The context field is set in
 * onCreateViewHolder, so binding and menu actions rely on a holder having been created first.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.files

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.PopupMenu
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoToGifActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.VideoViewActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.output.catalog.UrlCatalog
import app.ui.binding.FileItemBinding
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.PlaybackInfo
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.soundrecorder.dialogs.PlaybackDialogBuilder
import java.io.File
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Date
import java.util.Locale

/**
 * The list is kept by reference and changed in place when a row is deleted, so any caller holding
 * it sees the removal.
 */
class FileAdapter (
    private val items: ArrayList<UrlCatalog.UrlItem>
) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {

    /**
     * Taken from the parent view in onCreateViewHolder; reading it before any holder exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    /**
     * Inner so it can reach context, items and the notify methods; it is also the listener for its
     * own popup menu.
     */
    inner class FileViewHolder(binding: FileItemBinding) :
        RecyclerView.ViewHolder(binding.root), PopupMenu.OnMenuItemClickListener {
        private val thumbView: ImageView = binding.songThumb
        private val menuButton: ImageView = binding.btnMenuItem
        private val nameView: TextView = binding.nameTxt
        private val timeView: TextView = binding.timeTxt
        private val sizeView: TextView = binding.sizeTxt
        private val durationView: TextView = binding.songTimeTxt

        fun bind(item: UrlCatalog.UrlItem) {
            // The lowercased name picks the branch, which sets the thumbnail and returns the row's
            // click listener. Names ending in ".gif" load as animated GIFs and open
            // VideoViewActivity. The audio suffixes show a fixed audio icon and open a playback
            // dialog. Everything else loads the file as a bitmap through Glide and opens
            // VideoViewActivity.
            val onClick = if(item.name.lowercase(Locale.getDefault()).endsWith(".gif")) {
                durationView.visibility = View.GONE
                Glide.with(context).asGif().load(item.url).into(thumbView)
                View.OnClickListener {
                    val intent = Intent(context, VideoViewActivity::class.java)
                    intent.putExtra(VideoToGifActivity.getVideoPathKey(), item.url)
                    context.startActivity(intent)
                }
            } else if (item.name.lowercase(Locale.getDefault()).endsWith("mp3") ||
                item.name.lowercase(Locale.getDefault()).endsWith("ogg") ||
                item.name.lowercase(Locale.getDefault()).endsWith("flac") ||
                item.name.lowercase(Locale.getDefault()).endsWith("m4a") ||
                item.name.lowercase(Locale.getDefault()).endsWith("wav") ||
                item.name.lowercase(Locale.getDefault()).endsWith("aac") ||
                item.name.lowercase(Locale.getDefault()).endsWith("audio")
            ) {
                Glide.with(context).asBitmap().load(R.drawable.ic_item_audio_merge).into(thumbView)
                View.OnClickListener {
                    try {
                        val playbackInfo = PlaybackInfo()
                        playbackInfo.setFilePath(item.url)
                        playbackInfo.setName(item.name)
                        val playbackDialog = PlaybackDialogBuilder().build(playbackInfo)
                        // The cast requires the row's context to be a FragmentActivity; any
                        // exception here, including a failed cast, is caught and the click does
                        // nothing.
                        val ft = (context as FragmentActivity).supportFragmentManager.beginTransaction()
                        playbackDialog.show(ft, "dialog_playback")
                    } catch (e: Exception){

                    }
                }
            } else {
                Glide.with(context).asBitmap().load(item.url).into(thumbView)
                View.OnClickListener {
                    val intent = Intent(context, VideoViewActivity::class.java)
                    intent.putExtra(VideoToGifActivity.getVideoPathKey(), item.url)
                    context.startActivity(intent)
                }
            }

            itemView.setOnClickListener(onClick)
            nameView.text = item.name
            // Size and time are read from disk again on each bind.
            sizeView.text = formatSize(item.url)
            timeView.text = toLastModifiedString(item.url)

            menuButton.setOnClickListener {
                showPopupMenu(it)
            }
        }

        private fun showPopupMenu(view: View) {
            val popup = PopupMenu(context, view)
            popup.setOnMenuItemClickListener(this) // This holder handles the menu item clicks
            popup.inflate(R.menu.adapter_menu)
            popup.show()
        }

        override fun onMenuItemClick(item: MenuItem?): Boolean {
            when (item!!.itemId) {
                R.id.share_item -> {
                    try {
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "*/*"
                        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Sharing a File...")
                        intent.putExtra(Intent.EXTRA_TEXT, "Share a File...")

                        // FileProvider turns the path into a content URI under the authority
                        // packageName + ".provider", which must match a provider declared for the
                        // app; the read-permission flag set above lets the chosen app open it.
                        val uri = FileProvider.getUriForFile(context, context.packageName + ".provider", File(items[getAdapterPosition()].url))
                        intent.putExtra(Intent.EXTRA_STREAM, uri)

                        context.startActivity(Intent.createChooser(intent, "Share"))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                R.id.file_info_item -> {
                    try {
                        AlertDialog.Builder(context)
                            .setTitle("File Info")
                            .setMessage("Path" + items[getAdapterPosition()].url)
                            .setPositiveButton("Ok") { dialog, _ -> dialog.dismiss() }
                            .create()
                            .show()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                R.id.delete_item -> {

                    AlertDialog.Builder(context)
                        .setTitle("Delete")
                        .setMessage("Are u sure to delete?")
                        .setNegativeButton(
                            "No",
                            DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }
                        )
                        .setPositiveButton(
                            "Yes",
                            DialogInterface.OnClickListener { dialog, _ ->
                                dialog.dismiss()
                                // The list changes only when File.delete() returns true; on false
                                // the toast shows and the row stays.
                                if (!File(items[getAdapterPosition()].url).delete()) {
                                    Toast.makeText(context, "File not deleted", Toast.LENGTH_SHORT).show()
                                    return@OnClickListener
                                }
                                Toast.makeText(context, "File Deleted Successfully!", Toast.LENGTH_SHORT).show()
                                // The file is already gone, then the entry is removed from the
                                // shared list and the whole list redrawn, which rebinds the
                                // remaining rows.
                                items.removeAt(getAdapterPosition())
                                notifyDataSetChanged()
                            }
                        )
                        .create()
                        .show()
                }
            }
            // Reached for every id, including unknown ones, so the click is always reported as
            // handled.
            return true
        }

        override fun toString(): String {
            return super.toString() + " '" + nameView.text + "'"
        }
    }
    
    /**
     * File.lastModified() gives 0 for a missing file, which prints as the epoch start;
     * Date.toString() uses the default time zone.
     */
    private fun toLastModifiedString(path: String): String {
        val file = File(path)
        val date = Date(file.lastModified())
        return date.toString()
    }

    /**
     * Returns bytes: a plain file's length, or for a directory the recursive sum over its
     * children, so nested folders count fully.
     */
    fun getPathSize(path: String): Long {
        if (File(path).isDirectory) {
            var length: Long = 0
            for (file in File(path).listFiles()!!) length += getPathSize(file.absolutePath)
            return length
        } else {
            return File(path).length()
        }
    }

    /**
     * Bytes are divided by 1000 to get KB, and by a further 1024 once that reaches 1024. The
     * formatted text is re-parsed as a Double, so whole numbers gain ".0". Example: 2,500,000
     * bytes gives 2500 KB, then 2.44140625, formatted "2.44", shown "2.44 MB"; 512,000 bytes gives
     * 512, formatted "512", shown "512.0 KB".
     */
    fun formatSize(path: String):String{
        val kb = getPathSize(path) / 1000.0
        // A fixed locale keeps the decimal point parseable by toDouble()
        return if (kb >= 1024) {
            (DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(kb / 1024).toDouble()).toString() + " MB"
        } else
            (DecimalFormat("##.##", DecimalFormatSymbols(Locale.US)).format(kb).toDouble()).toString() + " KB"
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Every holder created here overwrites context with the parent's, which the holders then use
     * for Glide, dialogs and intents.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        context = parent.context
        return FileViewHolder(FileItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int = items.size
}
