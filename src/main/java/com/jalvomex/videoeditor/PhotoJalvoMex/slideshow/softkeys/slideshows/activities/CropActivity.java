/*
 * Hosts the crop fragment and receives its result, routing the cropped output either to the slide
 * background or to the currently selected image entry. The route depends on the
 * AppState.slideImagePick flag and the entry on AppState.selectedIndex, both read when the crop
 * finishes.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.display.AppConstants;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2.CropFragment;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;

import java.io.File;

public class CropActivity extends AppCompatActivity {

    private final AppConstants cacheManager = AppConstants.getInstance();

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);
        showCropFragment(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void showCropFragment(final Bundle savedInstanceState) {
        // Only the first creation adds the fragment; after recreation the fragment manager
        // restores the existing one, so adding again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.container, CropFragment.newInstance())
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public String getCropImagePath() {
        File cropFilesDir = new File(TempFileManager.cropImagesDir.getAbsolutePath());

        // With cropSuffix 3 this yields crop_image3.png inside the crop images directory.
        File cropFilePath = new File(cropFilesDir, "crop_image" + AppState.cropSuffix + ".png");

        return cropFilePath.getAbsolutePath();
    }

    public void onBitmapCropped(Bitmap croppedImage) {
        // The background route consumes the flag, so the next crop goes to the image route unless
        // it is set again.
        if (AppState.slideImagePick) {
            AppState.slideImagePick = false;
            AppState.backgroundBitmap = croppedImage;
        } else {
            // This branch only records the path at the same index in both the image list and the
            // selected-images list, which must each hold that index; the croppedImage argument is
            // not used here.
            String imagePath = getCropImagePath();
            cacheManager.getImageList().get(AppState.selectedIndex).setImagePath(imagePath);
            cacheManager.getSelectedImages().get(AppState.selectedIndex).setCroppedPath(imagePath);
        }

        // Both routes close the screen.
        finish();
    }
}
