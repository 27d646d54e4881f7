/*
 * Shows slideshow albums as a grid of cells, each with a thumbnail read from a local file and the
 * album title, and each a third of a stored screen height tall. The constructor must run first,
 * because it builds the display options and sets up the global ImageLoader that binding uses.
 * Binding reads each album from the Slideshow list given to the constructor. Tapping a cell copies
 * the caption of each slide in that album into a reusable string list. It then opens
 * AlbumImagesActivity with that list and the album title as Intent extras.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.AlbumImagesActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.Slideshow;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class AlbumImageAdapter extends RecyclerView.Adapter<AlbumImageAdapter.AlbumViewHolder> {
    /**
     * Used both to read the stored screen height while binding and to start the album activity on
     * click.
     */
    Context context;

    @Override
    public int getItemCount() {
        return albums.size();
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView thumbnail;

        public AlbumViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.tv_album_name);
            thumbnail = view.findViewById(R.id.iv_album_image);
        }
    }

    private DisplayImageOptions displayOptions;
    /**
     * Reused across clicks and cleared at the start of each one, so it only holds the captions of
     * the album tapped last.
     */
    ArrayList<String> imagePaths = new ArrayList<>();
    private List<Slideshow> albums = new ArrayList<>();

    /**
     * The vector is kept by reference, not copied. The ImageLoader configuration below runs again each
     * time an adapter is constructed.
     */
    public AlbumImageAdapter(Context context, Vector<Slideshow> vector) {
        super();
        this.context = context;
        albums = vector;
        // Shows a loading drawable until the image arrives, caches in memory and on disk, and
        // decodes as RGB_565, which uses 2 bytes per pixel instead of the 4 of ARGB_8888.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.progress_animation)
                .cacheInMemory(true).cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        // Disk cache is capped at 100 files and 100*1024*1024 = 104,857,600 bytes; images written
        // to it are limited to 480x800 with no post-processing (null processor).
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .diskCacheExtraOptions(480, 800, null).diskCacheSize(100*1024*1024)
                .diskCacheFileCount(100).build();

        ImageLoader.getInstance().init(config);
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_phone_photo, viewGroup, false);
        AlbumViewHolder viewHolder = new AlbumViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder albumViewHolder, final int i) {
        // A non-recyclable holder is never handed to another position, so a thumbnail that loads
        // late cannot land in a cell now showing a different album.
        albumViewHolder.setIsRecyclable(false);
        ImageLoader.getInstance().displayImage("file:///" + albums.get(i).getThumbnail(), albumViewHolder.thumbnail, displayOptions);
        // Integer division of the stored "screen_height"; for example 1920 gives 640 pixels and
        // 1000 gives 333.
        albumViewHolder.thumbnail.getLayoutParams().height = ((ScreenUtils.getInt(context,"screen_height") / 3));
        albumViewHolder.title.setText(albums.get(i).getTitle());
        albumViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imagePaths.clear();
                Log.e("TAG","Images====>"+ albums.get(i).getSlides().size());
                // Loops over the slides of the album at the position captured when this cell was
                // bound.
                for (int a = 0;a < albums.get(i).getSlides().size();a++)
                {
                    imagePaths.add(albums.get(i).getSlides().get(a).getCaption());
                }
                Intent intent = new Intent(context, AlbumImagesActivity.class);
                intent.putStringArrayListExtra("image_list",imagePaths);
                intent.putExtra("album_name",albums.get(i).getTitle());
                context.startActivity(intent);
            }
        });
    }
}
