package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker

import android.annotation.SuppressLint
import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.activities.audiopicker.mymp3cutter.SelectSectionActivity
import android.content.Intent
import java.io.File

/**
 * One MediaPlayer is shared by every row, so starting a track replaces whatever was playing
 * before.
 */
class AudioListAdapter(
    val context: Context,
    private val audioFiles: ArrayList<MusicItem>,
    val listener: OnMusicClickListener
) : RecyclerView.Adapter<AudioListAdapter.AudioViewHolder>() {

    var mediaPlayer: MediaPlayer = MediaPlayer()
    /**
     * NO_POSITION means no row is selected. Otherwise this is the adapter position of the row last
     * played.
     */
    var selectedPosition = RecyclerView.NO_POSITION

    override fun onBindViewHolder(holder: AudioViewHolder, position: Int) {
        holder.bind(audioFiles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioViewHolder {
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_music, parent , false)
        return AudioViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return audioFiles.size
    }

    interface OnMusicClickListener {
        fun onMusicClick(musicModel: MusicItem)
    }


    inner class AudioViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        private val songName: TextView = item.findViewById(R.id.song_name)
        private val artistName: TextView = item.findViewById(R.id.artist_name)
        private val durationTxt: TextView = item.findViewById(R.id.txt_duration)
        private val playButton: ImageView = item.findViewById(R.id.play)
        private val stopButton: ImageView = item.findViewById(R.id.stopit)
        private val addMusicButton: ImageView = item.findViewById(R.id.addMusicBtn)

        @SuppressLint("NotifyDataSetChanged")
        fun bind(musicModel: MusicItem) {
            songName.text = musicModel.title
            artistName.text = musicModel.artist
            durationTxt.text = musicModel.duration
            // The row last played shows stop; every other row shows play.
            if (adapterPosition==selectedPosition){
                playButton.visibility = View.GONE
                stopButton.visibility = View.VISIBLE
            } else {
                playButton.visibility = View.VISIBLE
                stopButton.visibility = View.GONE
            }

            // A tap on the row opens the MP3 cutter on this track
            itemView.setOnClickListener {
                val intent = Intent(context, SelectSectionActivity::class.java)
                intent.putExtra(context.getString(R.string.music_file_name), File(musicModel.path).name)
                intent.putExtra(context.getString(R.string.selected_song_uri), musicModel.path)
                intent.putExtra(context.getString(R.string.duration), musicModel.durationMs)
                context.startActivity(intent)
            }

            // Add Music
            addMusicButton.setOnClickListener {
                // Playback is stopped and the player released before the choice is handed back, so
                // audio does not continue once the picker finishes.
                if (mediaPlayer.isPlaying){
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    mediaPlayer.release()
                }
                listener.onMusicClick(musicModel)
            }

            // Play Audio
            playButton.setOnClickListener {
                if (mediaPlayer!=null){
                    mediaPlayer.stop()
                    mediaPlayer.reset()
                    mediaPlayer.release()
                }
                // The DATA path is parsed as a Uri so the player can open the file directly. A file
                // it cannot open gives null; a fresh player then replaces the released one, so the
                // next play or stop does not touch a released player.
                val created = MediaPlayer.create(context, Uri.parse(musicModel.path))
                mediaPlayer = created ?: MediaPlayer()
                if (created == null) return@setOnClickListener
                mediaPlayer.start()
                playButton.visibility = View.GONE
                stopButton.visibility = View.VISIBLE
                if (adapterPosition != selectedPosition){
                    selectedPosition = adapterPosition
                    playButton.visibility = View.VISIBLE
                    stopButton.visibility = View.GONE
                }  else {
                    playButton.visibility = View.GONE
                    stopButton.visibility = View.VISIBLE
                }
                // Rebinding every row lets each row's buttons reflect the new selectedPosition.
                notifyDataSetChanged()
            }

            // Stop Audio
            stopButton.setOnClickListener {
                mediaPlayer.stop()
                mediaPlayer.reset()
                mediaPlayer.release()
                // A released player must not be stopped again on the next play
                mediaPlayer = MediaPlayer()
                stopButton.visibility = View.GONE
                playButton.visibility = View.VISIBLE
            }
        }
    }
}
