/*
 * Shows the images the user has chosen as square tiles in a drag-reorderable list built on
 * DragRecyclerAdapter. Each row is bound by position against AppConstants.getSelectedImages(), so
 * that list and the adapter's rows must stay in step. Tiles are sized from AppStorage.screenWidth
 * so that three of them span that width. Each image is loaded afresh with Glide's memory and disk
 * caches turned off.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview.DragViewHolder;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

import app.display.AppConstants;

public class SelectedImageAdapter extends com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview.DragRecyclerAdapter {

    private AppConstants dataManager;
    private Context context;

    public SelectedImageAdapter(Context context) {
        super(context);
        dataManager = AppConstants.getInstance();
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedImageViewHolder(LayoutInflater.from(getContext()).inflate(R.layout.drag_selected_image_row, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The base adapter binds first, and then this method sizes and fills the tile.
        super.onBindViewHolder(holder, position);
        SelectedImageViewHolder selectedImageViewHolder = (SelectedImageViewHolder) holder;

        // The image is square, with each side AppStorage.screenWidth / 3 in integer division. For
        // example, 1080 gives 360 and 1000 gives 333.
        selectedImageViewHolder.imageView.getLayoutParams().width = AppStorage.screenWidth / 3;
        selectedImageViewHolder.imageView.getLayoutParams().height = AppStorage.screenWidth / 3;
        // The strip under the image gets the same width so that it lines up with the tile.
        selectedImageViewHolder.bottomView.getLayoutParams().width = AppStorage.screenWidth / 3;

        Log.e("TAG", "path ===========> " + dataManager.getSelectedImages().get(position).getImagePath());
        // With both caches skipped, a file rewritten at the same path appears as it is now rather
        // than as an older cached copy.
        com.bumptech.glide.Glide.with(dataManager).load(dataManager.getSelectedImages().get(position).getImagePath()).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(selectedImageViewHolder.imageView);
    }

    /**
     * Holds the image, the strip under it, and the edit and delete buttons for one tile.
     */
    private final class SelectedImageViewHolder extends DragViewHolder {

        ImageView editButton;
        ImageView deleteButton;
        ImageView imageView;
        LinearLayout bottomView;

        SelectedImageViewHolder(View view, int viewType) {
            super(view);
            this.editButton = view.findViewById(R.id.ivEdit);
            this.deleteButton = view.findViewById(R.id.ivDelete);
            this.imageView = view.findViewById(R.id.ivImage);
            this.bottomView = view.findViewById(R.id.llBottomView);
        }
    }
}
