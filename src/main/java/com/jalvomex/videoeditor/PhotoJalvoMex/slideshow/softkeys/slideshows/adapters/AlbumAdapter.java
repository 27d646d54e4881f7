/*
 * Lists photo albums as single-choice rows, each showing the first image of the album as a
 * thumbnail, its folder name and a check box. Album names come from the keys of the shared
 * AppConstants album map and are sorted case-insensitively once, at construction, so later changes
 * to that map do not show up here. The selected album is held in AppConstants, not in the adapter.
 * The constructor preselects the first sorted name, a click stores the tapped name and rebinds
 * every row so only one box stays checked, and an optional ItemCallback receives the tapped
 * album's first image.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;

import app.display.AppConstants;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class AlbumAdapter extends RecyclerView.Adapter<AlbumAdapter.AlbumViewHolder> {

    private AppConstants dataManager = AppConstants.getInstance();
    private ArrayList<String> albumNames;
    private com.bumptech.glide.RequestManager requestManager;
    private ItemCallback<Object> listener;
    private LayoutInflater inflater;

    public AlbumAdapter(Context context) {
        // The keys are copied into a new list, so sorting it leaves the map untouched.
        albumNames = new ArrayList<>(dataManager.getAlbums().keySet());
        requestManager = com.bumptech.glide.Glide.with(context);
        Collections.sort(albumNames, new AlbumNameComparator());
        // With no albums, nothing is preselected and the list is empty.
        if (albumNames.size() != 0)
            dataManager.setSelectedAlbum(albumNames.get(0));

        this.inflater = LayoutInflater.from(context);
    }


    public String getAlbumName(int position) {
        return albumNames.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder viewHolder, int position) {
        final String albumName = getAlbumName(position);
        // Each album must hold at least one image, since its first image supplies both the
        // thumbnail and the click payload.
        final MediaItem item = dataManager.getImagesByAlbum(albumName).get(0);
        Log.e("TAG", "getImageByAlbum :" + item.getImagePath());
        viewHolder.nameText.setSelected(true);
        viewHolder.nameText.setText(item.folderName);
        requestManager.load(item.imagePath).into(viewHolder.thumbnail);
        viewHolder.checkBox.setChecked(albumName.equals(dataManager.getSelectedAlbum()));

        viewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dataManager.setSelectedAlbum(albumName);
                if (listener != null) {
                    listener.onItemSelected(view, item);
                }
                // A full refresh is used because the adapter does not keep the position of the
                // previously checked row.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new AlbumViewHolder(inflater.inflate(R.layout.items, viewGroup, false));
    }

    public void setListener(ItemCallback<Object> listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return albumNames.size();
    }

    class AlbumNameComparator implements Comparator<String> {
        public int compare(String s1, String s2) {
            // Orders names ignoring case, so "camera" sorts before "Downloads"; a null first name
            // compares equal to anything.
            return (s1 != null) ? s1.compareToIgnoreCase(s2) : 0;
        }
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {

        CheckBox checkBox;
        ImageView thumbnail;
        TextView nameText;
        View rootView;
        private View clickArea;

        public AlbumViewHolder(@NonNull View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.checkBox = itemView.findViewById(R.id.cbSelect);
            this.thumbnail = itemView.findViewById(R.id.imageView1);
            this.nameText = itemView.findViewById(R.id.textView1);
            clickArea = itemView.findViewById(R.id.clickableView);
        }
    }
}
