/*
 * Shows saved videos taken from the static MyVideoActivity.videoList, which also sets the row
 * count. Taps and long presses go to the VideoListener given at construction, which is called
 * without a null check. Each bind sizes the thumbnail from the AppStorage screen dimensions. It
 * then asks Glide to load the list entry with disk and memory caching turned off. The progress bar
 * stays until the load succeeds, when the request listener puts in the thumbnail and shows the
 * play button. Positions index videoList directly, so a change to the list must be followed by a
 * notify call on this adapter.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.MyVideoActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private boolean enabled = false;
    final Context context;
    private VideoListener listener;

    public VideoAdapter(Context context, VideoListener listener) {
        this.context = context;
        this.listener = listener;

    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_video, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final VideoViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A non-recyclable holder is thrown away rather than reused when it scrolls off, so a late
        // Glide callback holding this holder cannot change another video's row.
        holder.setIsRecyclable(false);
        // A third of the screen width and the screen height divided by 5.5, truncated: a 1080x1920
        // screen gives 360 by 349.
        holder.thumb.getLayoutParams().width = AppStorage.screenWidth / 3;
        holder.thumb.getLayoutParams().height = (int) (AppStorage.screenHeight / 5.5);
        // Skipping both caches makes each bind read the file again rather than reuse an earlier
        // decode of the same path.
        Glide.with(context)
                .load(MyVideoActivity.videoList.get(position)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).dontAnimate().centerCrop()
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure in its usual way; the
                        // progress bar is not touched, so it stays visible.
                        return false;
                    }

                    // Show the thumbnail and play button once loaded, hiding the progress bar
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        holder.progressBar.setVisibility(View.GONE);
                        holder.thumb.setVisibility(View.VISIBLE);
                        holder.thumb.setImageDrawable(resource);
                        holder.playButton.setVisibility(View.VISIBLE);
                        // Returning true tells Glide the resource has been handled and it will not
                        // set it on the target itself, which is why the drawable is set by hand
                        // above.
                        return true;
                    }
                }).into(holder.thumb);
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The listener from the constructor must not be null, or the tap throws.
                listener.onItemClick(view, position);

            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onItemLongClick(v, position);
                // Returning false leaves the long press unconsumed, so on release the view also
                // runs the click listener above.
                return false;
            }
        });

    }


    public interface VideoListener {
        void onItemLongClick(View selected, int position);

        void onItemClick(View v, int position);
    }


    @Override
    public int getItemCount() {
        // Read from the shared static list each time RecyclerView asks, so the count always
        // follows that list.
        return MyVideoActivity.videoList.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {

        ImageView thumb, playButton;
        ProgressBar progressBar;

        public VideoViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_thumb_image);
            playButton = itemView.findViewById(R.id.ivPlayButton);
            progressBar = itemView.findViewById(R.id.progressBar);
        }

    }
}
