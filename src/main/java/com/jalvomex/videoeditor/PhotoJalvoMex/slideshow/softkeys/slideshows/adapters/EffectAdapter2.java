package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.AppConstants;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;

import java.util.ArrayList;

/**
 * The row count comes from the constructor list, but getItem reads project's media list and
 * images come from AppState.transitionList, so these lists are indexed by the same position.
 */
public class EffectAdapter2 extends RecyclerView.Adapter<EffectAdapter2.ImageViewHolder> {
    private ArrayList<MediaItem> items = new ArrayList<>();
    private ItemCallback< Object> listener;
    private AppConstants project = AppConstants.getInstance();
    private Context context;
    private RequestManager requestManager;
    private int selectedPosition = 0;
    private int lastPosition = 0;
    private Integer[] previewDrawables = {
            R.drawable.left, R.drawable.right,
            R.drawable.up, R.drawable.bottom,
            R.drawable.topleft, R.drawable.topright,
            R.drawable.bottomleft, R.drawable.bottomright
    };
    private String[] directionNames = {
            "left", "right",
            "up", "bottom",
            "topleft", "topright",
            "bottomleft", "bottomright"
    };

    public EffectAdapter2(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
        requestManager = Glide.with(context);
    }

    /**
     * Positions past the end of project's media list give a new empty MediaItem instead of
     * throwing.
     */
    public MediaItem getItem(int position) {
        ArrayList<MediaItem> items = project.getImageList();
        if (items.size() <= position)
            return new MediaItem();
        else
            return items.get(position);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final MediaItem item = getItem(position);

        // When AppState.transitionList is empty, nothing is set on the image, and a recycled holder
        // keeps whatever it showed before.
        if (AppState.transitionList.size() > 0) {
            // Even positions load the image path from AppState.transitionList, sized at 200 by 200. Odd
            // positions show the drawable of the constructor list entry; for example, position 3
            // shows items.get(3).getDrawable().
            if (position % 2 == 0) {
                Log.e("TAG", "data.imagePath if:=>" + AppState.transitionList.get(position).getImagePath());
                requestManager.asBitmap().load(AppState.transitionList.get(position).getImagePath()).override(200,200).placeholder(R.drawable.main_icon).into(holder.imageView);
            } else {
                AppState.transitionList.get(position).getEffect().equals("");
                holder.imageView.setImageDrawable(items.get(position).getDrawable());
            }
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only odd positions respond to clicks. They store the position in
                // AppState.selectedEffectPosition before the listener sees the item from getItem.
                if (position % 2 != 0) {
                    AppState.selectedEffectPosition = position;
                    if (listener != null) {
                        listener.onItemSelected(v, item);
                    }
                }
            }
        });
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_d_effect_row, parent, false);
        return new ImageViewHolder(view);
    }

    /**
     * Register a callback to be invoked when an item in this adapter has been clicked.
     *
     * @param listener The callback that will be invoked.
     */
    public void setOnItemClickListener(ItemCallback< Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // When AppState.transitionList is non-empty it needs at least this many entries, or binding a later
        // position throws.
        return items.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.ivImage);
        }
    }
}
