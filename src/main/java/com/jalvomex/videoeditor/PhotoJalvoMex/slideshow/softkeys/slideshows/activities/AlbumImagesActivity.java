/*
 * Shows one album's images in a three-column grid, taking the album title and image paths from the
 * launching intent. Building the screen depends on the permission check in AppState; when it
 * fails, no layout, toolbar or list is created. While built, the activity is published through the
 * static instance field, which onDestroy clears again.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.CropImageAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

public class AlbumImagesActivity extends AppCompatActivity {
    /**
     * Static handle to the built screen, set in onCreate after the toolbar and cleared in
     * onDestroy.
     */
    public static AlbumImagesActivity instance;
    private GridLayoutManager layoutManager;
    private CropImageAdapter mAdapter;
    private RecyclerView mRecyclerView;
    public static Boolean isActive = true;

 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything below, including the banner ad, is skipped when permissions are missing.
        if (AppState.checkPermissions(this)) {
            setContentView(R.layout.activity_albumimages);
            initToolbar();
            instance = this;
            initRecyclerView();
            AppStorage.loadBannerAd(this);
        }
    }

    private void initRecyclerView() {
        this.mRecyclerView = findViewById(R.id.rcv_album_images);
        this.layoutManager = new GridLayoutManager(this, 3);
        this.mRecyclerView.setLayoutManager(this.layoutManager);
        // The adapter gets the path list from the "image_list" extra, which is null when the extra
        // is absent.
        this.mAdapter = new CropImageAdapter(this, getIntent().getStringArrayListExtra("image_list"));
        this.mRecyclerView.setAdapter(this.mAdapter);
    }

    private void initToolbar() {
        // A missing extras bundle throws here; the catch logs it and leaves the toolbar and back
        // button unset, while the rest of onCreate still runs.
        try {
            String albumName = getIntent().getExtras().getString("album_name");
            Toolbar toolbar = findViewById(R.id.toolbar);
            ((TextView) findViewById(R.id.tv_album_title)).setText(albumName);
            ImageView backButton = findViewById(R.id.iv_back);
            setSupportActionBar(toolbar);
            backButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    AlbumImagesActivity.this.onBackPressed();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
        // Applies the left-in, right-out animation to the closing transition.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the app state as not running whenever this screen is destroyed, whether or not it
        // was fully built.
        AppState.isRunning = false;
        // The static handle lets go of this screen once it is gone.
        if (instance == this) {
            instance = null;
        }

        // Requests finalization and garbage collection after teardown; the runtime treats these as
        // hints.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
