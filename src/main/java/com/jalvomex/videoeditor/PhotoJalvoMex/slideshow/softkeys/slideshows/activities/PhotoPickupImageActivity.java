/*
 * Builds the slideshow's photo selection from the device gallery. loadAlbums reads every image
 * from MediaStore into the album map of the AppConstants singleton. Tapping an album
 * (AlbumAdapter) refreshes PhotoGridAdapter, which reads the photos of project.getSelectedAlbum()
 * on every call; tapping a photo appends a copy of it to the selected images that PhotoPickAdapter
 * shows. The count label is updated after each pick, each removal and each return to the screen,
 * and Next opens SelectedPhotoArrangeActivity only once at least MIN_IMAGES photos are picked.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.AlbumAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.PhotoPickAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;

import java.util.ArrayList;

import app.display.AppConstants;

/**
 * First screen of the slideshow maker: the device's albums (AlbumAdapter), the photos of the
 * chosen album, and the photos picked so far (PhotoPickAdapter). Next needs at least three photos
 * and opens SelectedPhotoArrangeActivity.
 */
public class PhotoPickupImageActivity extends AppCompatActivity {
    public static final int MIN_IMAGES = 3;
    /**
     * Static reference to the most recently created screen, or null after that screen is
     * destroyed.
     */
    public static PhotoPickupImageActivity instance;
    public boolean isEditMode = false;

    private AppConstants project;
    private PhotoGridAdapter photoAdapter;
    private PhotoPickAdapter pickedAdapter;
    private TextView countText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_pickup_image);
        instance = this;
        project = AppConstants.getInstance();
        // Albums are loaded before AlbumAdapter is built, so the album list starts filled.
        loadAlbums();

        RecyclerView albumList = findViewById(R.id.rv_albums);
        albumList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        AlbumAdapter albumAdapter = new AlbumAdapter(this);
        // An album tap only redraws the grid, since PhotoGridAdapter looks up the selected album
        // on every call.
        albumAdapter.setListener((view, item) -> photoAdapter.notifyDataSetChanged());
        albumList.setAdapter(albumAdapter);

        RecyclerView photoGrid = findViewById(R.id.rv_photos);
        photoGrid.setLayoutManager(new GridLayoutManager(this, 3));
        photoAdapter = new PhotoGridAdapter();
        photoGrid.setAdapter(photoAdapter);

        RecyclerView pickedList = findViewById(R.id.rv_picked);
        pickedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pickedAdapter = new PhotoPickAdapter(this);
        // A removal from the picked strip only needs the count refreshed.
        pickedAdapter.setOnRemoveListener((view, item) -> updateCount());
        pickedList.setAdapter(pickedAdapter);

        countText = findViewById(R.id.tv_count);
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_next).setOnClickListener(v -> onNext());
        // Shows the count at once, including photos already in the project's selection.
        updateCount();
    }

    /** Groups the device's photos (MediaStore) into albums by bucket name. */
    private void loadAlbums() {
        // Cleared first so that entering the screen again does not duplicate every photo.
        project.getAlbums().clear();
        String[] projection = {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA};
        // Sorted by DATE_ADDED descending, so each album lists its newest photos first;
        // try-with-resources closes the cursor on every path.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor means the query could not run, and the albums stay empty.
            if (cursor == null) {
                return;
            }
            int bucketColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            int pathColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            while (cursor.moveToNext()) {
                String path = cursor.getString(pathColumn);
                // Rows without a file path are skipped.
                if (path == null) {
                    continue;
                }
                String bucket = cursor.getString(bucketColumn);
                // Photos with no bucket name are grouped under "Photos".
                if (bucket == null) {
                    bucket = "Photos";
                }
                MediaItem item = new MediaItem();
                item.imagePath = path;
                item.folderName = bucket;
                // An album is created the first time its bucket name is seen, so each album keeps
                // the query's order.
                ArrayList<MediaItem> album = project.getAlbums().get(bucket);
                if (album == null) {
                    album = new ArrayList<>();
                    project.getAlbums().put(bucket, album);
                }
                album.add(item);
            }
        } catch (Exception e) {
            // Any failure while reading is only logged; the albums keep the rows read before it.
            e.printStackTrace();
        }
    }

    private void pick(MediaItem photo) {
        // A new item, not the album's own, so later edits to the selection leave the album
        // unchanged; the original and cropped paths both start as the gallery path. Nothing checks
        // for duplicates: tapping the same photo twice adds it twice.
        MediaItem item = new MediaItem();
        item.imagePath = photo.imagePath;
        item.folderName = photo.folderName;
        item.setOriginalPath(photo.imagePath);
        item.setCroppedPath(photo.imagePath);
        project.addSelectedImage(item);
        pickedAdapter.notifyDataSetChanged();
        updateCount();
    }

    private void updateCount() {
        countText.setText(project.getSelectedImages().size() + " selected");
    }

    private void onNext() {
        // With 2 photos picked this shows "Select at least 3 images" and stays on the screen.
        if (project.getSelectedImages().size() < MIN_IMAGES) {
            Toast.makeText(this, "Select at least " + MIN_IMAGES + " images", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivity(new Intent(this, SelectedPhotoArrangeActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The project's selection may have changed while another screen was shown, so the strip
        // and the count are redrawn on return.
        if (pickedAdapter != null) {
            pickedAdapter.notifyDataSetChanged();
            updateCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced this one, so only this instance's own
        // reference is cleared.
        if (instance == this) {
            instance = null;
        }
    }

    /** The photos of the selected album; a tap picks one. */
    private class PhotoGridAdapter extends RecyclerView.Adapter<PhotoGridAdapter.Holder> {
        /**
         * Read again on every call, so positions and the count always refer to the currently
         * selected album.
         */
        private ArrayList<MediaItem> photos() {
            return project.getImagesByAlbum(project.getSelectedAlbum());
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.items, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, @SuppressLint("RecyclerView") int position) {
            MediaItem photo = photos().get(position);
            Glide.with(PhotoPickupImageActivity.this).load(photo.imagePath).into(holder.thumbnail);
            // The item layout's checkbox and name are hidden; this grid shows only thumbnails.
            holder.checkBox.setVisibility(View.GONE);
            holder.name.setVisibility(View.GONE);
            // The listener captures this row's photo, so a recycled row picks the photo it was
            // last bound to.
            holder.clickArea.setOnClickListener(v -> pick(photo));
        }

        @Override
        public int getItemCount() {
            return photos().size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ImageView thumbnail;
            final CheckBox checkBox;
            final TextView name;
            final View clickArea;

            Holder(View view) {
                super(view);
                thumbnail = view.findViewById(R.id.imageView1);
                checkBox = view.findViewById(R.id.cbSelect);
                name = view.findViewById(R.id.textView1);
                clickArea = view.findViewById(R.id.clickableView);
            }
        }
    }
}
