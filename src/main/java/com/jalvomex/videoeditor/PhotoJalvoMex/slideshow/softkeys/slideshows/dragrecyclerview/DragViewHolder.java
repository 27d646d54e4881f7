/*
 * Holds one item row, finds its drag handle by the static contentViewId, and passes delete, edit
 * and long-click events to the static clickListener with the row's adapter position. Both static
 * fields are shared by every holder, so setting either one affects all rows.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public class DragViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener,
        View.OnLongClickListener {

    /**
     * The view that starts a drag when touched
     */
    private View contentView;
    public static int contentViewId;

    public static DragItemClickListener clickListener;

    public DragViewHolder(View itemView) {
        super(itemView);
        // contentViewId is read only at construction, so it must be set before holders are
        // created; if it does not match a child view, contentView is null.
        contentView = itemView.findViewById(contentViewId);


        itemView.findViewById(R.id.ivDelete).setOnClickListener(this);
        itemView.findViewById(R.id.ivEdit).setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }



    public View getContentView() {
        return contentView;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            // Looks the view up again and compares by reference to tell the delete button from the
            // edit button.
            if (v == itemView.findViewById(R.id.ivDelete)){
                clickListener.onItemAction(v, getAdapterPosition(), 1);
            } else if (v == itemView.findViewById(R.id.ivEdit)) {
                clickListener.onItemAction(v, getAdapterPosition(), 2);
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (clickListener != null) {
            clickListener.onItemLongClick(v, getAdapterPosition());
        }
        // Consumes the long press even when no listener is set.
        return true;
    }
}
