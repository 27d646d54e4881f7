/*
 * Home screen whose CreateVideo and MyVideos handlers open the photo picker or the saved videos
 * screen, but only once write access to external storage is granted. checkStoragePermission both
 * tests that access and, when it is missing on API 23 and up, requests it with code 1.
 * onRequestPermissionsResult then uses myVideosAsked to pick the screen to open, or closes the
 * activity on denial. onCreate also asks at start; the field is still false then, so a grant from
 * that request opens the editor.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public class HomeActivity extends AppCompatActivity {

    // true while the storage request was made by My videos: its grant opens the videos screen.
    private boolean myVideosAsked;

    private void openEditor() {
        startActivity(new Intent(this, PhotoPickupImageActivity.class));
    }

    private void openMyVideos() {
        startActivity(new Intent(this, MyVideoActivity.class));
    }

    /**
     * Clears the flag first, so a grant from the request made here opens the editor.
     */
    public void CreateVideo(View view) {
        myVideosAsked = false;
        if (checkStoragePermission()) {
            openEditor();
        } else {
            Toast.makeText(HomeActivity.this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns true at once below API 23, where permissions are granted at install. On newer
     * versions a missing grant starts the system request and returns false, so callers show a
     * toast and wait for the result callback.
     */
    public boolean checkStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                Log.v("PPP", "Permission is granted");
                return true;
            } else {
                Log.v("PPP", "Permission is revoked");
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else {
            Log.v("PPP", "Permission is granted");
            return true;
        }
    }

    /**
     * Sets the flag first, so a grant from the request made here opens the videos screen instead
     * of the editor.
     */
    public void MyVideos(View view) {
        myVideosAsked = true;
        if (!checkStoragePermission()) {
            Toast.makeText(HomeActivity.this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
        } else {
            checkStoragePermission();
            openMyVideos();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_slideshow);
        if (!checkStoragePermission()) {
            Toast.makeText(HomeActivity.this, "Please allow Permission to continue..", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request in checkStoragePermission. A grant opens the videos screen when
        // My videos asked for it, else the editor.
        switch (requestCode) {
            case 1:
                // An empty result array, as when the request is interrupted, counts as a denial
                // and closes the home screen.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    int writePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (writePermission == PackageManager.PERMISSION_GRANTED) {
                        if (myVideosAsked) {
                            openMyVideos();
                        } else {
                            openEditor();
                        }
                    }
                } else {
                    finish();
                }
        }
    }
}
