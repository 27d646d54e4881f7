package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

import android.view.View;

/**
 * Callback interface for receiving click events for item view
 */
public interface DragItemClickListener {

    /**
     * Called when an item view is long-clicked
     *
     * @param v v
     * @param position position
     */
    void onItemLongClick(View v, int position);

    /**
     * Called when the delete (1) or edit (2) view of a {@link DragViewHolder} is clicked
     *
     * @param v v
     * @param position position
     * @param action 1 for delete, 2 for edit
     */
    void onItemAction(View v, int position, int action);
}
