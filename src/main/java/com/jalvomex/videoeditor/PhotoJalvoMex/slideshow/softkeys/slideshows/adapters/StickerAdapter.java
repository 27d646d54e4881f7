/*
 * Shows sticker bitmaps from a list of BitmapHolder objects and reports taps by position. Each
 * bound image forwards its click to notifyStickerClicked, which passes the index to the listener
 * set through setListener. The adapter keeps no selection state; what a tap does is up to the
 * listener.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.BitmapHolder;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.StickerViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Takes the bitmap held at this position in the list given to the constructor.
        holder.image.setImageBitmap(stickers.get(position).getImage());
        holder.image.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this view was bound.
                notifyStickerClicked(position);
            }
        });
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticker_row_item, parent, false);
        return new StickerViewHolder(view);
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView image;


        public StickerViewHolder(View itemView) {
            super(itemView);
            this.image = itemView.findViewById(R.id.ivStickerImage);
        }
    }

    public interface OnStickerClickListener {
        /**
         * Receives the index of the tapped sticker in the adapter's list.
         */
        void onStickerClick(int index);
    }

    private ArrayList<BitmapHolder> stickers = new ArrayList<>();
    private Context context;
    private StickerAdapter.OnStickerClickListener listener;

    /**
     * The list is kept by reference.
     */
    public StickerAdapter(Context context, ArrayList<BitmapHolder> stickers) {
        this.context = context;
        this.stickers = stickers;
    }

    private void notifyStickerClicked(int index) {
        // With no listener registered, taps are ignored.
        if (listener != null) {
            listener.onStickerClick(index);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off tap reporting.
     */
    public void setListener(OnStickerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }
}
