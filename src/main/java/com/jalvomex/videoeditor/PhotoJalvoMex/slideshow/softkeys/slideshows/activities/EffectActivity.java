/*
 * Lets the user apply one GPU filter at a time to each slideshow image, writing each result as a
 * JPEG in the temp image folders, and hands the results to the shared project only when Next is
 * pressed. Setup runs from onCreate through setupFiltersAndButtons into setupViews, which copies
 * the project's image paths into imageItems and attaches the gallery and effect grid. The gallery
 * position becomes AppState.currentIndex, which every task then uses as the image to work on.
 * Choosing an effect runs SaveImageTask, undo runs ResetImageTask, and Next runs ApplyEffectTask,
 * which copies imageItems back into the project and closes the screen.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.photoeditor.base.BaseActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.display.AppConstants;
import app.display.StyleableAttrs;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSepiaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

/**
 * Screen for applying one GPU filter at a time to each slideshow image. Results are written as
 * JPEGs to the temp images folders and only handed to the project when Next is pressed.
 */
public class EffectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Grid of effect choices; its adapter reports a position that SaveImageTask uses to index
     * filterList.filters.
     */
    private androidx.recyclerview.widget.RecyclerView effectRecycler;
    private com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.EffectAdapter effectAdapter;
    private GPUImage gpuImage;
    /**
     * Working copies of the project's images; they hold only an image path and are the only list
     * that effects and undo change before Next.
     */
    private ArrayList<com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem> imageItems = new ArrayList<>();
    private android.widget.ImageView nextButton;
    private android.widget.ImageView backButton;
    private android.widget.ImageView undoButton;
    /**
     * Gallery of the images; its selected position drives AppState.currentIndex through
     * EffectGalleryAdapter.getItemId.
     */
    private android.widget.Gallery gallery;
    private EffectGalleryAdapter galleryAdapter;
    private FilterList filterList;

    /**
     * Shared project state; its image list is read here but only written by ApplyEffectTask.
     */
    private AppConstants project = AppConstants.getInstance();

    /**
     * Kinds of filter that createGpuFilter can build; FilterList decides which of them are offered
     * and in what order.
     */
    private enum FilterType {
        CONTRAST, POSTERIZE, VIGNETTE, LEVELS_FILTER_MIN,
        EMBOSS, SHARPEN, SEPIA, GRAYSCALE, SKETCH, INVERT, HUE
    }

    /**
     * Feeds the gallery one thumbnail per project image, and also keeps the undo button's
     * visibility in step with the selected image.
     */
    public class EffectGalleryAdapter extends BaseAdapter {
        private android.content.Context context;
        private int backgroundResId;

        /**
         * Reads the first attribute of StyleableAttrs.galleryAttrs as the tile background, falling
         * back to 0 when it is not set, and recycles the TypedArray as Android requires after
         * reading it.
         */
        public EffectGalleryAdapter(android.content.Context context) {
            this.context = context;
            android.content.res.TypedArray attributesArray = obtainStyledAttributes(StyleableAttrs.galleryAttrs);
            backgroundResId = attributesArray.getResourceId(0, 0);
            attributesArray.recycle();
        }

        @Override
        public int getCount() {
            // Counts the project's list, which matches imageItems because setupViews builds one
            // copy per project image.
            return project.getImageList().size();
        }

        @Override
        public Object getItem(int index) {
            return index;
        }

        @Override
        public long getItemId(int index) {
            // The gallery's position becomes the image the effects apply to
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex = (int) getItem(index);
            // filePaths holds an entry only after an effect has been applied and not undone, so a
            // null entry hides undo for this image.
            if (filePaths[index] == null) {
                undoButton.setVisibility(android.view.View.INVISIBLE);
            } else {
                undoButton.setVisibility(android.view.View.VISIBLE);
            }
            return index;
        }

        @Override
        public android.view.View getView(int index, android.view.View convertView, android.view.ViewGroup parent) {

            final android.widget.ImageView imageView = new android.widget.ImageView(context);
            // Each call builds a new view and loads the current working path. Disk and memory
            // caches are skipped, so a file rewritten under the same name is read fresh after
            // notifyDataSetChanged.
            com.bumptech.glide.Glide.with(project)
                    .asBitmap()
                    .load(imageItems.get(index).getImagePath())
                    .override(300, 300)
                    .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new com.bumptech.glide.request.target.SimpleTarget<android.graphics.Bitmap>() {
                        @Override
                        public void onResourceReady(android.graphics.Bitmap resource, com.bumptech.glide.request.transition.Transition<? super android.graphics.Bitmap> transition) {
                            imageView.setImageBitmap(resource);
                        }
                    });
            // Every tile is sized to the _200sdp dimension regardless of the 300×300 size the
            // bitmap is decoded at.
            imageView.setLayoutParams(new Gallery.LayoutParams((int) getApplication().getResources().getDimension(R.dimen._200sdp),
                    (int) getApplication().getResources().getDimension(R.dimen._200sdp)));
            imageView.setBackgroundResource(backgroundResId);
            return imageView;
        }

    }

    /**
     * Prepares the working list, the undo record and the temp folders before attaching the
     * adapters, which read them.
     */
    private void setupViews() {
        decodeOptions.inPreferredConfig = android.graphics.Bitmap.Config.ARGB_8888;

        // Copies of the preview items' paths, so an effect reaches the project only through Next.
        imageItems.clear();
        for (com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem item : project.getImageList()) {
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem copy = new com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem();
            copy.setImagePath(item.getImagePath());
            imageItems.add(copy);
        }
        // One undo slot per image, all null at first; it must exist before the gallery adapter is
        // attached, since getItemId indexes it.
        filePaths = new String[project.getImageList().size()];
        // Both temp folders are created only when the first one is missing; if it already exists,
        // the second is not checked.
        if (!com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager.tempImagesDir.exists()) {
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager.tempImagesDir.mkdirs();
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager.tempImages1Dir.mkdirs();
        }
        System.gc();
        this.gallery = findViewById(R.id.gallery1);
        galleryAdapter = new EffectGalleryAdapter(this);
        gallery.setAdapter(galleryAdapter);

        effectRecycler = findViewById(R.id.rvEffect);
        // Effects are laid out three per row.
        effectRecycler.setLayoutManager(new androidx.recyclerview.widget.GridLayoutManager(this, 3));
        effectAdapter = new com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.EffectAdapter(this);
        effectRecycler.setAdapter(effectAdapter);
        effectAdapter.setListener(new com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.adapters.EffectAdapter.EffectSelectListener() {
            @Override
            public void onSelected(int effectIndex) {
                // Undo becomes available as soon as an effect is chosen, even before the save task
                // finishes.
                undoButton.setVisibility(android.view.View.VISIBLE);
                // Keep the path from before the first effect so undo can restore it
                if (filePaths[com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex] == null) {
                    // The path kept for undo comes from the project's selected images list at the
                    // same index, not from imageItems, and a later effect on the same image leaves
                    // it unchanged until undo clears it.
                    filePaths[com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex] = project.getSelectedImages().get(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex).getImagePath();
                }
                // Each selection starts its own background task; the non-cancelable progress
                // dialog keeps the user from choosing another effect while it runs.
                new SaveImageTask(effectIndex).execute();
            }
        });
        System.gc();
    }

    /**
     * Maps a filter kind to a configured GPUImage filter, a new instance on each call. For example
     * CONTRAST gives contrast 2.0, HUE turns hue by 90, SHARPEN sets sharpness 2.0, and VIGNETTE
     * darkens to black from 0.3 to 0.75 around the image center (0.5, 0.5).
     */
    private static jp.co.cyberagent.android.gpuimage.GPUImageFilter createGpuFilter(android.content.Context appContext, FilterType filter) {
        switch (filter) {
            case CONTRAST:
                return new jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter(2.0f);
            case INVERT:
                return new jp.co.cyberagent.android.gpuimage.GPUImageColorInvertFilter();
            case HUE:
                return new jp.co.cyberagent.android.gpuimage.GPUImageHueFilter(90.0f);
            case SEPIA:
                return new GPUImageSepiaFilter();
            case GRAYSCALE:
                return new GPUImageGrayscaleFilter();
            case SHARPEN:
                jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter sharpnessFilter = new jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter();
                sharpnessFilter.setSharpness(2.0f);
                return sharpnessFilter;
            case EMBOSS:
                return new jp.co.cyberagent.android.gpuimage.GPUImageEmbossFilter();
            case POSTERIZE:
                return new GPUImagePosterizeFilter();
            case VIGNETTE:
                android.graphics.PointF centerPoint = new android.graphics.PointF();
                centerPoint.x = 0.5f;
                centerPoint.y = 0.5f;
                return new GPUImageVignetteFilter(centerPoint, new float[]{0.0f, 0.0f, 0.0f}, 0.3f, 0.75f);
            case SKETCH:
                return new GPUImageSketchFilter();
            case LEVELS_FILTER_MIN:
                GPUImageLevelsFilter levelsFilter = new GPUImageLevelsFilter();
                // Sets the levels filter's minimum to 0.0, its middle to 3.0 and its maximum to
                // 1.0.
                levelsFilter.setMin(0.0f, 3.0f, 1.0f);
                return levelsFilter;
            default:
                // Reached only for a FilterType with no case above; every value now declared has
                // one.
                throw new IllegalStateException("No filter of that type!");
        }
    }


    /**
     * Parallel lists: the name and filter added by one addEffect call share the same index, so
     * both lists always have the same length.
     */
    private static class FilterList {
        public List<String> names;
        public List<FilterType> filters;

        public FilterList() {
            this.names = new LinkedList();
            this.filters = new LinkedList();
        }

        public void addEffect(String name, FilterType effect) {
            this.names.add(name);
            this.filters.add(effect);
        }
    }

    /**
     * Builds the filter menu, wires the buttons and then runs setupViews. The buttons must be
     * found first, because the gallery adapter and the effect listener set in setupViews change
     * the undo button's visibility.
     */
    private void setupFiltersAndButtons() {
        gpuImage = new GPUImage(getApplicationContext());
        filterList = new FilterList();
        // The order of these calls fixes each filter's index: 0 is Contrast and 10 is Hue, for 11
        // entries in all. SaveImageTask picks a filter by that index.
        filterList.addEffect("Contrast", FilterType.CONTRAST);
        filterList.addEffect("Posterize", FilterType.POSTERIZE);
        filterList.addEffect("Vignette", FilterType.VIGNETTE);
        filterList.addEffect("Levels Min (Mid Adjust)", FilterType.LEVELS_FILTER_MIN);
        filterList.addEffect("Emboss", FilterType.EMBOSS);
        filterList.addEffect("Sharpness", FilterType.SHARPEN);
        filterList.addEffect("Sepia", FilterType.SEPIA);
        filterList.addEffect("Grayscale", FilterType.GRAYSCALE);
        filterList.addEffect("Sketch", FilterType.SKETCH);
        filterList.addEffect("Invert", FilterType.INVERT);
        filterList.addEffect("Hue", FilterType.HUE);
        this.nextButton = findViewById(R.id.ivNext);
        this.backButton = findViewById(R.id.ivBack);
        this.undoButton = findViewById(R.id.undo);
        android.view.animation.Animation zoomAnimation = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.zoom);
        this.nextButton.startAnimation(zoomAnimation);
        // Nothing has been applied yet, so there is nothing to undo.
        this.undoButton.setVisibility(android.view.View.INVISIBLE);
        this.nextButton.setOnClickListener(this);
        this.backButton.setOnClickListener(this);
        this.undoButton.setOnClickListener(this);
        setupViews();
    }

    /**
     * Returns a new bitmap turned by angle degrees about its origin, with filtering on; for 90 or
     * 270 the sides swap, so a 125×93 input gives a 93×125 result. The source is not recycled
     * here.
     */
    public static android.graphics.Bitmap rotateBitmap(android.graphics.Bitmap source, float angle) {
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        matrix.postRotate(angle);
        return android.graphics.Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    /**
     * Applies the filter at effectIndex to the current image on a background thread, saves it as a
     * JPEG and points the working copy at the file.
     */
    public class SaveImageTask extends android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void> {
        android.app.ProgressDialog progressDialog;
        int effectIndex;

        public SaveImageTask(int effectIndex) {
            this.effectIndex = effectIndex;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is made non-cancelable, so the user waits for the save before doing
            // anything else.
            this.progressDialog = com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.showProgressDialog(EffectActivity.this);
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected java.lang.Void doInBackground(java.lang.Void... params) {
            // An index beyond the original images list skips all work, and the task only refreshes
            // the gallery.
            if (com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex < EffectActivity.this.project.getOriginalImages().size()) {
                // Each effect starts from the original file, not from an earlier result, so
                // effects on the same image replace each other rather than stack.
                java.io.File filePath = new java.io.File(EffectActivity.this.project.getOriginalImages().get(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex).getOriginalPath());
                android.graphics.Bitmap bitmap = decodeSampledBitmap(filePath);
                // A missing or unreadable source leaves the image as it was.
                if (bitmap == null) {
                    return null;
                }
                // A single GPUImage instance is reused: its filter and image are replaced for each
                // run.
                EffectActivity.this.gpuImage.setFilter(EffectActivity.createGpuFilter(EffectActivity.this.getApplicationContext(), EffectActivity.this.filterList.filters.get(this.effectIndex)));
                EffectActivity.this.gpuImage.setImage(bitmap);
                android.graphics.Bitmap filteredBitmap = EffectActivity.this.gpuImage.getBitmapWithFilterApplied();
                android.graphics.Bitmap rotatedBitmap = null;
                try {
                    // BitmapFactory ignores EXIF orientation, so the filtered bitmap is turned
                    // afterwards by the angle its orientation names; any other value keeps
                    // the bitmap as is.
                    switch (new android.media.ExifInterface(EffectActivity.this.project.getOriginalImages().get(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex).getOriginalPath()).getAttributeInt(android.media.ExifInterface.TAG_ORIENTATION, android.media.ExifInterface.ORIENTATION_UNDEFINED)) {
                        case android.media.ExifInterface.ORIENTATION_ROTATE_180:
                            rotatedBitmap = rotateBitmap(filteredBitmap, 180.0f);
                            break;
                        case android.media.ExifInterface.ORIENTATION_ROTATE_90:
                            rotatedBitmap = rotateBitmap(filteredBitmap, 90.0f);
                            break;
                        case android.media.ExifInterface.ORIENTATION_ROTATE_270:
                            rotatedBitmap = rotateBitmap(filteredBitmap, 270.0f);
                            break;
                        default:
                            rotatedBitmap = filteredBitmap;
                            break;
                    }
                }catch (java.io.IOException e) {
                    e.printStackTrace();
                }
                if (rotatedBitmap != null) {
                    // One file per index, so applying another effect to the same image overwrites
                    // the earlier result. The file the project already uses, from an earlier Next,
                    // is kept: the second temp folder takes the new result instead.
                    java.io.File saveTargetFile = new java.io.File(TempFileManager.tempImagesDir, "image_" + com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex + ".jpg");
                    if (saveTargetFile.getAbsolutePath().equals(EffectActivity.this.project.getImageList().get(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex).getImagePath())) {
                        saveTargetFile = new java.io.File(TempFileManager.tempImages1Dir, "image_" + com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex + ".jpg");
                    }
                    java.io.FileOutputStream outStream = null;
                    if (saveTargetFile.exists()) {
                        // An old result is deleted first so the stream writes a fresh file.
                        saveTargetFile.delete();
                    }
                    try {
                        outStream = new java.io.FileOutputStream(saveTargetFile);
                        // Quality 100 is the highest JPEG quality.
                        rotatedBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.close();
                        // Registers the new file with the media scanner; both callbacks do
                        // nothing.
                        android.media.MediaScannerConnection.scanFile(EffectActivity.this, new java.lang.String[]{saveTargetFile.getAbsolutePath()}, null, new android.media.MediaScannerConnection.MediaScannerConnectionClient() {
                            @Override
                            public void onMediaScannerConnected() {}
                            @Override
                            public void onScanCompleted(String path, android.net.Uri uri) {}

                        });
                        // The working path changes only when the write succeeds; any exception
                        // above leaves the previous path in place.
                        imageItems.get(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex).setImagePath(saveTargetFile.getAbsolutePath());
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    } finally {
                        if (outStream != null) {
                            try {
                                outStream.flush();
                                outStream.close();
                            } catch (java.io.IOException ie2) {
                                ie2.printStackTrace();
                            }
                        }
                    }
                    // All three bitmaps are released here. In the default EXIF case the filtered
                    // and rotated references are the same bitmap.
                    filteredBitmap.recycle();
                    rotatedBitmap.recycle();
                    if (!bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } else {
                    android.util.Log.e("TAG", "Not Saved Image------------------------------------------------------->");
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(java.lang.Void result) {
            super.onPostExecute(result);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Makes the gallery rebuild its views, so getView loads the new file for this image.
            EffectActivity.this.galleryAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Set to ARGB_8888 in setupViews; decodeSampledBitmap builds its own options instead.
     */
    android.graphics.BitmapFactory.Options decodeOptions = new android.graphics.BitmapFactory.Options();
    /**
     * Undo record per image: the path to go back to, or null when there is nothing to undo.
     */
    String[] filePaths = null;

    /**
     * Decodes a file at a power-of-two sample size small enough for effects, or returns null on
     * any exception, including a missing file.
     */
    public android.graphics.Bitmap decodeSampledBitmap(java.io.File currentFile) {
        try {
            android.graphics.BitmapFactory.Options tempOpts = new android.graphics.BitmapFactory.Options();
            android.graphics.BitmapFactory.Options bitmapOptions = new android.graphics.BitmapFactory.Options();
            // The first pass reads only the image's size, without allocating pixels.
            tempOpts.inJustDecodeBounds = true;
            tempOpts.inSampleSize = 6;
            java.io.FileInputStream fis = new java.io.FileInputStream(currentFile);
            android.graphics.BitmapFactory.decodeStream(fis, null, tempOpts);
            fis.close();

            // Double the sample size while both halved sides stay at least 75px
            int scale = 1;
            // Example: a 4000×3000 image doubles the scale from 1 to 32, where 4000/32/2 = 62
            // falls below 75, so it decodes at scale 32 to about 125×93. Images with a side under
            // 150 keep scale 1.
            while (tempOpts.outWidth / scale / 2 >= 75 && tempOpts.outHeight / scale / 2 >= 75) {
                scale *= 2;
            }
            bitmapOptions.inSampleSize = scale;
            java.io.FileInputStream fis2 = new java.io.FileInputStream(currentFile);
            android.graphics.Bitmap sampledBitmap = android.graphics.BitmapFactory.decodeStream(fis2, null, bitmapOptions);
            // Each stream is closed only on success; an exception skips the close and returns
            // null.
            fis2.close();
            return sampledBitmap;
        } catch (java.lang.Exception e) {
            return null;
        }
    }

    /**
     * Undoes the current image by pointing its working copy back to the path saved in filePaths.
     */
    public class ResetImageTask extends android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void> {
        android.app.ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.showProgressDialog(EffectActivity.this);
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected java.lang.Void doInBackground(java.lang.Void... params) {
            // Without an undo record for this index, the path is left unchanged, but the cleanup
            // in onPostExecute still runs.
            if (com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex < EffectActivity.this.imageItems.size() && EffectActivity.this.filePaths[com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex] != null) {
                EffectActivity.this.imageItems.get(com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex).setImagePath(EffectActivity.this.filePaths[com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(java.lang.Void result) {
            super.onPostExecute(result);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            EffectActivity.this.galleryAdapter.notifyDataSetChanged();
            EffectActivity.this.undoButton.setVisibility(android.view.View.INVISIBLE);
            // Clearing the slot after the restore lets the next effect record a fresh undo path.
            // This runs on the UI thread, where getItemId and the effect listener also read
            // filePaths.
            EffectActivity.this.filePaths[com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.currentIndex] = null;
        }
    }

    /**
     * Started from the undo button; acts on whatever AppState.currentIndex is when the task runs.
     */
    public void resetCurrentImage() {
        new ResetImageTask().execute();
    }


    /**
     * Commits every working path to the project and then closes the screen.
     */
    private class ApplyEffectTask extends android.os.AsyncTask<java.lang.Void, java.lang.Void, java.lang.Void> {
        android.app.ProgressDialog progressDialog;

        ApplyEffectTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.progressDialog = com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.showProgressDialog(EffectActivity.this);
            this.progressDialog.setCancelable(false);
        }

        @Override
        protected java.lang.Void doInBackground(java.lang.Void... params) {
            for (int index = 0; index < EffectActivity.this.imageItems.size(); index++) {
                // Each working path goes to the image list and, as the cropped path, to the
                // selected images at the same index, so the selected images list must have at
                // least as many entries as imageItems.
                EffectActivity.this.project.getImageList().get(index).setImagePath(imageItems.get(index).getImagePath());
                EffectActivity.this.project.getSelectedImages().get(index).setCroppedPath(imageItems.get(index).getImagePath());

            }
            return null;
        }

        @Override
        protected void onPostExecute(java.lang.Void result) {
            super.onPostExecute(result);
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // These flags are reset on the UI thread after the copy finishes, so
            // FinalPreviewActivity sees the new paths by the time it refreshes.
            FinalPreviewActivity.previewContainer.setVisibility(View.VISIBLE);
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.needsRefresh = true;
            FinalPreviewActivity.isFirstLoad = false;
            FinalPreviewActivity.isReloadPending  = false;
            FinalPreviewActivity.isCachedPreview = false;
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.isImageChanged = false;
            com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.isFilterChanged = false;
            AppConstants.isDirty = false;
            // Each restore flag simply takes the value of its matching applied or changed flag.
            if (app.display.AppConstants.effectsApplied) {
                app.display.AppConstants.restoreEffects = true;
            } else {
                app.display.AppConstants.restoreEffects = false;
            }
            if (app.display.AppConstants.filtersChanged) {
                app.display.AppConstants.restoreFilters = true;
            } else {
                app.display.AppConstants.restoreFilters = false;
            }
            if (app.display.AppConstants.cropApplied) {
                app.display.AppConstants.restoreCrop = true;
            } else {
                app.display.AppConstants.restoreCrop = false;
            }
            // Closing here returns to the preview after the project has been updated.
            finish();
      }
    }

    @Override
    public void onBackPressed() {
        // Back closes without committing, so effects applied since the last Next stay out of the
        // project.
        finish();
    }

    @Override
    public void onClick(android.view.View v) {
        // Buttons are matched by identity against the views found in setupFiltersAndButtons.
        if (v == this.nextButton) {
           new ApplyEffectTask().execute();
        } else if (v == this.backButton) {
            onBackPressed();
        } else if (v == this.undoButton) {
            resetCurrentImage();
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without permissions the layout and views are never set up, which is why onDestroy checks
        // nextButton for null.
        if (com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState.checkPermissions(this)) {
            setContentView(R.layout.activity_effect);
            setupFiltersAndButtons();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // nextButton is set only when setup ran, so it guards the other view fields, which are set
        // in the same setup.
        if (this.nextButton != null) {
            this.nextButton.setOnClickListener(null);
            this.backButton.setOnClickListener(null);
            this.effectRecycler.removeAllViews();
            this.effectRecycler.getRecycledViewPool().clear();
            gallery = null;
            galleryAdapter = null;
            effectAdapter = null;
            gpuImage = null;
            filterList = null;
        }
        // Asks for a garbage collection after the references are dropped, as setupViews does.
        java.lang.Runtime.getRuntime().gc();
    }
}
