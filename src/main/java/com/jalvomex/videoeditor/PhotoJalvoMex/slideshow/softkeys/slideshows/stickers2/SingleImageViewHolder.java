/*
 * Holds the single ImageView of a grid cell, looked up once when the holder is created so each
 * bind can reuse it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

class SingleImageViewHolder extends RecyclerView.ViewHolder
{
    ImageView imageView;

    public SingleImageViewHolder(View view) {
        super(view);
        imageView = view.findViewById(R.id.single_item_imageview);
    }
}
