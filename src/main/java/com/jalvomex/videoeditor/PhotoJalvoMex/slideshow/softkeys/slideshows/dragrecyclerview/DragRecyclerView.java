/*
 * Extends RecyclerView so that setting a DragRecyclerAdapter builds a DragTouchCallback and
 * ItemTouchHelper for it and tells the adapter which view holds it. Other adapters are set as
 * usual and leave any earlier helper attached.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView whose DragRecyclerAdapter items can be dragged to a new place (and swiped away):
 * setting such an adapter attaches a DragTouchCallback for it.
 */
public class DragRecyclerView extends RecyclerView {
    private ItemTouchHelper itemTouchHelper;
    private DragTouchCallback touchHelperCallback;

    public DragRecyclerView(Context context) {
        super(context);
    }

    public DragRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof DragRecyclerAdapter) {
            DragRecyclerAdapter dragAdapter = (DragRecyclerAdapter) adapter;
            touchHelperCallback = new DragTouchCallback(dragAdapter);
            // Detaches the previous helper first, so that swapping adapters never leaves two
            // helpers handling the same touches.
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(null);
            }
            itemTouchHelper = new ItemTouchHelper(touchHelperCallback);
            itemTouchHelper.attachToRecyclerView(this);
            dragAdapter.setRecyclerView(this);
        }
    }

    /**
     * Null until a DragRecyclerAdapter has been set.
     */
    public ItemTouchHelper getItemTouchHelper() {
        return itemTouchHelper;
    }

    public DragTouchCallback getTouchHelperCallback() {
        return touchHelperCallback;
    }
}
