/*
 * Lists music tracks by title and reports row taps, play presses and stop presses to one
 * MusicListener. It also tracks which row shows its stop button. A row tap stores its position in
 * AppState.selectedMusicPosition before notifying the listener. Play and stop notify the listener,
 * update playingPosition and swap the two buttons on the tapped row only. Other rows are not
 * refreshed, so they show the new state only after they are rebound.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.MusicItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;

import java.util.ArrayList;

public class MusicAdapter extends RecyclerView.Adapter<MusicAdapter.MusicViewHolder> {

    private MusicListener listener;
    private ArrayList<MusicItem> items = new ArrayList<>();
    /** The row whose stop button shows, -1 for none; a reused row takes its own state on bind. */
    private int playingPosition = -1;


    public MusicAdapter(ArrayList<MusicItem> items) {
        this.items = items;
    }

    @Override
    public MusicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.music_row, parent, false);
        return new MusicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MusicViewHolder holder, final int position) {
        holder.nameView.setText(items.get(position).getTitle());
        // Both buttons are recomputed from playingPosition on every bind, so a recycled view never
        // keeps another row's button state.
        holder.playButton.setVisibility(position == playingPosition ? View.GONE : View.VISIBLE);
        holder.stopButton.setVisibility(position == playingPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Set before the listener runs, so a listener that reads AppState sees the new
                // selection.
                AppState.selectedMusicPosition = position;
                notifyItemClick(position, view);

            }
        });

        holder.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first; the row that was playing before is not refreshed.
                // Playing row 2 and then row 5 leaves row 2 showing its stop button until it
                // scrolls out and is rebound.
                notifyPlay(position, holder.itemView);
                playingPosition = position;
                holder.playButton.setVisibility(View.GONE);
                holder.stopButton.setVisibility(View.VISIBLE);
            }
        });


        holder.stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyStop(position, holder.itemView);
                // Reset to -1 whichever row was playing, since only one row is tracked.
                playingPosition = -1;
                holder.playButton.setVisibility(View.VISIBLE);
                holder.stopButton.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Drops the tap silently when no listener is set; only the position reaches the listener.
     */
    private void notifyItemClick(int position, View view) {
        if (listener != null) {
            listener.onItemClick(position);
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private void notifyPlay(int position, View view) {
        if (listener != null) {
            listener.onPlay(position);
        }
    }


    @SuppressLint("NotifyDataSetChanged")
    private void notifyStop(int position, View view) {
        if (listener != null) {
            listener.onStop(position);
        }
    }


    public void setListener(MusicListener listener) {
        this.listener = listener;
    }

    /**
     * Each position indexes the list passed to the constructor.
     */
    public interface MusicListener {
        void onItemClick(int position);

        void onPlay(int position);

        void onStop(int position);
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MusicViewHolder extends RecyclerView.ViewHolder {

        /**
         * Exactly one of the two buttons is visible after bind, depending on whether the row
         * matches playingPosition.
         */
        ImageView playButton, stopButton;
        TextView nameView;

        public MusicViewHolder(View itemView) {
            super(itemView);
            playButton = itemView.findViewById(R.id.iv_play);
            stopButton = itemView.findViewById(R.id.iv_stop);
            nameView = itemView.findViewById(R.id.name);
        }

    }
}
