/*
 * Lists the MP4 files found in TempFileManager.projectDir, newest first, in a three-column grid,
 * and hands them to the device's player or to a share chooser. The paths are kept in the public
 * static videoList, which is filled before VideoAdapter is created. play and share are static, so
 * SaveVideoActivity uses them for a freshly saved file too. Both turn the path into a content URI
 * through FileProvider and grant read access with the intent.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.VideoAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The saved slideshows: every MP4 in the project's video folder, newest first. A tap plays one,
 * a long press shares it.
 */
public class MyVideoActivity extends AppCompatActivity implements VideoAdapter.VideoListener {
    /**
     * Static and cleared on every load, so it holds only the latest listing.
     */
    public static List<String> videoList = new ArrayList<>();

    private RecyclerView recyclerView;
    private TextView emptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video);
        // The grid cells are sized from the screen, which the slideshow start records too.
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppStorage.screenWidth = metrics.widthPixels;
        AppStorage.screenHeight = metrics.heightPixels;
        findViewById(R.id.ivBack).setOnClickListener(v -> finish());
        emptyView = findViewById(R.id.tvNoVideo);
        recyclerView = findViewById(R.id.rvVideo);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        loadVideos();
    }

    private void loadVideos() {
        videoList.clear();
        // The filter lowercases names, so ".MP4" also matches. listFiles returns null when the
        // folder is missing or unreadable, and that leaves the list empty.
        File[] files = TempFileManager.projectDir.listFiles((dir, name) -> name.toLowerCase().endsWith(".mp4"));
        if (files != null) {
            // Newest last-modified time first, because b is compared to a.
            Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
            for (File file : files) {
                videoList.add(file.getAbsolutePath());
            }
        }
        recyclerView.setAdapter(new VideoAdapter(this, this));
        // The empty text shows only when no video was found.
        emptyView.setVisibility(videoList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(View v, int position) {
        play(this, videoList.get(position));
    }

    @Override
    public void onItemLongClick(View selected, int position) {
        share(this, videoList.get(position));
    }

    private static Uri contentUri(Activity activity, String path) {
        // The authority is the package name plus ".provider", which must match the app's declared
        // FileProvider; a path outside that provider's configured folders makes getUriForFile
        // throw IllegalArgumentException.
        return FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path));
    }

    /** Opens the video in the device's player. */
    public static void play(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri(activity, path), "video/mp4");
        // Without this grant the receiving app could not read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }

    /** Offers the video to the apps that take a shared file. */
    public static void share(Activity activity, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/mp4");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri(activity, path));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // createChooser lists every app that accepts a video/mp4 stream, under the title "Share
        // video".
        activity.startActivity(Intent.createChooser(intent, "Share video"));
    }
}
