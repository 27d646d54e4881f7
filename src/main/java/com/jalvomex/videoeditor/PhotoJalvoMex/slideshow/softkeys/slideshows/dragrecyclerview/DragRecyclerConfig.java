package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

/**
 * setRecyclerView must be called before the adapter's touch-helper setters are used.
 */
public interface DragRecyclerConfig {

    /**
     * Attaches the recycler view that hosts this adapter
     */
    void setRecyclerView(DragRecyclerView recyclerView);

    /**
     * Set the {@link android.view.View} id of the item view that starts a drag when touched
     *
     * @param id id of the view that starts a drag
     */
    void setContentViewId(int id);
}
