/*
 * Shows MediaItems as a grid of thumbnails and lets each tap toggle selection. Selection is stored
 * in each MediaItem's isSelected flag, not in the holder, so it survives view recycling. A tap
 * flips the flag, calls FilePickerActivity.selectionListener, and rebinds the row through
 * notifyItemChanged. bind then redraws the tick, play button, duration and thumbnail from the
 * item.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.FilePickerActivity
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.filepicker.model.MediaItem
import java.util.Locale

/**
 * filesList is used by reference, so isSelected changes are made on the caller's objects.
 */
class FileAdapter(val context: Context, val filesList: ArrayList<MediaItem>) : RecyclerView.Adapter<FileAdapter.FileViewHolder>() {
    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        holder.bind(filesList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        return FileViewHolder(LayoutInflater.from(context).inflate(R.layout.file_item_layout, parent, false))
    }

    override fun getItemCount(): Int = filesList.size

    @SuppressLint("NotifyDataSetChanged")
    inner class FileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tickImage: ImageView = itemView.findViewById(R.id.img_tick)
        private val videoImage: ImageView = itemView.findViewById(R.id.img_video)

        private val playButton: ImageView = itemView.findViewById(R.id.btn_play)
        private val durationText: TextView = itemView.findViewById(R.id.txt_duration)

        init {
            itemView.setOnClickListener {
                // Flipping first decides the callback: an unselected item becomes true and calls
                // onItemSelected, a selected one becomes false and calls onItemDeselected.
                filesList[adapterPosition].isSelected = !filesList[adapterPosition].isSelected

                if (filesList[adapterPosition].isSelected) {
                    FilePickerActivity.selectionListener.onItemSelected(filesList[adapterPosition])
                } else {
                    FilePickerActivity.selectionListener.onItemDeselected(filesList[adapterPosition])
                }

                // Rebinding this row makes the tick match the new flag.
                notifyItemChanged(adapterPosition)
            }
        }

        fun bind(fileModel: MediaItem) {
            // Both branches set visibility because a reused holder may still show the previous
            // item's tick.
            if (fileModel.isSelected) {
                tickImage.visibility = View.VISIBLE
            } else {
                tickImage.visibility = View.GONE
            }

            // Lowercasing first makes "IMG.JPG" match "jpg". png, jpg and jpeg files hide the play
            // button; any other file shows it, as a recycled row may have hidden it.
            if (fileModel.url.lowercase(Locale.getDefault()).endsWith("png") || fileModel.url.lowercase(Locale.getDefault()).endsWith("jpg")) playButton.visibility = View.GONE
            else if (fileModel.url.lowercase(Locale.getDefault()).endsWith("jpeg")) {
                playButton.visibility = View.GONE
            } else playButton.visibility = View.VISIBLE
            // The duration string is shown exactly as stored on the item.
            durationText.text = fileModel.duration

            // Loads the url as a bitmap into the thumbnail view.
            Glide.with(context).asBitmap().load(fileModel.url).into(videoImage)
        }
    }
}
