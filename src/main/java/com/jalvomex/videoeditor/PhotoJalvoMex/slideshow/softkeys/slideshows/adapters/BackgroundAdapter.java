/*
 * Shows twelve fixed background drawables as a single-choice list with a check box on each row.
 * FinalPreviewActivity holds the chosen background as a drawable resource id, and each bind checks
 * the row whose id matches it. A click on a row that is not chosen stores its id in the activity,
 * redraws the old and new rows, and reports the row position, not the id, to an optional listener.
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
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FinalPreviewActivity;

import app.display.AppConstants;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {

    private OnBackgroundSelectedListener listener;

    private com.bumptech.glide.RequestManager requestManager;
    private AppConstants dataManager;
    /**
     * Row position is the index into this array, and getItemCount returns its length.
     */
    private int backgrounds[] = {
            R.drawable.bg1, R.drawable.bg2, R.drawable.bg3, R.drawable.bg4,
            R.drawable.bg5, R.drawable.bg6, R.drawable.bg7, R.drawable.bg8,
            R.drawable.bg9, R.drawable.bg10, R.drawable.bg11, R.drawable.bg12};

    /**
     * Row last chosen through this adapter; it starts at row 0 whatever background the activity
     * already holds, and only this row and the clicked one are redrawn on a change.
     */
    int selectedPosition = 0;
    FinalPreviewActivity activity;

    public BackgroundAdapter(FinalPreviewActivity context) {
        activity = context;
        requestManager = com.bumptech.glide.Glide.with(context);
        dataManager = AppConstants.getInstance();
    }

    private void notifySelected(int position) {
        if (listener != null) {
            listener.onBackgroundSelected(position);
        }
    }

    public int getBackground(int position) {
        return backgrounds[position];
    }

    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {
        int background = getBackground(position);
        com.bumptech.glide.Glide.with(dataManager).load(background).into(viewHolder.backgroundImage);
        // Matching by resource id lets the check follow the activity's value, whichever row set
        // it.
        viewHolder.checkBox.setChecked((background == activity.getSelectedBackground()));
        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the background that is already chosen does nothing, so the listener
                // fires only on a real change.
                if (background != activity.getSelectedBackground()) {
                    activity.setSelectedBackground(background);

                    if (background != -1) {
                        // Row selectedPosition is redrawn first to clear its check, then the
                        // clicked row to show it; moving from row 0 to row 5 refreshes rows 0 and
                        // 5 and leaves selectedPosition at 5.
                        notifyItemChanged(selectedPosition);
                        notifyItemChanged(position);
                        selectedPosition = position;
                        notifySelected(position);
                    }
                }

            }
        });


    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.background_row_items, parent, false);
        return new BackgroundViewHolder(view);
    }

    public void setListener(OnBackgroundSelectedListener l) {
        this.listener = l;
    }

    @Override
    public int getItemCount() {
        return backgrounds.length;
    }

    public interface OnBackgroundSelectedListener {
        void onBackgroundSelected(int position);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        private CheckBox checkBox;
        private ImageView backgroundImage;
        private View clickArea;

        public BackgroundViewHolder(@NonNull View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.backgroundImage = itemView.findViewById(R.id.ivBackground);
            clickArea = itemView.findViewById(R.id.clickableView);
        }
    }
}
