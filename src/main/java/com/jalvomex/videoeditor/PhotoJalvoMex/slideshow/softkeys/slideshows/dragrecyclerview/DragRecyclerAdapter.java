package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.display.AppConstants;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;

import java.util.ArrayList;

/**
 * Base adapter backed by the three shared AppConstants lists. Drops and removals apply the same
 * index to all three, which keeps them aligned.
 */
public abstract class DragRecyclerAdapter extends RecyclerView.Adapter implements DragRecyclerConfig, DragEventListener {

    private DragRecyclerView recyclerView;
    private final Context context;
    private boolean dragEnabled = true;
    private DragEventListener listener;
    private AppConstants appConstants;

    public DragRecyclerAdapter(Context context) {
        this.context = context;
        appConstants = AppConstants.getInstance();
    }

    @Override
    public void setRecyclerView(DragRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public int getItemCount() {
        // Only the primary list sets the count, so the secondary and tertiary lists must be at
        // least as long for the same index to be valid in each.
        return appConstants.getImageList().size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DragViewHolder viewHolder = (DragViewHolder) holder;
        View contentView = viewHolder.getContentView();

        if (contentView != null) {
            if (dragEnabled) {
                // The listener is set only if drag is enabled at bind time, and cleared from a
                // reused view otherwise.
                contentView.setOnTouchListener((v, event) -> handleTouch(viewHolder, v,  event));
            } else {
                contentView.setOnTouchListener(null);
            }
        }
    }

    /**
     * On ACTION_DOWN the holder is passed to the recycler view's item touch helper. Returning
     * false leaves the event unconsumed.
     */
    private boolean handleTouch(DragViewHolder viewHolder, View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
            recyclerView.getItemTouchHelper().startDrag(viewHolder);
        return false;

    }

    public Context getContext() {
        return context;
    }

    /** Returns a list of primary items */
    public ArrayList<MediaItem> getPrimaryItems() {
        return appConstants.getImageList();
    }

    /** Returns a list of secondary items */
    public ArrayList<MediaItem> getSecondaryItems() {
        return appConstants.getSelectedImages();
    }

    /** Returns a list of tertiary items */
    public ArrayList<MediaItem> getTertiaryItems() {
        return appConstants.getOriginalImages();
    }

    /** Enable or disable long press to drag items. Enabled by default. */
    public void setLongPressDragEnabled(boolean enabled) {
        // Requires setRecyclerView to have been called first.
        recyclerView.getTouchHelperCallback().setLongPressDragEnabled(enabled);
    }

    /** Enable or disable drag by user interaction. Enabled by default. */
    public void setDragEnabled(boolean enabled) {
        this.dragEnabled = enabled;
    }

    /** Enable or disable swiping items. Enabled by default. */
    public void setItemViewSwipeEnabled(boolean enabled) {
        recyclerView.getTouchHelperCallback().setItemViewSwipeEnabled(enabled);
    }

    /** Register a callback to be invoked when an item of this adapter is clicked */
    public void setItemClickListener(DragItemClickListener listener) {
        // The field is static, so one listener is shared by every DragViewHolder.
        DragViewHolder.clickListener = listener;
    }

    /** Set drag event listener for the adapter. {@link #onItemMoving(int, int)}
     * This method will be invoked when is item is moving from one index to another
     * {@link #onItemDropped(int, int)}
     * This method will be  invoked at the end of item drop
     * */
    public void setDragEventListener(DragEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemDropped(int fromIndex, int toIndex) {
        // The item is removed at fromIndex and reinserted at toIndex in each list. Moving from 0
        // to 2 turns [A,B,C] into [B,C,A].
        ArrayList<MediaItem> imageList = getPrimaryItems();
        ArrayList<MediaItem> selectedImages = getSecondaryItems();
        ArrayList<MediaItem> originalImages = getTertiaryItems();
        MediaItem item = imageList.remove(fromIndex);
        imageList.add(toIndex, item);
        item = selectedImages.remove(fromIndex);
        selectedImages.add(toIndex, item);
        item = originalImages.remove(fromIndex);
        originalImages.add(toIndex, item);
        if (listener != null)
            listener.onItemDropped(fromIndex, toIndex);
    }

    @Override
    public void onItemRemoved(int index) {
        // The same index is removed from all three lists before the listener hears of it.
        appConstants.getImageList().remove(index);
        appConstants.getSelectedImages().remove(index);
        appConstants.getOriginalImages().remove(index);
        notifyItemRemoved(index);
        if (listener != null)
            listener.onItemRemoved(index);
    }

    @Override
    public void onItemMoving(int fromIndex, int toIndex) {
        // The lists are not changed while an item is moving; they are reordered once, in
        // onItemDropped.
        if (listener != null)
            listener.onItemMoving(fromIndex, toIndex);
        notifyItemMoved(fromIndex, toIndex);
    }

    @Override
    public void setContentViewId(int id) {
        // The field is static, so the id applies to every holder created afterwards. Existing
        // holders keep the view they already looked up.
        DragViewHolder.contentViewId = id;
    }
}
