/*
 * Binds each SlideImage to a card with a Glide thumbnail and a checkbox, and keeps the activity's
 * end cache path as the single selection. Tapping a row stores its id in the activity, redraws the
 * old and new rows so that only one checkbox stays on, and reports the new position to the
 * optional listener. The card size is worked out again on every bind from the stored screen
 * height.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CustomSlideActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.SlideImage;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.view.ScaleCardLayout;

import app.display.AppConstants;

import java.util.ArrayList;

/**
 * Lists slide images from the list supplied by the caller. A row is checked when its id equals the
 * activity's end cache path.
 */
public class EndSlideAdapter extends RecyclerView.Adapter<EndSlideAdapter.EndSlideViewHolder> {

    /**
     * Optional: notifySelected checks for null, so a listener never has to be set.
     */
    private OnSlideSelectedListener listener;

    /**
     * The AppConstants singleton, passed to Glide.with when thumbnails load.
     */
    private AppConstants dataManager;
    ArrayList<SlideImage> items;
    /**
     * Position of the row tapped last. It starts at 0, so the first tap also redraws row 0 as the
     * previous selection.
     */
    int selectedPosition = 0;
    CustomSlideActivity activity;

    public EndSlideAdapter(CustomSlideActivity context, ArrayList<SlideImage> items) {
        activity = context;
        dataManager = AppConstants.getInstance();
        this.items = items;
    }

    private void notifySelected(int position) {
        if (listener != null) {
            listener.onSlideSelected(position);
        }
    }

    /**
     * The slide's id serves as its name, and it is what gets compared with and stored in the
     * activity.
     */
    public String getSlideName(int position) {
        return items.get(position).getId();
    }

    @Override
    public void onBindViewHolder(@NonNull EndSlideViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        // Captured as final so the click listener below compares and stores the id of the row it
        // was bound for.
        final String slideName = getSlideName(position);

        // Card size comes from the stored "screen_height" value: one sixth of it tall and one
        // third wide. A value of 1920 gives a 320 by 640 card.
        viewHolder.cardLayout.getLayoutParams().height = ScreenUtils.getInt(activity, "screen_height") / 6;
        viewHolder.cardLayout.getLayoutParams().width = ScreenUtils.getInt(activity, "screen_height") / 3;

        if (items != null) {
            // Thumbnails are decoded at 300 by 300, and a dot placeholder shows while they load.
            com.bumptech.glide.Glide.with(dataManager)
                    .asBitmap()
                    .load(items.get(position).getImageUrl())
                    .override(300, 300)
                    .placeholder(R.drawable.loading_dots_dot)
                    .into(viewHolder.backgroundImage);
        }

        // The checkbox is recomputed from the activity's value on every bind, so a
        // notifyItemChanged on a row is enough to set or clear it.
        viewHolder.checkBox.setChecked((slideName.equals(activity.getEndCachePath())));
        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slideName != activity.getEndCachePath()) {
                    // Later binds read this stored id to decide which checkbox is on.
                    activity.setEndCachePath(slideName);
                    // Redraws the previously selected row and the tapped row, then remembers the
                    // tapped position for the next tap.
                    notifyItemChanged(selectedPosition);
                    notifyItemChanged(position);
                    selectedPosition = position;
                    // Runs only after the activity and the rows are updated, so the listener sees
                    // the new selection.
                    notifySelected(position);
                }
            }
        });

    }

    @Override
    public EndSlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Rows reuse the start slide row layout, and the holder expects cbSelect, ivBackground,
        // clickableView and slMain in it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_slide_background_row_items, parent, false);
        return new EndSlideViewHolder(view);
    }

    public void setListener(OnSlideSelectedListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        // The list given to the constructor must not be null, or this and getSlideName throw.
        return items.size();
    }

    /**
     * Called with the adapter position of a newly chosen slide.
     */
    public interface OnSlideSelectedListener {
        void onSlideSelected(int position);
    }

    public class EndSlideViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private ImageView backgroundImage;
        private View clickArea;
        private ScaleCardLayout cardLayout;

        public EndSlideViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.backgroundImage = itemView.findViewById(R.id.ivBackground);
            clickArea = itemView.findViewById(R.id.clickableView);
            cardLayout = itemView.findViewById(R.id.slMain);
        }
    }
}
