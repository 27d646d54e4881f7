/*
 * Shows sticker categories as thumbnail-and-title cards in a RecyclerView and hands a tapped
 * category to the host fragment. The constructor keeps the category list as given and casts the
 * fragment to AdapterCallback. onCreateViewHolder inflates one card per row, and onBindViewHolder
 * loads its thumbnail with Glide and attaches two click listeners. Each listener first writes the
 * category's items into the static selectedList and then calls onCategoryClicked, so the fragment
 * can read selectedList inside the callback. The list is not copied, so the caller's later changes
 * to it appear once the adapter is notified.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers.StickerCategory;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers.StickerItem;

import java.util.ArrayList;

/**
 * Grid of sticker categories. A click publishes that category's items through the static
 * selectedList and then notifies the owning fragment.
 */
public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.StickerViewHolder> {
    /**
     * Used only to start Glide loads in onBindViewHolder.
     */
    private Context context;
    /**
     * Static, so it is shared by every adapter instance; each click overwrites it with the clicked
     * category's items.
     */
    public static ArrayList<StickerItem> selectedList;
    /**
     * The constructor's list itself: getItemCount returns its size, and each bind and click reads
     * the entry at the holder's position.
     */
    private ArrayList<StickerCategory> items;
    /**
     * Set once in the constructor and called from both click listeners.
     */
    private AdapterCallback callback;

    public StickerCategoryAdapter(
            Context context, ArrayList<StickerCategory> items, Fragment fragment
    ) {
        this.context = context;
        this.items = items;

        // A fragment that does not implement AdapterCallback fails here, at construction, with a
        // clearer message. A null fragment passes the cast and leaves callback null.
        try {
            this.callback = (AdapterCallback) fragment;
        } catch (ClassCastException e) {
            throw new ClassCastException("Fragment must implement AdapterCallback.");
        }
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, @SuppressLint("RecyclerView") final int position) {


        // Glide loads asynchronously and shows loading_image until the image arrives; loading into
        // a recycled holder's ImageView replaces that view's earlier request, so an old thumbnail
        // cannot land on a reused card.
        Glide.with(context)
                .load(items.get(position).getThumbnail())
                .placeholder(R.drawable.loading_image)
                .centerCrop()
                .into(holder.thumbnail);

        // Set on every bind because holders are reused for other positions.
        holder.title.setText(items.get(position).getTitle());

        // Both the row and the thumbnail get click handlers; each sets selectedList before calling
        // back, so the callback can read the new list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Assigned before the callback so the fragment reads this category's items; a
                // later click, in any adapter instance, replaces it.
                selectedList = items.get(position).getItems();
                Log.e("Adapter", "list=" + selectedList);

                // The position is passed as a decimal string, for example "4" for the fifth
                // category.
                callback.onCategoryClicked(items.get(position).getTitle(), items.get(position).getCategoryId(), String.valueOf(position));


            }
        });

        // The thumbnail has its own listener, so a tap on the image runs only this handler and not
        // the row's.
        holder.thumbnail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectedList = items.get(position).getItems();
                Log.e("Adapter", "list=" + selectedList);

                // Unlike the row click, the second argument here is the category title, not the
                // category id.
                callback.onCategoryClicked(items.get(position).getTitle(), items.get(position).getTitle(), String.valueOf(position));


            }
        });

    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the layout's own layout params are kept.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.stickers_thumbnail_singleitem, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Finds the card's views once, when the holder is created, so later binds only set their
     * contents.
     */
    public static class StickerViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;

        TextView title;

        TextView moreText;

        CardView cardView;

        public StickerViewHolder(View view) {
            super(view);
            cardView = view.findViewById(R.id.cardView2);

            thumbnail = view.findViewById(R.id.imageView_thumbnail);
            title = view.findViewById(R.id.title_thumbnail);

            moreText = view.findViewById(R.id.more_tv_thumbnail);

        }
    }

    /**
     * Implemented by the fragment given to the constructor; it is called on the main thread from
     * the click listeners, after selectedList has been set.
     */
    public interface AdapterCallback {

        void onCategoryClicked(String title, String categoryId, String position);
    }


}
