/*
 * Shows a strip that alternates photos and transition effects, filling rows only while
 * AppState.transitionList is not empty. Even rows load a photo path from AppState.transitionList,
 * and odd rows show the drawable of the same position in items. Tapping an odd row records that
 * position in AppState.selectedEffectPosition and passes the listener the MediaItem from getItem.
 * getItem reads the project's selected images, not items. Because transitionList, items and the
 * selected images are all indexed by adapter position, each needs enough entries for the rows
 * shown; there is one row fewer than items.
 */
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
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {

    private Context context;
    private  ItemCallback<Object> listener;
    private ArrayList<MediaItem> items = new ArrayList<>();
    private AppConstants project=   AppConstants.getInstance() ;
    private RequestManager requestManager;


    public ImageAdapter(Context context, ArrayList<MediaItem> items) {
        this.context = context;
        this.items = items;
        this.requestManager = Glide.with(context);
    }

    /**
     * Reads project.getSelectedImages(), not items. A position past its end returns an empty
     * MediaItem instead of throwing.
     */
    public MediaItem getItem(int position) {
        ArrayList<MediaItem> mediaItems = project.getSelectedImages();
        return mediaItems.size() <= position ? new MediaItem() : mediaItems.get(position);
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.two_d_effect_row, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Fetched for every row but used only by the click handler, which acts on odd rows alone.
        final MediaItem item = getItem(position);

        // Even positions show images, odd positions show effects
        if (AppState.transitionList.size()>0){
            if(position%2 == 0){
               Log.e("TAG", "data.imagePath if:=>"+AppState.transitionList.get(position).getImagePath());
               // Even rows load the photo from AppState.transitionList at 200x200, so full-size images
               // are not decoded for thumbnails.
               requestManager.asBitmap().load(AppState.transitionList.get(position).getImagePath()).override(200, 200).placeholder(R.drawable.main_icon).into(holder.thumb);
            }
            else {
                Log.e("TAG", "data.imagePath else:=> "+items.get(position).getDrawable() );

                AppState.transitionList.get(position).getEffectName().equals("");
                // Odd rows take their picture from items, not transitionList: position 3 shows
                // items.get(3).getDrawable().
                holder.thumb.setImageDrawable(items.get(position).getDrawable());
            }
        }


        holder.thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // Only effect rows respond; taps on photo rows are ignored.
                    if (position % 2 != 0 ) {
                        // Stored before the callback, so a listener that reads AppState already
                        // sees the tapped position.
                        AppState.selectedEffectPosition = position;
                        if (ImageAdapter.this.listener != null) {
                            ImageAdapter.this.listener.onItemSelected(view, item);
                        }
                    }
            }
        });
    }

    public void setListener(ItemCallback<Object> listener) {
        this.listener = listener;
    }



    @Override
    public int getItemCount() {
        // One fewer than items: 7 items give 6 rows, positions 0 to 5, so the last entry of items
        // is never shown.
        return items.size()-1;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder  {

        ImageView thumb;

        public ImageViewHolder(View itemView) {
            super(itemView);

            thumb = itemView.findViewById(R.id.ivImage);
        }

    }


}
