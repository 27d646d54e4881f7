/*
 * Shows a list of local image paths as a grid of thumbnails, each a third of the stored screen
 * height tall. The title view of the item layout is hidden. Tapping a cell stores that image's
 * file URI in the static AppState.cropImageUri and then starts CropActivity. The Intent carries no
 * extras, so the chosen image is handed over only through that shared field.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CropActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CropImageAdapter extends RecyclerView.Adapter<CropImageAdapter.ImageViewHolder> {
    private Activity activity;
    private DisplayImageOptions options;
    private List<String> paths = new ArrayList<>();

    public CropImageAdapter(Activity activity, ArrayList<String> paths) {
        super();
        this.activity = activity;
        // Held by reference, so changes the caller makes to this list are read on the next bind.
        this.paths = paths;
        // Same options as the album grid: a loading drawable, memory and disk caching, and RGB_565
        // decoding at 2 bytes per pixel.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @NonNull
    @Override
    public ImageViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_photo, viewGroup, false);
        ImageViewHolder viewHolder = new ImageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ImageViewHolder imageViewHolder, final int i) {
        // Keeps this view tied to one position, so an image that loads late is not shown in a cell
        // rebound to another path.
        imageViewHolder.setIsRecyclable(false);
        // item_phone_photo is also the album cell layout; a bare path has no title to show here.
        imageViewHolder.title.setVisibility(View.GONE);
        ImageLoader.getInstance().displayImage("file:///" + paths.get(i), imageViewHolder.thumbnail, options);
        // A third of the stored height, by integer division; for example 2400 gives 800 pixels.
        imageViewHolder.thumbnail.getLayoutParams().height = ((ScreenUtils.getInt(activity,
                "screen_height") / 3));
        imageViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, CropActivity.class);
                Log.e("TAG","al_album.get(position) :"+paths.get(i));
                // Set before startActivity, so the value is in place when the crop screen opens;
                // each later tap overwrites it.
                AppState.cropImageUri = Uri.parse("file:///" + paths.get(i));
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;

        public ImageViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_album_name);
            thumbnail = view.findViewById(R.id.iv_album_image);
        }
    }
}
