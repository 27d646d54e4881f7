/*
 * Shows a photo-album picker screen: once AppState.checkPermissions allows it, onCreate inflates
 * the layout, sets up the toolbar, loads a banner ad, wires the close icon and places a
 * PhotoAlbumFragment into simpleFrameLayout. The close icon and onCloseFace both route to
 * onBackPressed, which plays the left_in/right_out transition and finishes the activity. onDestroy
 * resets the AppState selectionStarted and pickerStarted flags and asks the runtime for garbage
 * collection.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2.PhotoAlbumFragment;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

/**
 * Hosts the photo album fragment in simpleFrameLayout; the static instance is set only when
 * AppState.checkPermissions allows setup.
 */
public class PhotoPickupActivity extends AppCompatActivity {
    /**
     * Static and public so other classes can reach the running screen; it is assigned only in
     * onCreate, after the permission check passes.
     */
    public static PhotoPickupActivity instance;
    private static final String TAG = PhotoPickupActivity.class.getSimpleName();
    public static Boolean firstLoad = Boolean.TRUE;
    private ImageView ivClose;
    private FrameLayout frameLayout;
    private TextView tvTitle;

    private void initViews() {
        // Must run after setContentView, because findViewById returns null until the layout is
        // inflated.
        this.ivClose = findViewById(R.id.iv_close);
        this.frameLayout = findViewById(R.id.simpleFrameLayout);
        this.ivClose.setOnClickListener(view -> onCloseClick(view));
    }

    private void showPhotoFragment() {
        replaceFragment(PhotoAlbumFragment.newInstance());
        replaceFragment(PhotoAlbumFragment.newInstance());
    }

    private void onCloseClick(View view) {
        onBackPressed();
    }

    private void setupToolbar() {
        // Depends on the layout already being set, which is why onCreate calls this right after
        // setContentView.
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        this.tvTitle = toolbar.findViewById(R.id.tv_title);
        this.tvTitle.setText(getResources().getString(R.string.Photo));
        setSupportActionBar(toolbar);
    }

    private void replaceFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever fragment currently sits in simpleFrameLayout before adding the
        // new one.
        transaction.replace(R.id.simpleFrameLayout, fragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // commit schedules the transaction on the main thread rather than running it at once.
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
        finish();
    }

    /**
     * Public with a single View parameter, the signature that an XML onClick attribute requires.
     */
    public void onCloseFace(View view) {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When checkPermissions is false, no layout is set, the views stay null and instance is not
        // assigned.
        if (AppState.checkPermissions(this)) {
            setContentView(R.layout.activity_photo_pickup);
            setupToolbar();
            instance = this;
            AppStorage.loadBannerAd(this);
            initViews();
            showPhotoFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the shared picker state when this screen is destroyed.
        AppState.selectionStarted = false;
        AppState.pickerStarted = false;
        // These calls only request finalization and collection, and the runtime may ignore them.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
