/*
 * Shows the picked photos in a three-column draggable grid and routes each cell's action: action 1
 * removes the item through the adapter, and action 2 starts cropping it. Cropping passes the
 * position, a false slideImagePick and the original file's Uri through AppState before
 * CropActivity opens, so those fields must be set before the start call. The grid is redrawn on
 * every resume so that changes made on other screens show up. The static instance lets other
 * screens reach the live activity.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.SelectedImageAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview.DragItemClickListener;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.dragrecyclerview.DragRecyclerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;

import java.io.File;

import app.display.AppConstants;

/**
 * Puts the picked photos in order: long-press and drag moves one, Delete drops it, Edit crops it
 * (CropActivity). Next goes on to the start and end slides (CustomSlideActivity).
 */
public class SelectedPhotoArrangeActivity extends AppCompatActivity {
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance created before the old one is destroyed keeps its reference.
     */
    public static SelectedPhotoArrangeActivity instance;
    private SelectedImageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selected_photo_arrange);
        instance = this;
        DragRecyclerView recyclerView = findViewById(R.id.rv_selected);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new SelectedImageAdapter(this);
        recyclerView.setAdapter(adapter);
        // Swiping is off, so cells can only be reordered by dragging and never swiped out of the
        // list.
        adapter.setItemViewSwipeEnabled(false);
        adapter.setItemClickListener(new DragItemClickListener() {
            @Override
            public void onItemLongClick(View v, int position) {
            }

            @Override
            public void onItemAction(View v, int position, int action) {
                if (action == 1) {
                    adapter.onItemRemoved(position);
                } else if (action == 2) {
                    crop(position);
                }
            }
        });
        findViewById(R.id.iv_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.iv_next).setOnClickListener(v -> startActivity(new Intent(this, CustomSlideActivity.class)));
    }

    private void crop(int position) {
        // The grid position indexes the shared image list directly, so position 2 crops the third
        // photo, and the source is always its original file, not an earlier crop.
        MediaItem item = AppConstants.getInstance().getImageList().get(position);
        AppState.selectedIndex = position;
        // False tells CropFragment to leave the gallery album screens open after saving.
        AppState.slideImagePick = false;
        AppState.cropImageUri = Uri.fromFile(new File(item.getOriginalPath()));
        startActivity(new Intent(this, CropActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds every cell, because a crop or another screen may have changed list entries while
        // this one was hidden.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
