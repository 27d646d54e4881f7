package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

/**
 * For the convenience of developers that only wants to use the {@link DragEventListener#onItemDropped(int, int)} method.
 */
public class NoOpDragEventListener implements DragEventListener {

    /**
     * All three callbacks are empty, so a subclass overrides only the ones it needs.
     */
    @Override
    public void onItemDropped(int fromIndex, int dropIndex) {
    }

    @Override
    public void onItemRemoved(int position) {
    }

    @Override
    public void onItemMoving(int fromIndex, int toIndex) {
    }
}
