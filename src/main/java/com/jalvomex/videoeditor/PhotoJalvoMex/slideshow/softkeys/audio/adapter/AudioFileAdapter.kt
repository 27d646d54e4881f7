/*
 * Lists audio tracks in a RecyclerView, showing each track's name and passing the tapped TrackInfo
 * to an optional listener. The adapter keeps the list it was given, so it shows whatever that list
 * holds when it rebinds.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.audio.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R

import app.cache.listener.TrackListener
import app.cache.track.TrackInfo

class AudioFileAdapter(private val context: Context, private val audioList: List<TrackInfo>) :
    RecyclerView.Adapter<AudioFileAdapter.AudioViewHolder>() {


    /**
     * Set by the owner. While it is null, taps on rows are ignored.
     */
    var listener: TrackListener? = null

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {

        holder.bind(audioList[position])

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context).inflate(R.layout.item_audio_file, parent, false)
        return AudioViewHolder(view)
    }

    override fun getItemCount(): Int {

        return audioList.size

    }


    inner class AudioViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        private val titleView = item.findViewById<TextView>(R.id.title_music)

        fun bind(audioModel: TrackInfo) {

            titleView.text = audioModel.name

            // The click listener is reset on every bind, so a recycled row always reports the
            // track it shows now.
            itemView.setOnClickListener {

                listener?.onTrackSelected(audioModel)

            }

        }

    }


}
