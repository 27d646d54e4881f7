/*
 * Plays a looping preview of the slideshow and lets the user change its transitions, theme,
 * background, frame, filters and music before saving. onCreate resets the per-project state,
 * builds the transition strip in AppState.transitionList and sets up the horizontal lists.
 * onResume reloads the photo bitmaps when AppState.needsRefresh is set, then restarts playback.
 * Playback is a Runnable that reposts itself on the main-thread Handler and draws each frame with
 * SaveVideoActivity.renderFrame, so the preview and the saved video share one timing and drawing
 * path. Settings go into shared state (the AppConstants singleton, BackgroundHolder,
 * TempFileManager and the public static flags), which the render reads.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.BackgroundAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.FrameAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.ImageAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.ThemeAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.share.Share;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.themes.SlideshowTheme;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.BackgroundHolder;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.ImageProcessor;

import java.util.ArrayList;
import java.util.List;

import app.display.AppConstants;

/**
 * Plays the slideshow of the project's photos (start slide, photos, end slide) as it will be
 * saved, and offers its settings: the transition after each photo (strip, 2D list), a theme,
 * the photo filters, a frame, a background and the music. Save renders the video.
 */
public class FinalPreviewActivity extends ProgressDialogActivity implements View.OnClickListener {
    /**
     * These are public static, so the views and flags outlive this instance and can be reached
     * without a reference to it; the views are reassigned each time onCreate runs.
     */
    public static View audioIndicator, previewContainer, transitionLayout, themeLayout, filterLayout;
    public static ImageView frameImageView;
    public static RecyclerView.Adapter transitionAdapter;
    public static boolean audioEdited, audioMerged, audioExported, isFirstLoad, isReloadPending, isCachedPreview;
    /**
     * onCreate clears these three for a new project; applyTheme, the filter button and
     * setSelectedFrame set them.
     */
    public static boolean isThemeSelected, isFilterSelected, isFrameSelected;

    /** The transition names and the arrows that show their motion, as in the 2D transition list. */
    private static final String[] DIRECTIONS = {"right", "left", "bottom", "up", "bottomright", "bottomleft", "topright", "topleft"};
    /**
     * ARROWS[i] pairs with DIRECTIONS[i], so the two arrays must keep the same length and order;
     * for instance "bottom" at index 2 gets R.drawable.up.
     */
    private static final int[] ARROWS = {R.drawable.left, R.drawable.right, R.drawable.up, R.drawable.bottom,
            R.drawable.topleft, R.drawable.topright, R.drawable.bottomleft, R.drawable.bottomright};

    private final AppConstants project = AppConstants.getInstance();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Decoded, fitted photos in the order of project.getImageList(); onResume fills them and every
     * preview frame reads them.
     */
    private final List<Bitmap> slides = new ArrayList<>();
    private ImageView previewImage;
    private View backgroundLayout;
    private ThemeAdapter themeAdapter;
    /**
     * Resource id of the current background; setSelectedBackground also puts its scaled bitmap in
     * BackgroundHolder.
     */
    private int selectedBackground;
    /**
     * -1 means no frame is chosen.
     */
    private int selectedFrame = -1;
    /**
     * Index of the next preview frame; it runs from 0 to slides.size() * FRAMES_PER_PHOTO - 1 and
     * then wraps.
     */
    private int frame;
    /**
     * A single Runnable instance, so removeCallbacks can find and cancel the copy that postDelayed
     * queued.
     */
    private final Runnable nextFrame = this::showNextFrame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_preview);
        previewContainer = findViewById(R.id.previewContainer);
        previewImage = findViewById(R.id.ivPreview);
        frameImageView = findViewById(R.id.ivFrame);
        audioIndicator = findViewById(R.id.audioIndicator);
        transitionLayout = findViewById(R.id.transitionLayout);
        themeLayout = findViewById(R.id.themeLayout);
        filterLayout = findViewById(R.id.filterLayout);
        backgroundLayout = findViewById(R.id.backgroundLayout);
        for (int id : new int[]{R.id.ivBack, R.id.ivSave, R.id.tvTransition, R.id.tvTheme, R.id.tvFilter,
                R.id.tvFrame, R.id.tvBackground, R.id.tvMusic}) {
            findViewById(id).setOnClickListener(this);
        }

        // A new project: no music, theme or frame yet, the first background.
        Share.audioFilePath = null;
        project.selectedTheme = null;
        isThemeSelected = isFilterSelected = isFrameSelected = false;
        // With the frame image deleted, SaveVideoActivity finds no overlay file and renders
        // without a frame until one is chosen.
        TempFileManager.deleteRecursively(TempFileManager.frameImageFile);
        // The scaled background must exist before the first frame is drawn, because renderFrame
        // draws BackgroundHolder.background under every held photo.
        setSelectedBackground(R.drawable.bg1);

        // The strip is filled before ImageAdapter is given the list.
        buildStrip();
        ImageAdapter strip = new ImageAdapter(this, AppState.transitionList);
        // Tapping any cell, photo or slot, opens the 2D transition list; the listener ignores
        // which item was tapped.
        strip.setListener((view, item) -> {
            startActivity(new Intent(this, TwoDEffectListActvity.class));
        });
        // Kept in the static field so applyTheme can redraw the strip after it changes effect
        // names.
        transitionAdapter = strip;
        setUpList(R.id.rvTransition, strip);
        themeAdapter = new ThemeAdapter(this);
        themeAdapter.setOnItemClickListener(this::applyTheme);
        setUpList(R.id.rvTheme, themeAdapter);
        setUpList(R.id.rvFrame, new FrameAdapter(this));
        BackgroundAdapter backgrounds = new BackgroundAdapter(this);
        // Picking a background restarts the preview from frame 0, so later frames are drawn with
        // the current background.
        backgrounds.setListener(position -> restartPreview());
        setUpList(R.id.rvBackground, backgrounds);
        showPanel(transitionLayout);
        // Makes onResume, which runs next, decode the photos into slides.
        AppState.needsRefresh = true;
    }

    private void setUpList(int id, RecyclerView.Adapter<?> adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        list.setAdapter(adapter);
    }

    /** The strip: each photo, then the slot of the transition after it. */
    private void buildStrip() {
        // Cleared first so a rebuild does not append a second copy. The list ends as photo, slot,
        // photo, slot, so photo i sits at 2*i and the slot after it at 2*i+1, the indexes
        // applyTheme relies on.
        AppState.transitionList.clear();
        for (MediaItem item : project.getImageList()) {
            // These are fresh items, so the strip's copies can change without touching the
            // project's list; only path and effect name are copied.
            MediaItem photo = new MediaItem();
            photo.setImagePath(item.getImagePath());
            photo.setEffectName(item.getEffectName());
            MediaItem slot = new MediaItem();
            // Each slot shows the arrow for the photo's own effect name, the transition that
            // leaves that photo.
            slot.setEffectDrawable(getResources().getDrawable(arrowFor(item.getEffectName())));
            AppState.transitionList.add(photo);
            AppState.transitionList.add(slot);
        }
    }

    /** No name slides like "left", whose motion is to the right. */
    private static int arrowFor(String direction) {
        // A linear search with equalsIgnoreCase, so "Left" matches "left"; a null or unknown name
        // falls through to R.drawable.right.
        for (int i = 0; i < DIRECTIONS.length; i++) {
            if (DIRECTIONS[i].equalsIgnoreCase(direction)) {
                return ARROWS[i];
            }
        }
        return R.drawable.right;
    }

    private void applyTheme(int position) {
        // The adapter position is taken as the enum ordinal, so the theme list must show
        // SlideshowTheme.values() in declaration order.
        SlideshowTheme theme = SlideshowTheme.values()[position];
        project.selectedTheme = theme;
        isThemeSelected = true;
        List<MediaItem> items = project.getImageList();
        // theme.getDirection(i) is written to the project item, which renderFrame reads, and to
        // the strip's photo and slot, so the preview and the strip agree; the loop assumes the
        // strip still has two entries per project photo.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).setEffectName(theme.getDirection(i));
            AppState.transitionList.get(2 * i).setEffectName(theme.getDirection(i));
            AppState.transitionList.get(2 * i + 1).setEffectDrawable(getResources().getDrawable(arrowFor(theme.getDirection(i))));
        }
        transitionAdapter.notifyDataSetChanged();
        themeAdapter.notifyDataSetChanged();
        // Restarts from frame 0 so the preview shows the new transitions from the first photo.
        restartPreview();
    }

    private void showPanel(View panel) {
        // Exactly one panel is visible; the others are INVISIBLE, so they keep their space in the
        // layout.
        for (View v : new View[]{transitionLayout, themeLayout, filterLayout, backgroundLayout}) {
            v.setVisibility(v == panel ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            finish();
        } else if (id == R.id.ivSave) {
            // Save does not open SaveVideoActivity directly: the interstitial is shown with a
            // FinalPreviewCallback for this activity, and onPreviewCallback starts the render
            // after it.
            AdsHelper.INSTANCE.showInterstitial(this, new FinalPreviewCallback(this));
        } else if (id == R.id.tvTransition) {
            showPanel(transitionLayout);
        } else if (id == R.id.tvTheme) {
            showPanel(themeLayout);
        } else if (id == R.id.tvFrame) {
            showPanel(filterLayout);
        } else if (id == R.id.tvBackground) {
            showPanel(backgroundLayout);
        } else if (id == R.id.tvFilter) {
            isFilterSelected = true;
            // Hidden while EffectActivity is in front; onResume shows it again.
            previewContainer.setVisibility(View.INVISIBLE);
            startActivity(new Intent(this, EffectActivity.class));
        } else if (id == R.id.tvMusic) {
            startActivity(new Intent(this, PickupAudioFile.class));
        }
    }

    /** After the interstitial shown by Save: the video is rendered. */
    public void onPreviewCallback() {
        startActivity(new Intent(this, SaveVideoActivity.class));
    }

    public int getSelectedBackground() {
        return selectedBackground;
    }

    public void setSelectedBackground(int resId) {
        selectedBackground = resId;
        BackgroundHolder.background = ImageProcessor.scaleBitmap(BitmapFactory.decodeResource(getResources(), resId),
                AppConstants.videoWidth, AppConstants.videoHeight);
    }

    public int getSelectedFrame() {
        return selectedFrame;
    }

    public void setSelectedFrame(int resId) {
        selectedFrame = resId;
        // -1 means no frame: the flag is cleared and no bitmap is decoded.
        isFrameSelected = resId != -1;
        if (resId != -1) {
            // Scaled as the video's overlay is, so it sits on the preview as it will on the video.
            frameImageView.setImageBitmap(ImageProcessor.scaleBitmap(BitmapFactory.decodeResource(getResources(), resId),
                    AppConstants.videoWidth, AppConstants.videoHeight));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the hiding done before EffectActivity opens.
        previewContainer.setVisibility(View.VISIBLE);
        // The music indicator follows Share.audioFilePath on every return, since the music can be
        // chosen on another screen.
        audioIndicator.setVisibility(Share.audioFilePath != null ? View.VISIBLE : View.GONE);
        if (AppState.needsRefresh) {
            // The photos changed (first start, filters): they are loaded again.
            AppState.needsRefresh = false;
            slides.clear();
            for (MediaItem item : project.getImageList()) {
                // Each photo is fitted into the video size by the same loadSlide that
                // SaveVideoActivity uses for the render.
                slides.add(SaveVideoActivity.loadSlide(item.getImagePath()));
            }
        }
        // This always runs, so returning to the screen starts the slideshow again from its first
        // frame.
        restartPreview();
    }

    private void restartPreview() {
        // Removing the pending frame first keeps a single loop running. Without it, each restart
        // would add another chain of posts and speed up playback.
        handler.removeCallbacks(nextFrame);
        frame = 0;
        showNextFrame();
    }

    private void showNextFrame() {
        // With no slides, nothing is drawn or posted, so the loop stays stopped until the next
        // restart.
        if (slides.isEmpty()) {
            return;
        }
        // Wraps to the start: with 3 photos there are 3 × 42 = 126 frames, numbered 0 to 125.
        if (frame >= slides.size() * SaveVideoActivity.FRAMES_PER_PHOTO) {
            frame = 0;
        }
        // Passes no overlay, because the chosen frame is shown by frameImageView on top of the
        // preview instead.
        previewImage.setImageBitmap(SaveVideoActivity.renderFrame(slides, project.getImageList(), frame++, null));
        // Integer division: 1000 / 21 gives a 47 ms delay, about 21.3 frames per second, a little
        // faster than the video.
        handler.postDelayed(nextFrame, 1000 / SaveVideoActivity.FRAME_RATE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the loop while the screen is not visible; onResume starts it again.
        handler.removeCallbacks(nextFrame);
    }
}
