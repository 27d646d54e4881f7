/*
 * Offers a list of slide images as choices for the start slide, one checkable card each. The image
 * URL of each row also serves as its identity. CustomSlideActivity keeps the chosen URL as its
 * start cache path, and each bind checks the row whose URL matches it. A click on another row
 * stores the new URL there, redraws the old and new rows, and passes the new index to an optional
 * listener. Card size is read on each bind from the screen height saved under screen_height in
 * ScreenUtils.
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

import com.bumptech.glide.Glide;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CustomSlideActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.SlideImage;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.view.ScaleCardLayout;

import java.util.ArrayList;

public class StartSlideAdapter extends RecyclerView.Adapter<StartSlideAdapter.BackgroundViewHolder> {
    @Override
    public void onBindViewHolder(@NonNull BackgroundViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final String path = getPath(position);
        // Height is a sixth and width a third of that saved screen height, so 1920 gives a card
        // 320 high and 640 wide, twice as wide as it is tall.
        holder.card.getLayoutParams().height = ScreenUtils.getInt(activity,"screen_height") / 6;
        holder.card.getLayoutParams().width = ScreenUtils.getInt(activity,"screen_height") / 3;
        if (backgrounds!= null){
            // Thumbnails are decoded as bitmaps at 300 by 300, with a placeholder drawable shown
            // while they load.
            Glide.with(project).asBitmap().load(backgrounds.get(position).getImageUrl()).override(300,300).placeholder(R.drawable.loading_dots_dot).into(holder.thumbnail);
        }
        boolean isSelected = (path == activity.getStartCachePath());
        holder.checkBox.setChecked(isSelected);
        holder.clickArea.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // A tap on the row that is already chosen changes nothing and notifies no one.
                if (path != activity.getStartCachePath()) {
                    activity.setStartCachePath(path);
                    notifyItemChanged(selectedIndex);
                    notifyItemChanged(position);
                    // The assignment updates selectedIndex and passes the new index in one step,
                    // after the old row has been refreshed using the previous value.
                    notifyListener(selectedIndex = position);
                }
            }
        });
    }

    @NonNull
    @Override
    public BackgroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.start_slide_background_row_items, parent, false);
        return new BackgroundViewHolder(view);
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder {
        private CheckBox checkBox;
        private ImageView thumbnail;
        private View clickArea;
        private ScaleCardLayout card;


        public BackgroundViewHolder(View itemView) {
            super(itemView);
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.thumbnail = itemView.findViewById(R.id.ivBackground);
            this.clickArea = itemView.findViewById(R.id.clickableView);
            this.card = itemView.findViewById(R.id.slMain);
        }
    }
    /**
     * Index of the last row chosen here; it starts at 0 whatever path the activity already holds.
     */
    int selectedIndex = 0;
    /**
     * Must not be null, since getPath and getItemCount read it without a check.
     */
    ArrayList<SlideImage> backgrounds;
    private app.display.AppConstants project;

    private OnBackgroundSelectedListener listener;
    CustomSlideActivity activity;

    public interface OnBackgroundSelectedListener {
        void onSelected(int index);
    }

    public StartSlideAdapter(CustomSlideActivity activity, ArrayList<SlideImage> backgrounds) {
        super();
        this.activity = activity;
        this.project = app.display.AppConstants.getInstance();
        this.backgrounds = backgrounds;

    }

    private void notifyListener(int position) {
        if (listener != null) {
            listener.onSelected(position);
        }
    }

    public String getPath(int position) {
       return backgrounds.get(position).getImageUrl();
    }

    public void setListener(OnBackgroundSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return backgrounds.size();
    }


}
