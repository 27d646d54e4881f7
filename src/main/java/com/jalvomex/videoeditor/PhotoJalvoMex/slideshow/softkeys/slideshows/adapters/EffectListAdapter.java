package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

/**
 * Fixed set of eight direction previews. A position indexes drawables, and names lines up with it
 * index for index.
 */
public class EffectListAdapter extends RecyclerView.Adapter<EffectListAdapter.ImageViewHolder> {

    private OnItemClickListener listener;
    private Context context;
    private Integer[] drawables = {
            R.drawable.left, R.drawable.right,
            R.drawable.up, R.drawable.bottom,
            R.drawable.topleft, R.drawable.topright,
            R.drawable.bottomleft, R.drawable.bottomright
    };
    // Names of images
    private String[] names = {
            "left", "right",
            "up", "bottom",
            "topleft", "topright",
            "bottomleft", "bottomright"
    };

    public EffectListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Handles the call on item at 'position.'
     */
    private void onItemClicked(int position) {
        // A click with no registered listener is dropped.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // The position is always below drawables.length, because getItemCount returns that length.
        Drawable drawable = context.getResources().getDrawable(drawables[position]);
        holder.imageView.setImageDrawable(drawable);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // The row height is a quarter of AppStorage.screenHeight using integer division: 800 gives
        // 200, and any value below 4 gives 0.
        layoutParams.height = AppStorage.screenHeight / 4;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position captured when the row was bound.
                onItemClicked(position);
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_d_list_effect_row, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Register a callback to be invoked when an item in this adapter has been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Always 8, one row per direction drawable.
        return drawables.length;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivImage);
        }
    }

    /**
     * Interface definition for a callback to be invoked when an item in this
     * adapter has been clicked.
     */
    public interface OnItemClickListener {

        /**
         * Callback method to be invoked when an item in this adapter has been clicked.
         */
        void onItemClick(int position);
    }
}
