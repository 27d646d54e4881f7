package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.display.AppConstants;

import com.bumptech.glide.Glide;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FinalPreviewActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.themes.SlideshowTheme;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows every SlideshowTheme constant in declaration order, so an adapter position is the index of
 * that theme in the list.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.ThemeViewHolder> {

    private FinalPreviewActivity activity;
    private ArrayList<SlideshowTheme> themes;
    private OnItemClickListener listener;
    private LayoutInflater inflater;
    private AppConstants project = AppConstants.getInstance();

    public ThemeAdapter(FinalPreviewActivity pref) {
        activity = pref;
        // Arrays.asList gives a fixed-size list; copying it into an ArrayList leaves this adapter
        // with its own resizable list.
        themes = new ArrayList<>(Arrays.asList(SlideshowTheme.values()));
        inflater = LayoutInflater.from(pref);
    }


    /**
     * Handles the call on item at 'position.'
     */
    private void onItemClicked(int position) {
        // A click that arrives before a listener is registered is dropped.
        if (listener != null) {
            listener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        SlideshowTheme theme = themes.get(position);
        Glide.with(project).load(theme.getThumbnail()).into(holder.thumbnail);
        holder.nameView.setText(theme.toString());
        // The check state is set on every bind so a recycled holder never keeps a stale tick. Only
        // the theme identical to project.selectedTheme is ticked, so the tick moves only when
        // rows are rebound.
        holder.checkBox.setChecked(theme == project.selectedTheme);
        // The listener is replaced on each bind and reports the position captured at bind time.
        holder.clickableView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClicked(position);
            }
        });
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.movie_theme_items, parent, false);
        return new ThemeViewHolder(view);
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
        // Always equals the number of SlideshowTheme constants.
        return themes.size();
    }

    public class ThemeViewHolder extends RecyclerView.ViewHolder {

        private View rootView;
        private ImageView thumbnail;
        private TextView nameView;
        private View clickableView;
        CheckBox checkBox;


        public ThemeViewHolder(View view) {
            super(view);
            checkBox = view.findViewById(R.id.cbSelect);
            thumbnail = view.findViewById(R.id.ivThumb);
            nameView = view.findViewById(R.id.tvThemeName);
            clickableView = view.findViewById(R.id.clickableView);

            rootView = view;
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
