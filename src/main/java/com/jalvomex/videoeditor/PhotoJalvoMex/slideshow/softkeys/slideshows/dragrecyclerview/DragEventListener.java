package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

/**
 * Callback interface for listening to item moves, drops and removals
 */
public interface DragEventListener {

    /**
     * Called at the end of a drag-and-drop operation with the input drop index
     *
     * @param dropIndex new position of the dropped covers in the data set
     */
    void onItemDropped(int fromIndex, int dropIndex);

    /**
     * Callled when an item is removed/swiped
     *
     * @param position index of the item
     */
    void onItemRemoved(int position);

    /**
     * Called while item is being dragged and moved to a different position
     *
     * @param fromIndex from index
     * @param toIndex   to index
     */
    void onItemMoving(int fromIndex, int toIndex);
}
