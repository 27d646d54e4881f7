/*
 * Hosts StickersFragment in the container layout and acts as the adapter callback. When a sticker
 * bitmap arrives, it is wrapped as a drawable in AppState.stickerDrawable and the screen closes,
 * and the previous screen reads that field.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2.StickerAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2.StickersFragment;

/**
 * The sticker catalogue of the slide editor: categories, then a category's stickers; the chosen
 * one goes back to CustomSlideActivity as AppState.stickerDrawable.
 */
public class StickerActivity extends AppCompatActivity implements StickerAdapter.AdapterCallback {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker);
        // Only the first creation adds the fragment. After a recreation, the fragment manager
        // restores the existing one, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.countainer_layout, new StickersFragment())
                    .commit();
        }
    }

    @Override
    public void onImageDownloaded(Bitmap bitmap) {
        // Wrapped with the activity's resources so the drawable gets the screen density.
        AppState.stickerDrawable = new BitmapDrawable(getResources(), bitmap);
        finish();
    }
}
