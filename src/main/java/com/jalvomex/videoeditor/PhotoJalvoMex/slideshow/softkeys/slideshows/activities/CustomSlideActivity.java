/*
 * Lets the user build an opening and a closing slide for a slideshow: each is a background image
 * with drawable and text stickers laid over it in a sticker view, and the backgrounds are listed
 * from a server through a Retrofit client with an OkHttp disk cache. Two tabs choose which slide
 * is edited, and startSelected sends results from the text, sticker and background screens to that
 * slide; these results arrive through static AppState fields and are read in onResume. Next runs
 * SaveSlideImagesTask, which captures both slide containers as bitmaps, writes them as JPEG files
 * and inserts them at the front and end of the AppConstants image lists before
 * FinalPreviewActivity opens; Skip opens the preview without saving. Views and listeners exist
 * only after AppState.checkPermissions passes; otherwise storage is requested and a grant
 * recreates the activity.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdBannerManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide.EndStickerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide.EndSticker;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewEndSlide.EndDrawableSticker;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.StickerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.Sticker;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide.DrawableSticker;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.EndSlideAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.StartSlideAdapter;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.SlideshowData;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.SlideImage;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.TextItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network.SlidesApi;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.network.ServerConfig;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.picker.ImagePicker;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.AppStorage;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.ThankYouDialog;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;

import app.display.AppConstants;

import okhttp3.Interceptor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

import retrofit2.Response;

/**
 * Every tap on the tabs and tool buttons goes to the single onClick below, since initViews
 * registers this activity as the listener of each of them.
 */
public class CustomSlideActivity extends AppCompatActivity implements View.OnClickListener {

    private AssetManager assetManager;
    /**
     * Static, so other classes can reach the current screen's sticker views; initViews assigns
     * both, and onDestroy empties the static sticker lists of their classes but leaves these
     * references set.
     */
    public static StickerView stickerView;
    public static EndStickerView endStickerView;
    /**
     * Each of these is found in initViews and stays null when the storage check fails; the slide
     * callback and onDestroy test startRecycler for that case before touching the views.
     */
    private ImageView startImage, endImage, textStickerButton, stickerButton, galleryButton, cameraButton, nextButton, skipButton;
    private ImageView startTab, endTab;
    private final boolean pendingFlag = false;
    private LinearLayout startLayout, endLayout;
    private RelativeLayout startContainer, endContainer;
    /**
     * Built in onCreate and used once to create slideService; both go through the cached OkHttp
     * client set up there.
     */
    retrofit2.Retrofit retrofitClient;
    private EndSlideAdapter endAdapter;
    /**
     * Received from the server in onResponse and handed to the adapters; the last entry of each
     * list is handled apart by the selection listeners, which decide from it whether that slide is
     * saved.
     */
    ArrayList<SlideImage> startSlides;
  ArrayList<SlideImage> endSlides;
  SlidesApi slideService;
    private StartSlideAdapter startAdapter;

    private RecyclerView startRecycler, endRecycler;
    private ViewTreeObserver preDrawObserver;
    /**
     * Every resize path for both images writes these fields; each pre-draw listener reads
     * scaledHeight when it fires, so it sees the value from the latest resize call made before
     * that draw.
     */
    int finalHeight, finalWidth, scaledHeight = 0;
    /**
     * AppConstants singleton that holds the image lists extended by SaveSlideImagesTask and the
     * start and end cache paths behind the accessors below.
     */
    private AppConstants dataStore;
    Toolbar toolbar;


    /**
     * Sets up the banner and toolbar, builds the cached HTTP client, starts the slide download and
     * then either builds the views or asks for storage access; the download callback relies on
     * that last step having run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_slide);
        toolbar = findViewById(R.id.toolbar);
        dataStore = AppConstants.getInstance();
        RelativeLayout bannerContainer = findViewById(R.id.rl_banner_container);
        AdBannerManager.INSTANCE.showBanner(bannerContainer, this, findViewById(R.id.llBannerContainer), findViewById(R.id.tvAdLabel));
        ThankYouDialog thankYouDialog = new ThankYouDialog(this);
        // Connectivity is read once here; the interceptor captures this value, so the cache policy
        // of this client does not follow later network changes.
        boolean online=thankYouDialog.isConnected();
        toolbar.setNavigationOnClickListener(this::onNavigationClicked);

        Interceptor interceptor = chain -> {
            // Seconds; only the offline branch uses this 300, because the online branch overwrites
            // it before use.
            int maxStale = 60 * 5;
            // When online, the Cache-Control value of the network response allows the cached result
            // to be used for 10080 seconds (168 minutes). When offline, the request asks for
            // only-if-cached with max-stale=300, which accepts a cached result up to 5 minutes past
            // expiry without going to the network.
            if (online) {
                // request holds the network response here; a copy of it with the Cache-Control
                // header set is what this branch returns.
                okhttp3.Response request = chain.proceed(chain.request());
                maxStale = 10080;
                return request.newBuilder()
                        .header("Cache-Control", "public, max-age=" + maxStale)
                        .build();
            }
            else {
                return chain.proceed(chain.request().newBuilder()
                        .header("Cache-Control", "public, only-if-cached, max-stale=" + maxStale)
                        .build());
            }
        };
        // 10 * 1024 * 1024 = 10,485,760 bytes, the most the OkHttp disk cache may keep.
        int cacheSize = 10 * 1024 * 1024;
        // A subfolder named cache inside the app's cache directory, so the system may clear it
        // together with other cached files.
        File cacheDir = new File(getCacheDir(), "cache");
        okhttp3.Cache cache = new okhttp3.Cache(cacheDir,cacheSize);
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder()
                .cache(cache)
                .addInterceptor(interceptor)
                .build();
        // The base URL comes from ServerConfig.slidesUrl, and Gson turns the JSON answer into
        // SlideshowData.
        retrofitClient = new retrofit2.Retrofit.Builder()
                .baseUrl(ServerConfig.slidesUrl(this))
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        slideService = retrofitClient.create(SlidesApi.class);
        // enqueue runs the call off the main thread, and on Android Retrofit delivers the callback
        // on the main thread; it cannot run before onCreate returns, so by then initViews has run
        // if the permission check passed.
        slideService.loadSlides().enqueue(new retrofit2.Callback<SlideshowData>() {
          @Override
          public void onResponse(retrofit2.Call<SlideshowData> call, Response<SlideshowData> response) {
            // An error answer (or offline, nothing cached) has no body: nothing is shown, as on
            // failure. The views used below exist only if initViews ran, which requires
            // AppState.checkPermissions to pass.
            if (response.body() == null || startRecycler == null) {
              Log.d("TAGG_ERR", "onResponse: " + response.code());
              return;
            }
            // These casts require the received lists to be ArrayList instances.
            startSlides = (ArrayList<SlideImage>) response.body().getStartSlides();
            endSlides = (ArrayList<SlideImage>) response.body().getEndSlides();
            // New adapters are built for each answer and wrap the received lists directly, so
            // startSlides and endSlides are the same objects the adapters show.
            startAdapter = new StartSlideAdapter(CustomSlideActivity.this, startSlides);
            startRecycler.setAdapter(startAdapter);
            Log.d("TAGG_ERR", "onResponse: Slides Recieved");
            endAdapter = new EndSlideAdapter(CustomSlideActivity.this, endSlides);
            endRecycler.setAdapter(endAdapter);
            // The first slide of each list becomes the initial background; an empty list throws
            // IndexOutOfBoundsException, which is caught here, so the images stay as they were
            // while the adapters remain set. Only the start image is resized at this point; the
            // end image is loaded without resizeEndImage.
            try {
              loadAndResize(startSlides.get(0).getImageUrl(), startImage, CustomSlideActivity.this::resizeStartImage);
              Glide.with(CustomSlideActivity.this).load(endSlides.get(0).getImageUrl()).into(endImage);
            } catch (Exception e) {
              e.printStackTrace();
            }
            // The listener setup dereferences startAdapter and endAdapter, so it must follow their
            // creation above.
            setupStartSlideList();
            setupEndSlideList();
          }

          @Override
          public void onFailure(retrofit2.Call<SlideshowData> call, Throwable t) {
            // On failure nothing is shown and no retry is made; the lists stay without adapters.
            Log.d("TAGG_ERR", "onFailure: " + t.getMessage());
          }
        });
        // The views and click listeners are set up only when AppState.checkPermissions passes;
        // else storage is asked for (code 2), and a grant starts the screen again with them.
        if (AppState.checkPermissions(CustomSlideActivity.this)) {
            initViews();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        }
    }

    /**
     * Loads the url into the image, then sizes it with resize once the drawable is set: the load is
     * asynchronous, so the image has no drawable of its own until then.
     */
    private void loadAndResize(String url, ImageView image, Runnable resize) {
        // DrawableImageViewTarget also calls setResource with null when the request is cleared or
        // has no image; the null check keeps resize from running then, because resize reads the
        // drawable's intrinsic size.
        Glide.with(this).load(url).into(new DrawableImageViewTarget(image) {
            @Override
            protected void setResource(Drawable resource) {
                super.setResource(resource);
                if (resource != null) {
                    resize.run();
                }
            }
        });
    }

    /**
     * Returns true only when the camera permission is already held. Otherwise it starts a request
     * with the given code and returns false; the answer arrives in onRequestPermissionsResult,
     * which for code 1 calls openImagePicker again.
     */
    private boolean requestCameraPermission(int requestCode) {
        int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
            return false;
        }
        return true;
    }

    /**
     * Runs from onCreate only after the storage check passes; a later slide answer from the server
     * needs the startRecycler set here.
     */
    private void initViews() {
        assetManager = getAssets();
        stickerView = findViewById(R.id.sticker_view);
        endStickerView = findViewById(R.id.end_sticker_view);
        startImage = findViewById(R.id.ivStart);
        endImage = findViewById(R.id.ivEnd);
        textStickerButton = findViewById(R.id.ivTextSticker);
        stickerButton = findViewById(R.id.ivSticker);
        galleryButton = findViewById(R.id.ivGalleryMenu);
        cameraButton = findViewById(R.id.ivCamera);
        nextButton = findViewById(R.id.ivNext);
        skipButton = findViewById(R.id.ivSkip);
        startContainer = findViewById(R.id.rl_main_start);
        endContainer = findViewById(R.id.rl_main_end);
        startTab = findViewById(R.id.llStart);
        endTab = findViewById(R.id.llEnd);
        startLayout = findViewById(R.id.llStartView);
        endLayout = findViewById(R.id.llEndView);

        startTab.setOnClickListener(this);
        endTab.setOnClickListener(this);
        startImage.setOnClickListener(this);
        endImage.setOnClickListener(this);
        textStickerButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        galleryButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        skipButton.setOnClickListener(this);

        // Both lists scroll horizontally; their adapters are attached later, when the slide answer
        // arrives.
        startRecycler = findViewById(R.id.rvStartBackground);
        LinearLayoutManager startLayoutManager = new LinearLayoutManager(CustomSlideActivity.this, LinearLayoutManager.HORIZONTAL, false);
        startRecycler.setLayoutManager(startLayoutManager);

        endRecycler = findViewById(R.id.rvEndBackground);
        LinearLayoutManager endLayoutManager = new LinearLayoutManager(CustomSlideActivity.this, LinearLayoutManager.HORIZONTAL, false);
        endRecycler.setLayoutManager(endLayoutManager);

        // The end panel starts INVISIBLE, which keeps its space, while the tab taps in onClick
        // switch panels with GONE.
        startLayout.setVisibility(View.VISIBLE);
        endLayout.setVisibility(View.INVISIBLE);
        // These defaults match the visible start tab and a saved end slide: startSelected routes
        // results from other screens to the start slide, and addEndSlide true makes Next append
        // the end image unless the last end slide is picked.
        AppState.addEndSlide = true;
        startSelected = true;

        // Both lines only request garbage collection; the runtime may ignore the request.
        System.gc();
        Runtime.getRuntime().gc();
    }

    /**
     * The toolbar's back arrow goes through onBackPressed, so it also resets AppState.addEndSlide.
     */
    private void onNavigationClicked(View view)
    {
        this.onBackPressed();
    }

    /**
     * Choosing the last end slide loads it and sets AppState.addEndSlide to false, so
     * SaveSlideImagesTask will not append the end image; any other position sets it true. For
     * example, with 5 end slides, position 4 turns saving off and positions 0 to 3 turn it on.
     * Both paths reload endImage and resize it once the drawable is set.
     */
    private void setupEndSlideList() {
        endAdapter.setListener(new EndSlideAdapter.OnSlideSelectedListener() {
            @Override
            public void onSlideSelected(int position) {
                if (endSlides.size() - 1 == position) {
                    endImage.invalidate();
                    loadAndResize(endSlides.get(position).getImageUrl(), endImage, CustomSlideActivity.this::resizeEndImage);
                    AppState.addEndSlide = false;
                } else {
                    AppState.addEndSlide = true;
                    endImage.invalidate();
                    loadAndResize(endSlides.get(position).getImageUrl(), endImage, CustomSlideActivity.this::resizeEndImage);
                }
            }
        });
    }

    /**
     * Works like the end list, but the flag is startSlideIsNew: the last position sets it false so
     * Next will not put the start image at the front of the lists, and any other position sets it
     * true. Unlike the end list, the image is loaded without a resize.
     */
    private void setupStartSlideList() {
        startAdapter.setListener(new StartSlideAdapter.OnBackgroundSelectedListener() {
          @Override
          public void onSelected(int position) {
            if (startSlides.size() - 1 == position) {
              startImage.invalidate();
              Glide.with(CustomSlideActivity.this).load(startSlides.get(position).getImageUrl()).into(startImage);
              startSlideIsNew = false;
              } else {
                startSlideIsNew = true;
                startImage.invalidate();
                // The old bitmap is dropped before Glide loads the next one; the last-slide branch
                // above skips this step.
                startImage.setImageBitmap(null);
                Glide.with(CustomSlideActivity.this).load(startSlides.get(position).getImageUrl()).into(startImage);
                }
            }
        });

    }

    /**
     * Handles the result of the picker opened by openImagePicker; any result other than RESULT_OK
     * is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            Uri uri = ImagePicker.getPickedImageUri(this, requestCode, resultCode, data);
            Log.e("TAG", "Camera uri==>" + uri);
            // A picked image moves on only through static AppState fields: cropImageUri carries
            // the Uri, and slideImagePick marks the pick as one for a slide before CropActivity
            // opens.
            if (uri != null) {
                AppState.slideImagePick = true;
                AppState.cropImageUri = null;
                AppState.cropImageUri = uri;
                startActivity(new Intent(CustomSlideActivity.this, CropActivity.class));
            }

        }
    }

    /**
     * Does nothing while the settings dialog from onRequestPermissionsResult is up
     * (permissionDialogShown). With the camera permission held it opens the picker at once;
     * otherwise request code 1 is used and the picker opens from onRequestPermissionsResult after
     * a grant.
     */
    private void openImagePicker() {
        try {
            if (!permissionDialogShown) {
                if (requestCameraPermission(1)) {
                    ImagePicker.pickImage(CustomSlideActivity.this, "Select your image:");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Closes the earlier photo screens through their static instance fields, sets
     * AppState.fromCustomSlide and replaces this screen with FinalPreviewActivity; the Skip button
     * performs the same steps inline without saving.
     */
    private void openFinalPreview() {
        try {
            if (PhotoPickupImageActivity.instance != null) {
                PhotoPickupImageActivity.instance.finish();
            }
            if (SelectedPhotoArrangeActivity.instance != null) {
                SelectedPhotoArrangeActivity.instance.finish();
            }
            AppState.fromCustomSlide = true;
            startActivity(new Intent(CustomSlideActivity.this, FinalPreviewActivity.class));
            CustomSlideActivity.this.finish();
        } catch (IllegalArgumentException | NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves both slides in three steps: onPreExecute shows a dialog the user cannot cancel,
     * doInBackground captures and writes the images, and onPostExecute closes the dialog and calls
     * openFinalPreview. One instance is created for each tap on Next.
     */
    public class SaveSlideImagesTask extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        @SuppressLint("WrongThread")
        protected Void doInBackground(Void... voids) {

            try {
                stickerView.clearSelection();
                endStickerView.clearSelection();

                // Caching is enabled only long enough to read the container as a bitmap through
                // getDrawingCache, and it is turned off right after each copy.
                startContainer.setDrawingCacheEnabled(true);
                Bitmap startBitmap = Bitmap.createBitmap(startContainer.getDrawingCache());
                startContainer.setDrawingCacheEnabled(false);

                endContainer.setDrawingCacheEnabled(true);
                Bitmap endBitmap = Bitmap.createBitmap(endContainer.getDrawingCache());
                endContainer.setDrawingCacheEnabled(false);

                // Two passes: i 0 writes the start capture to slide_image.jpg and i 1 writes the
                // end capture to end_image.jpg, both in TempFileManager.tempSlideDir. The names
                // are fixed, so each save replaces the files of the previous one.
                for (int i = 0; i < 2; i++) {
                    Bitmap bitmapToSave;
                    File filePath;
                    if (i == 0) {
                        bitmapToSave = startBitmap;
                        filePath = new File(TempFileManager.tempSlideDir, "slide_image.jpg");
                    } else {
                        bitmapToSave = endBitmap;
                        filePath = new File(TempFileManager.tempSlideDir, "end_image.jpg");
                    }

                    if (filePath.exists()) {
                        filePath.delete();
                    }

                    OutputStream fOutputStream = null;
                    try {
                        fOutputStream = new FileOutputStream(filePath);

                        // Quality 100 is the highest JPEG setting, and the capture keeps its full
                        // size.
                        bitmapToSave.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);

                        fOutputStream.close();

                        // The written file is passed to the media scanner; both callbacks are
                        // empty, so nothing waits for the scan.
                        MediaScannerConnection.scanFile(CustomSlideActivity.this, new String[]{filePath.getAbsolutePath()}, null, new MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {
                            }

                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                        // The start image goes to index 0 of all three lists only when
                        // startSlideIsNew is true, and the flag is then reset, so a start slide is
                        // prepended at most once until a selection or a background sets the flag
                        // again. The same MediaItem object goes into each list, with all three of
                        // its paths set to the written file.
                        if (i == 0) {
                            if (startSlideIsNew) {
                                startSlideIsNew = false;
                                MediaItem mediaItem1 = new MediaItem();
                                mediaItem1.setImagePath(filePath.getAbsolutePath());
                                mediaItem1.setOriginalPath(filePath.getAbsolutePath());
                                mediaItem1.setCroppedPath(filePath.getAbsolutePath());
                                dataStore.getImageList().add(0, mediaItem1);
                                dataStore.getSelectedImages().add(0, mediaItem1);
                                dataStore.getOriginalImages().add(0, mediaItem1);
                            }
                        } else if (AppState.addEndSlide) {
                            // The end image is appended only when AppState.addEndSlide is true;
                            // adding at index size() is the same as adding at the end. For
                            // example, a list of 6 items gets the end slide at index 6 and grows
                            // to 7.
                            MediaItem mediaItem1 = new MediaItem();
                            mediaItem1.setImagePath(filePath.getAbsolutePath());
                            mediaItem1.setOriginalPath(filePath.getAbsolutePath());
                            mediaItem1.setCroppedPath(filePath.getAbsolutePath());
                            Log.e("tag", "size=" + dataStore.getImageList().size());
                            dataStore.getImageList().add(dataStore.getImageList().size(), mediaItem1);
                            dataStore.getSelectedImages().add(dataStore.getSelectedImages().size(), mediaItem1);
                            dataStore.getOriginalImages().add(dataStore.getOriginalImages().size(), mediaItem1);
                        }
                    } catch (Exception e) {
                        // A failure while writing one slide is logged, and the loop goes on to the
                        // next one.
                        e.printStackTrace();
                    } finally {
                        // On success the stream was already closed after compress; here it is also
                        // closed when an exception came before that close.
                        try {
                            if (null != fOutputStream) {
                                fOutputStream.flush();
                                fOutputStream.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // bitmapToSave is the same object as startBitmap or endBitmap, so the two
                    // recycle calls after the loop act on bitmaps already recycled here.
                    bitmapToSave.recycle();
                }
                startBitmap.recycle();
                endBitmap.recycle();

            } catch (Exception e) {
                // Any error outside the per-file block, such as a failed capture, is logged and
                // the task still returns, so onPostExecute opens the preview whether or not the
                // files were written.
                e.printStackTrace();
            }
            return null;
        }


        /**
         * Runs on the main thread after doInBackground and always moves on to the preview,
         * whatever was saved.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            openFinalPreview();
        }

        /**
         * Runs on the main thread before the background work starts; setCancelable(false) keeps
         * the user on this screen until onPostExecute dismisses the dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(CustomSlideActivity.this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }


    }


    /**
     * Fits the end image to the screen width, then to its measured size, as resizeStartImage does
     * for the start image. The image is stretched (FIT_XY) to a height of screenWidth times the
     * drawable's height-to-width ratio; before the next draw the measured size sets the final
     * width, and endStickerView takes the same size centered in its parent.
     */
    private void resizeEndImage() {
        try {
            endImage.setScaleType(ImageView.ScaleType.FIT_XY);
            scaledHeight = (int) Math.ceil((float) AppStorage.screenWidth * (float) endImage.getDrawable().getIntrinsicHeight() / (float) endImage.getDrawable().getIntrinsicWidth());
            endImage.getLayoutParams().height = scaledHeight;
            preDrawObserver = endImage.getViewTreeObserver();
            preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself first, so it runs once per resize; returning
                    // true lets this draw go ahead.
                    endImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    finalHeight = endImage.getMeasuredHeight();
                    finalWidth = endImage.getMeasuredWidth();

                    // Compare the scaled height with the measured width and decide what to scale
                    if (scaledHeight > finalWidth) {
                        // When the scaled height exceeds the measured width, the width is taken
                        // from the measured height and the drawable's aspect ratio. For example, a
                        // 720x1280 drawable with screenWidth 1080 gives scaledHeight 1920; if the
                        // view measures 1080x1500, then 1920 > 1080, the width becomes
                        // ceil(1500*720/1280) = 844, and the sticker view is 844x1500.
                        finalWidth = (int) Math.ceil((float) finalHeight * (float) endImage.getDrawable().getIntrinsicWidth() / (float) endImage.getDrawable().getIntrinsicHeight());
                    }
                    Log.e("TAG", "start finalWidth " + finalWidth);
                    endImage.getLayoutParams().width = finalWidth;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    endStickerView.setLayoutParams(params);
                    return true;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Same steps as resizeEndImage, applied to startImage and stickerView; loadAndResize calls it
     * for the first start slide.
     */
    private void resizeStartImage() {
        try {
            startImage.setScaleType(ImageView.ScaleType.FIT_XY);
            // The target height is AppStorage.screenWidth scaled by the drawable's height-to-width
            // ratio. For example, screenWidth 1080 with a 720x1280 drawable gives
            // ceil(1080*1280/720) = 1920. It runs once the drawable is set (loadAndResize).
            scaledHeight = (int) Math.ceil((float) AppStorage.screenWidth * (float) startImage.getDrawable().getIntrinsicHeight() / (float) startImage.getDrawable().getIntrinsicWidth());
            startImage.getLayoutParams().height = scaledHeight;
            preDrawObserver = startImage.getViewTreeObserver();
            preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    startImage.getViewTreeObserver().removeOnPreDrawListener(this);
                    finalHeight = startImage.getMeasuredHeight();
                    finalWidth = startImage.getMeasuredWidth();

                    // Compare the scaled height with the measured width and decide what to scale
                    if (scaledHeight > finalWidth) {
                        // For a landscape drawable such as 1280x720 with screenWidth 1080,
                        // scaledHeight is ceil(1080*720/1280) = 608; with a measured width of 1080
                        // the test above fails and the measured width is kept.
                        finalWidth = (int) Math.ceil((float) finalHeight * (float) startImage.getDrawable().getIntrinsicWidth() / (float) startImage.getDrawable().getIntrinsicHeight());
                    }
                    Log.e("TAG", "end finalWidth " + finalWidth);
                    startImage.getLayoutParams().width = finalWidth;
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    stickerView.setLayoutParams(params);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Set while the settings dialog is shown and cleared by either of its buttons; while it is
     * true, openImagePicker does nothing and no second dialog is built.
     */
    private boolean permissionDialogShown = false;

    /**
     * Handles camera requests (code 1) and the storage request (code 2). For code 1, a full grant
     * opens the picker, a denial that can still be asked about repeats the request, and a denial
     * with neither rationale nor grant counts as never ask again and shows a dialog leading to the
     * app's settings.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 2 is the storage request of onCreate: once granted, the screen starts again with its
        // views and the slides.
        if (requestCode == 2) {
            if (AppState.checkPermissions(this)) {
                recreate();
            }
            return;
        }
        // An empty permissions array, as given when the request is interrupted, is ignored.
        if (permissions.length == 0) {
            return;
        }
        boolean allPermissionsGranted = true;
        // An empty grantResults array leaves allPermissionsGranted true, so for code 1
        // openImagePicker runs and checks the permission again.
        if (grantResults.length > 0) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    allPermissionsGranted = false;
                    break;
                }
            }
        }

        if (!allPermissionsGranted) {
            boolean somePermissionsForeverDenied = false;
            for (String permission : permissions) {
                // shouldShowRequestPermissionRationale is true after a plain denial, so for the
                // camera code the request is made again at once.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    //denied
                    Log.e("denied", permission);
                    switch (requestCode) {
                        case 1:
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1);
                            break;
                    }
                } else {
                    // A permission with no rationale and no grant is read as never ask again; a
                    // granted permission in the array is only logged.
                    if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                        //allowed
                        Log.e("allowed", permission);
                    } else {
                        //set to never ask again
                        Log.e("set to never ask again", permission);
                        somePermissionsForeverDenied = true;
                    }
                }
            }
            // At most one dialog exists at a time: permissionDialogShown is set after show() and
            // reset by either button.
            if (somePermissionsForeverDenied) {
                if (!permissionDialogShown) {
                    new AlertDialog.Builder(this)
                            .setTitle("Permissions Required")
                            .setMessage("please allow permission for camera.")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The Ok button dismisses the dialog and opens this app's page
                                    // in the system settings, where the permission can be turned
                                    // on by hand.
                                    dialog.dismiss();
                                    permissionDialogShown = false;
                                    //permissions has been denied
                                    //open setting screen
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            })

                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    permissionDialogShown = false;
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                    permissionDialogShown = true;
                }
            }
        } else if (requestCode == 1) {
            // Only a full grant for the camera code reaches this line, and the picker opens right
            // away.
            openImagePicker();
        }
    }

    /**
     * The cache paths live in the AppConstants singleton, so they outlive this activity; onResume
     * sets them to "-1" when a picked background replaces the list image.
     */
    public String getStartCachePath() {
        return dataStore.getStartCachePath();
    }

    public String getEndCachePath() {
        return dataStore.getEndCachePath();
    }

    public void setEndCachePath(String path) {
        dataStore.setEndCachePath(path);
    }

    public void setStartCachePath(String path) {
        dataStore.setStartCachePath(path);
    }


    /**
     * The hand-off drawables are cleared as this screen leaves the foreground, before the next
     * screen starts, so onResume on return sees only values set in the meantime, and a sticker
     * already added is not added again on a later resume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppState.stickerDrawable = null;
        AppState.pendingFont = null;
        AppState.textDrawable = null;
    }

    /**
     * Applies the results that the text, sticker and background screens left in AppState to the
     * slide chosen by startSelected, unless AppState.skipStickerUpdate is set.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AppState.skipStickerUpdate) {
            if (AppState.textDrawable != null) {
                if (startSelected) {
                    try {
                        // With editStartSticker set, the new text drawable replaces
                        // StickerView.currentSticker and keeps the text_sticker tag only if the
                        // replaced sticker had it; the flag is reset so the next text is added
                        // instead. Any exception, such as a null currentSticker, is logged and the
                        // text is dropped.
                        if (AppState.editStartSticker) {
                            AppState.editStartSticker = false;
                            Sticker sticker = new DrawableSticker(AppState.textDrawable);
                            if (StickerView.currentSticker.getTag() != null && StickerView.currentSticker.getTag().equals("text_sticker")) {
                                sticker.setTag("text_sticker");
                            }
                            stickerView.replace(sticker);
                        } else {
                            // With no edit in progress, the text becomes a new sticker tagged
                            // text_sticker.
                            Sticker sticker = new DrawableSticker(AppState.textDrawable);
                            sticker.setTag("text_sticker");

                            stickerView.addSticker(sticker);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {

                    // Same steps for the end slide, using EndStickerView and editEndSticker.
                    try {
                        if (AppState.editEndSticker) {
                            AppState.editEndSticker = false;
                            EndSticker sticker = new EndDrawableSticker(AppState.textDrawable);
                            if (EndStickerView.currentSticker.getTag() != null && EndStickerView.currentSticker.getTag().equals("text_sticker")) {
                                sticker.setTag("text_sticker");
                            }
                            endStickerView.replace(sticker);
                        } else {
                            EndSticker sticker = new EndDrawableSticker(AppState.textDrawable);
                            sticker.setTag("text_sticker");

                            endStickerView.addSticker(sticker);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
            // A picked sticker is added with the tag sticker, and at the same time a black
            // TextItem with the text "Duplicate" is appended to the matching AppState text item
            // list. Unlike the text path, this branch runs outside a try block.
            if (AppState.stickerDrawable != null) {
                if (startSelected) {
                    Sticker sticker = new DrawableSticker(AppState.stickerDrawable);
                    sticker.setTag("sticker");
                    TextItem textItem = new TextItem("Duplicate", null, Color.BLACK);
                    AppState.startTextItems.add(textItem);
                    stickerView.addSticker(sticker);
                } else {
                    EndSticker sticker = new EndDrawableSticker(AppState.stickerDrawable);
                    sticker.setTag("sticker");
                    TextItem textItem = new TextItem("Duplicate", null, Color.BLACK);
                    AppState.endTextItems.add(textItem);
                    endStickerView.addSticker(sticker);
                }

            }
            // A picked background replaces the slide image and puts the slide back in the video,
            // even after the last ("none") slide. The cache path is set to "-1" before the adapter
            // is notified, so the adapter rebuilds after the path has changed.
            if (AppState.backgroundBitmap != null) {
                if (startSelected) {
                    startImage.invalidate();
                    startImage.setImageBitmap(null);
                    startImage.setImageDrawable(null);
                    startImage.setImageBitmap(AppState.backgroundBitmap);
                    setStartCachePath("-1");
                    startSlideIsNew = true;
                    if (startAdapter != null) {
                        startAdapter.notifyDataSetChanged();
                    }
                    // Both branches of this height-to-width test perform the same resize as
                    // resizeStartImage, and only their log text differs; a square bitmap takes the
                    // else branch.
                    if (AppState.backgroundBitmap.getHeight() > AppState.backgroundBitmap.getWidth()) {
                        Log.e("Image", "getHeight() > getWidth()");
                        startImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        scaledHeight = (int) Math.ceil((float) AppStorage.screenWidth * (float) startImage.getDrawable().getIntrinsicHeight() / (float) startImage.getDrawable().getIntrinsicWidth());
                        startImage.getLayoutParams().height = scaledHeight;
                        preDrawObserver = startImage.getViewTreeObserver();
                        preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                startImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                finalHeight = startImage.getMeasuredHeight();
                                finalWidth = startImage.getMeasuredWidth();
                                Log.e("TAG", "if finalHeight :" + finalHeight);
                                Log.e("TAG", "if finalWidth :" + finalWidth);
                                // Compare the scaled height with the measured width and decide what to scale
                                if (scaledHeight > finalWidth) {
                                    Log.e("Image", "Taller");
                                    finalWidth = (int) Math.ceil((float) finalHeight *
                                            (float) startImage.getDrawable().getIntrinsicWidth() / (float) startImage.getDrawable().getIntrinsicHeight());
                                }
                                startImage.getLayoutParams().width = finalWidth;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                stickerView.setLayoutParams(params);
                                return true;
                            }
                        });
                    } else {
                        Log.e("Image", "getWidth() > getHeight()");
                        startImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        scaledHeight = (int) Math.ceil((float) AppStorage.screenWidth * (float) startImage.getDrawable().getIntrinsicHeight() / (float) startImage.getDrawable().getIntrinsicWidth());
                        startImage.getLayoutParams().height = scaledHeight;
                        preDrawObserver = startImage.getViewTreeObserver();
                        preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                startImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                finalHeight = startImage.getMeasuredHeight();
                                finalWidth = startImage.getMeasuredWidth();
                                Log.e("TAG", "else finalWidth :" + finalWidth + " else finalHeight :" + finalHeight);
                                // Compare the scaled height with the measured width and decide what to scale
                                if (scaledHeight > finalWidth) {
                                    Log.e("Image", "Taller");
                                    finalWidth = (int) Math.ceil((float) finalHeight * (float) startImage.getDrawable().getIntrinsicWidth() / (float) startImage.getDrawable().getIntrinsicHeight());
                                }
                                startImage.getLayoutParams().width = finalWidth;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                stickerView.setLayoutParams(params);
                                return true;
                            }

                        });
                    }
                } else {
                    // The end slide gets the same treatment; both branches below resize alike, as
                    // in the start case.
                    endImage.invalidate();
                    endImage.setImageBitmap(null);
                    endImage.setImageDrawable(null);
                    endImage.setImageBitmap(AppState.backgroundBitmap);
                    setEndCachePath("-1");
                    AppState.addEndSlide = true;
                    if (endAdapter != null) {
                        endAdapter.notifyDataSetChanged();
                    }
                    // Here FIT_XY is set once before the test, while the start case sets it in
                    // each branch.
                    endImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    if (AppState.backgroundBitmap.getHeight() > AppState.backgroundBitmap.getWidth()) {
                        scaledHeight = (int) Math.ceil((float) AppStorage.screenWidth * (float) endImage.getDrawable().getIntrinsicHeight() / (float) endImage.getDrawable().getIntrinsicWidth());
                        endImage.getLayoutParams().height = scaledHeight;
                        preDrawObserver = endImage.getViewTreeObserver();
                        preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                endImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                finalHeight = endImage.getMeasuredHeight();
                                finalWidth = endImage.getMeasuredWidth();
                                Log.e("TAG", "finalHeight :" + finalHeight);
                                Log.e("TAG", "finalWidth :" + finalWidth);
                                // Compare the scaled height with the measured width and decide what to scale
                                if (scaledHeight > finalWidth) {
                                    Log.e("Image", "Taller");
                                    finalWidth = (int) Math.ceil((float) finalHeight * (float) endImage.getDrawable().getIntrinsicWidth() / (float) endImage.getDrawable().getIntrinsicHeight());
                                }
                                endImage.getLayoutParams().width = finalWidth;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                endStickerView.setLayoutParams(params);
                                return true;
                            }

                        });
                    } else {
                        scaledHeight = (int) Math.ceil((float) AppStorage.screenWidth * (float) endImage.getDrawable().getIntrinsicHeight() / (float) endImage.getDrawable().getIntrinsicWidth());
                        endImage.getLayoutParams().height = scaledHeight;
                        preDrawObserver = endImage.getViewTreeObserver();
                        preDrawObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                endImage.getViewTreeObserver().removeOnPreDrawListener(this);
                                finalHeight = endImage.getMeasuredHeight();
                                finalWidth = endImage.getMeasuredWidth();
                                Log.e("TAG", "Width :" + finalWidth + " Height :" + finalHeight);
                                // Compare the scaled height with the measured width and decide what to scale
                                if (scaledHeight > finalWidth) {
                                    Log.e("Image", "Taller");
                                    finalWidth = (int) Math.ceil((float) finalHeight * (float) endImage.getDrawable().getIntrinsicWidth() / (float) endImage.getDrawable().getIntrinsicHeight());
                                }

                                endImage.getLayoutParams().width = finalWidth;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(finalWidth, finalHeight);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                endStickerView.setLayoutParams(params);
                                return true;
                            }

                        });
                    }
                }
                // Cleared after use, so a later onResume does not apply the same background again.
                AppState.backgroundBitmap = null;
            }
        }
    }


    /**
     * Chooses which slide the results in onResume go to; it is set by initViews and by the tab
     * taps. Being static, it keeps its value across instances until set again.
     */
    public static boolean startSelected;

    @Override
    public void onClick(View v) {
        // The tabs switch panels and lists with GONE, so the hidden panel takes no space.
        if (v == startTab) {
            startLayout.setVisibility(View.VISIBLE);
            endLayout.setVisibility(View.GONE);
            startRecycler.setVisibility(View.VISIBLE);
            endRecycler.setVisibility(View.GONE);
            startSelected = true;
        } else if (v == endTab) {
            endLayout.setVisibility(View.VISIBLE);
            startLayout.setVisibility(View.GONE);
            endRecycler.setVisibility(View.VISIBLE);
            startRecycler.setVisibility(View.GONE);
            startSelected = false;
        } else if (v == textStickerButton) {
            // isEditingText is set before FontActivity opens; when this screen returns, onResume
            // reads the text drawable from AppState.textDrawable.
            AppState.isEditingText = true;
            Intent intent = new Intent(CustomSlideActivity.this, FontActivity.class);
            startActivity(intent);
        } else if (v == stickerButton) {
            Intent intent = new Intent(CustomSlideActivity.this, StickerActivity.class);
            startActivity(intent);
        } else if (v == galleryButton) {
            // slideImagePick marks the gallery pick as one for a slide before PhotoPickupActivity
            // opens.
            AppState.slideImagePick = true;
            Intent intent = new Intent(CustomSlideActivity.this, PhotoPickupActivity.class);
            startActivity(intent);
        } else if (v == cameraButton) {
            openImagePicker();
        } else if (v == nextButton) {
            // A new task starts on each tap, and the progress dialog it shows cannot be cancelled.
            new SaveSlideImagesTask().execute();
        } else if (v == skipButton) {
            // Skip goes to the preview like openFinalPreview but without SaveSlideImagesTask, so
            // no slide image is written or added to the lists.
            if (PhotoPickupImageActivity.instance != null) {
                PhotoPickupImageActivity.instance.finish();
            }
            if (SelectedPhotoArrangeActivity.instance != null) {
                SelectedPhotoArrangeActivity.instance.finish();
            }
            AppState.fromCustomSlide =true;
            startActivity(new Intent(CustomSlideActivity.this, FinalPreviewActivity.class));
            CustomSlideActivity.this.finish();
        }
    }

    /**
     * True means Next puts the start capture at the front of the lists. Picking the last start
     * slide and one save set it false; other picks and a picked background set it true.
     */
    public boolean startSlideIsNew = true;

    /**
     * AppState.addEndSlide is set false before finishing, so the flag does not stay true after
     * this screen closes without saving.
     */
    @Override
    public void onBackPressed() {
        AppState.addEndSlide = false;
        finish();
    }

    /**
     * Resets the shared AppState values and the static sticker lists so the next instance starts
     * with no stickers or text items and default font and color choices; the recycler cleanup runs
     * only if initViews did.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppState.skipStickerUpdate = false;
        AppState.pendingFont = null;
        AppState.stickerDrawable = null;
        AppState.textDrawable = null;
        if (stickerView != null) {
            // Selection is cleared only when stickers exist, before the static lists are emptied
            // below.
            if (StickerView.stickerList.size() > 0) {
                stickerView.clearSelection();
            }
        }
        if (endStickerView != null) {
            if (EndStickerView.stickerList.size() > 0) {
                endStickerView.clearSelection();
            }
        }
        StickerView.stickerList.clear();
        EndStickerView.stickerList.clear();
        // Text styling goes back to black (#000000), with font and color indexes 0.
        AppState.textColor = Color.parseColor("#000000");
        AppState.fontIndex = 0;
        AppState.colorIndex = 0;
        AppState.startTextItems.clear();
        AppState.endTextItems.clear();
        // Adapters and layout managers are detached from the recyclers as the activity is
        // destroyed; there are none when initViews did not run.
        if (startRecycler == null) {
            return;
        }
        startRecycler.setAdapter(null);
        startRecycler.setLayoutManager(null);
        startRecycler.removeAllViews();
        startRecycler.getRecycledViewPool().clear();
        endRecycler.setAdapter(null);
        endRecycler.setLayoutManager(null);
        endRecycler.removeAllViews();
        endRecycler.getRecycledViewPool().clear();
        System.gc();
        Runtime.getRuntime().gc();
    }

}
