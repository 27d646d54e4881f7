/*
 * Turns drag and swipe gestures from ItemTouchHelper into DragEventListener calls. Each onMove
 * step reports onItemMoving with that step's positions, while the callback remembers where the
 * drag started and where it currently is. When the selection returns to idle, it reports
 * onItemDropped once with the start and final positions and then clears them, so fromPosition and
 * toPosition carry state across calls within one gesture. A swipe reports onItemRemoved and fades
 * the item as it slides. Grid layouts drag in four directions with no swipe, and other layouts
 * drag vertically and swipe horizontally.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class DragTouchCallback extends ItemTouchHelper.Callback {

    /**
     * A value of -1 means no move has happened yet in the current drag; both fields return to -1
     * after the drop is reported.
     */
    private int fromPosition = -1;
    private int toPosition = -1;
    private boolean longPressEnabled = true;
    private DragEventListener listener;
    private boolean itemViewSwipeEnabled = true;

    DragTouchCallback(DragEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Restores the alpha that the swipe fade in onChildDraw() lowers.
        viewHolder.itemView.setAlpha(1);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {

        // When the view types of the two holders differ, the move is rejected.
        if (viewHolder.getItemViewType() != target.getItemViewType())
            return false;

        //save only starting and in between ending positions
        int originPosition = viewHolder.getAdapterPosition();
        // Only the first step of a drag sets the start. Worked example: dragging item 2 past 3 to
        // 4 gives onMove(2,3), then onMove(3,4); fromPosition stays 2, toPosition ends at 4, and
        // the drop reports (2,4).
        if (fromPosition == -1)
            fromPosition = originPosition;
        toPosition = target.getAdapterPosition();
        // Receives the single step, not the whole path, so the adapter moves one slot at a time.
        listener.onItemMoving(originPosition, toPosition);
        return true;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Fades in proportion to the distance swiped. Worked example: width 400 and dX -100
            // give alpha 0.75; a swipe the full width gives 0.
            final float alpha = 1 - (Math.abs(dX) / viewHolder.itemView.getWidth());
            viewHolder.itemView.setAlpha(alpha);
            // The swipe branch skips the superclass, so the item is shifted here by hand.
            viewHolder.itemView.setTranslationX(dX);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // Idle means the gesture has ended. A drag that never moved leaves both fields at -1, so
        // nothing is reported for it.
        if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
            if (fromPosition != -1 && toPosition != -1) {
                listener.onItemDropped(fromPosition, toPosition);
                fromPosition = -1;
                toPosition = -1;
            }
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {
        // Removal of data and rows happens in the listener; this only passes on the swiped
        // position.
        listener.onItemRemoved(viewHolder.getAdapterPosition());
    }

    /**
     * Enable or disable long press to drag items.
     *
     * @param longPressEnabled enable/disable value
     */
    public void setLongPressDragEnabled(boolean longPressEnabled) {
        this.longPressEnabled = longPressEnabled;
    }

    /**
     * Enable or disable item view swiping.
     *
     * @param itemViewSwipeEnabled enable/disable value
     */
    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        this.itemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return itemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Read by ItemTouchHelper to decide whether a long press starts a drag.
        return longPressEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags;
        final int swipeFlags;
        // In a grid, items can move sideways as well as up and down, so swipe is disabled; lists
        // reorder vertically and remove items with a horizontal swipe.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags =
                    ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = 0;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        }
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }
}
