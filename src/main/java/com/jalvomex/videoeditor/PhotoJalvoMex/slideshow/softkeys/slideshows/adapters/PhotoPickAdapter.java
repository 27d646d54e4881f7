/*
 * Shows the images selected in the shared AppConstants instance as a grid. Unless fixedCount is
 * set, 20 invisible padding cells follow them. getItemViewType tells photo cells from padding by
 * comparing the position with the selection size, and onBindViewHolder hides padding and loads
 * photos with Glide. Each photo's remove button deletes that position from the shared selection,
 * notifies the optional listener and rebinds every cell. In edit mode the remove buttons are
 * hidden while three or fewer images are selected.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupImageActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;

import java.util.ArrayList;

import app.display.AppConstants;

public class PhotoPickAdapter extends RecyclerView.Adapter<PhotoPickAdapter.SelectedViewHolder> {
    @Override
    public int getItemCount() {
        // For example, 5 selected images give 25 cells when fixedCount is false and 5 when it is
        // true.
        ArrayList<MediaItem> items = selection.getSelectedImages();
        int itemCount;
        // Pad with empty slots unless the count is fixed
        if (fixedCount) {
            itemCount = items.size();
        } else {
            itemCount = items.size() + 20;
        }
        return itemCount;
    }

    public class SelectedViewHolder extends RecyclerView.ViewHolder {
        View root;
        private ImageView removeButton, thumbnail;
        private View clickableArea;

        public SelectedViewHolder(View itemView) {
            super(itemView);
            this.root = itemView;
            this.thumbnail = itemView.findViewById(R.id.ivThumb);
            this.removeButton = itemView.findViewById(R.id.ivRemove);
            this.clickableArea = itemView.findViewById(R.id.clickableView);
        }
    }
    /**
     * View type of a cell that shows a selected photo.
     */
    final int photoType = 0;
    LayoutInflater inflater;

    /**
     * View type of a trailing padding cell.
     */
    final int addType = 1;
    PhotoPickupImageActivity activity;
    private ItemCallback<Object> listener;
    /**
     * Public so callers can turn off the padding; when true, every position is treated as a photo
     * cell.
     */
    public boolean fixedCount = false;
    private RequestManager imageLoader;
    private AppConstants selection;

    public PhotoPickAdapter(PhotoPickupImageActivity context) {
        super();
        this.activity = context;
        this.selection = AppConstants.getInstance();
        this.inflater = LayoutInflater.from(context);
        this.imageLoader = Glide.with(context);
    }

    /**
     * True only in edit mode with at most 3 selected; for example 3 selected hides the remove
     * buttons, while 4 shows them.
     */
    private boolean needsMinimumImages() {
        return selection.getSelectedImages().size() <= 3 && activity.isEditMode;
    }

    /**
     * Reads the shared image list; a position at or past its size returns a fresh empty MediaItem
     * instead of throwing.
     */
    public MediaItem getPhoto(int position) {
        ArrayList<MediaItem> photos = selection.getImageList();
        if (photos.size() <= position) {
            return new MediaItem();
        }
        return photos.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectedViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // addType is a padding slot with nothing to show.
        if (getItemViewType(position) == addType) {
            holder.root.setVisibility(View.INVISIBLE);
            return;
        }
        holder.root.setVisibility(View.VISIBLE);
        final MediaItem photo = getPhoto(position);
        imageLoader.load(photo.imagePath).into(holder.thumbnail);
        // Rechecked on each bind, so the button visibility follows the current selection size
        // after any change.
        if (needsMinimumImages()) {
            holder.removeButton.setVisibility(View.GONE);
        } else {
            holder.removeButton.setVisibility(View.VISIBLE);
        }
        holder.removeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PhotoPickAdapter.this.activity.isEditMode) {
                    // Lowers minPosition to the slot before the removed one, clamped at 0; for
                    // example, removing position 4 with minPosition 10 gives 3, and removing
                    // position 0 gives 0.
                    selection.minPosition = Math.min(selection.minPosition, Math.max(0, position - 1));
                }
                // Runs before the listener call; the listener still receives the MediaItem
                // captured when this cell was bound.
                selection.removeSelectedImage(position);

                if (listener != null) {
                    listener.onItemSelected(v, photo);
                }
                // Checked after the removal, so the message appears when this removal left 3 or
                // fewer images in edit mode.
                if (needsMinimumImages()) {
                    Toast.makeText(activity, "At least 3 images require \nif you want to remove this images than add more images.", Toast.LENGTH_SHORT).show();
                }
                // Positions after the removed one shift, so every cell is rebound and each click
                // handler captures its new position.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public SelectedViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.grid_selected_item, parent, false);
        SelectedViewHolder holder = new SelectedViewHolder(view);

        if (getItemViewType(viewType) == addType) {
            view.setVisibility(View.INVISIBLE);
        } else {
            view.setVisibility(View.VISIBLE);
        }

        return holder;
    }

    public void setOnRemoveListener(ItemCallback<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // With 5 selected and no fixed count, positions 0 to 4 are photos and 5 to 24 are padding.
        if (fixedCount || position < selection.getSelectedImages().size()) {
            return photoType;
        }
        return addType;
    }
}
