/*
 * Turns the project's photos into an MP4. onCreate shows a progress dialog that cannot be
 * cancelled and, on a background thread, loads every photo with loadSlide, draws every frame with
 * renderFrame and writes the frames as numbered JPEGs. Back on the UI thread, encode runs two
 * asynchronous FFmpeg commands: one encodes the frames into a silent video, the other copies it,
 * with the music when Share.audioFilePath is set, to a timestamped file in
 * TempFileManager.projectDir. done closes the dialog and, on success, shows play and share.
 * FinalPreviewActivity uses the same loadSlide and renderFrame, so its preview follows the same
 * timing.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.arthenica.mobileffmpeg.Config;
import com.arthenica.mobileffmpeg.FFmpeg;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.Ads.AdsHelper;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.prefs.ScreenUtils;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.share.Share;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.storage.TempFileManager;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.transition.FlipTransition;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.BackgroundHolder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.display.AppConstants;

/**
 * Renders the slideshow as the preview plays it (each photo held, then its transition, the frame
 * on top) to JPEG frames, encodes them into a video and adds the music, trimmed to the
 * slideshow, as an MP4 in the project's video folder; then offers it to play and share.
 */
public class SaveVideoActivity extends ProgressDialogActivity implements View.OnClickListener {
    public static final int FRAME_RATE = 21;
    public static final int SECONDS_PER_PHOTO = 2;
    /** Each photo: held still, then the last FlipTransition.steps frames slide it out. */
    public static final int FRAMES_PER_PHOTO = FRAME_RATE * SECONDS_PER_PHOTO;
    /**
     * FRAMES_PER_PHOTO is 21 × 2 = 42, and HOLD_FRAMES is 42 minus FlipTransition.steps, the still
     * part of each photo.
     */
    private static final int HOLD_FRAMES = FRAMES_PER_PHOTO - FlipTransition.steps;

    private final AppConstants project = AppConstants.getInstance();
    private TextView statusView;
    /**
     * Set when encode starts; play and share can only be reached once done(true) shows their
     * buttons.
     */
    private String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_video);
        statusView = findViewById(R.id.tvStatus);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.slide2_saving));
        // Not cancelable, so back cannot dismiss the dialog during the render; only done closes
        // it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        for (int id : new int[]{R.id.ivBack, R.id.ivPlay, R.id.ivShare}) {
            findViewById(id).setOnClickListener(this);
        }
        // A copy of the list, so the background thread works on a fixed set of items.
        final List<MediaItem> items = new ArrayList<>(project.getImageList());
        final File overlay = TempFileManager.frameImageFile;
        new Thread(() -> {
            File frames = TempFileManager.getTempDir("frames");
            // The frame overlay is used only if its file exists, and FinalPreviewActivity deletes
            // that file for a new project. decode gives null on a read failure, and then frames
            // render without an overlay.
            boolean written = writeFrames(items, overlay.exists() ? decode(overlay.getAbsolutePath(), new BitmapFactory.Options()) : null, frames);
            // encode and done touch views, so they run on the UI thread.
            runOnUiThread(() -> {
                if (written) {
                    // The video lasts 2 seconds per photo: 5 photos give 10 seconds, which becomes
                    // the -t limit for the music.
                    encode(frames, items.size() * SECONDS_PER_PHOTO);
                } else {
                    done(false);
                }
            });
        }, "slideshow-frames").start();
    }

    /** The photo at path, fitted into the video size, centred, transparent around it. */
    static Bitmap loadSlide(String path) {
        int width = AppConstants.videoWidth, height = AppConstants.videoHeight;
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // inSampleSize doubles while the next halving still covers the video size in both axes.
        // Example with a 4000 × 3000 photo and a 720 × 720 video: 2 gives 2000 × 1500, 4 gives
        // 1000 × 750, and 8 would give a width of 500, so 4 is kept.
        while (bounds.outWidth / (options.inSampleSize * 2) >= width && bounds.outHeight / (options.inSampleSize * 2) >= height) {
            options.inSampleSize *= 2;
        }
        Bitmap photo = decode(path, options);
        Bitmap slide = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // If the file cannot be read, the slide stays fully transparent and no error is raised.
        if (photo != null) {
            // Fit inside, so the smaller ratio wins. Continuing the example, min(720/1000,
            // 720/750) = 0.72 gives 720 × 540, placed 90 pixels from the top.
            float scale = Math.min(width / (float) photo.getWidth(), height / (float) photo.getHeight());
            int w = Math.round(photo.getWidth() * scale), h = Math.round(photo.getHeight() * scale);
            new Canvas(slide).drawBitmap(photo, null, new Rect((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2),
                    new Paint(Paint.FILTER_BITMAP_FLAG));
            photo.recycle();
        }
        return slide;
    }

    /** The image file decoded with the options, null when it cannot be read. */
    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Frame number frame of the slideshow: the background and the photo, which slides out in the
     * direction of its transition during its last FlipTransition.steps frames (not the last photo),
     * and the overlay on top.
     */
    static Bitmap renderFrame(List<Bitmap> slides, List<MediaItem> items, int frame, Bitmap overlay) {
        // Writing s for FlipTransition.steps, frame 83 gives index 1 and 83 % 42 = 41, so step =
        // 41 - (42 - s) = s - 1, the last step of photo 1's transition. Any frame whose remainder
        // is below HOLD_FRAMES gets a negative step and is drawn still.
        int index = frame / FRAMES_PER_PHOTO, step = frame % FRAMES_PER_PHOTO - HOLD_FRAMES;
        Bitmap result;
        // The last photo has no next slide, so it stays still for all its 42 frames.
        if (step < 0 || index + 1 >= slides.size()) {
            result = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            // The background is drawn first, then the slide, whose transparent margins let the
            // background show.
            canvas.drawBitmap(BackgroundHolder.background, 0, 0, null);
            canvas.drawBitmap(slides.get(index), 0, 0, null);
        } else {
            FlipTransition.TransitionMode mode = FlipTransition.TransitionMode.From_Left;
            // prepare is called only at step 0, so a transition's later steps come after its first
            // one, as in both the preview loop and writeFrames.
            if (step == 0) {
                mode.prepare(slides.get(index), slides.get(index + 1), 0);
            }
            // The steps passed to render run from 1 to FlipTransition.steps, and the direction is
            // the effect name of the outgoing photo.
            result = mode.render(slides.get(index), slides.get(index + 1), step + 1, items.get(index).getEffectName());
        }
        if (overlay != null) {
            new Canvas(result).drawBitmap(overlay, 0, 0, null);
        }
        return result;
    }

    /** All frames as frame_00000.jpg onwards; a held photo is written once and copied. */
    private static boolean writeFrames(List<MediaItem> items, Bitmap overlay, File dir) {
        // Old frames are removed first, so a shorter slideshow leaves no extra numbered files for
        // FFmpeg to read.
        TempFileManager.deleteRecursively(dir);
        dir.mkdirs();
        List<Bitmap> slides = new ArrayList<>();
        for (MediaItem item : items) {
            // All slides stay in memory for the whole render, since each transition reads two of
            // them.
            slides.add(loadSlide(item.getImagePath()));
        }
        try {
            File held = null;
            for (int frame = 0; frame < slides.size() * FRAMES_PER_PHOTO; frame++) {
                // Five-digit numbers from 0 with no gaps, matching the frame_%05d.jpg pattern that
                // encode gives FFmpeg; 3 photos give frame_00000 to frame_00125.
                File file = new File(dir, String.format(Locale.US, "frame_%05d.jpg", frame));
                // The same test renderFrame uses for a still frame.
                boolean still = frame % FRAMES_PER_PHOTO < HOLD_FRAMES || frame / FRAMES_PER_PHOTO + 1 >= slides.size();
                // A still frame copies the last still written for the same photo. The check frame
                // % 42 != 0 makes each photo's first frame render anew, since held may still point
                // at the previous photo's file.
                if (still && held != null && frame % FRAMES_PER_PHOTO != 0) {
                    TempFileManager.copyFile(held, file);
                    continue;
                }
                Bitmap bitmap = renderFrame(slides, items, frame, overlay);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                bitmap.recycle();
                // Only a still frame can be reused; after a transition frame, held is cleared.
                held = still ? file : null;
            }
            // No photos means no frames, and that counts as failure.
            return !slides.isEmpty();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The frames become the silent video, which then takes the music, trimmed to its length. */
    private void encode(File frames, int seconds) {
        // The silent render goes to a fixed name in tempVideoDir, which -y overwrites each time.
        File video = new File(TempFileManager.tempVideoDir, "slideshow.mp4");
        TempFileManager.tempVideoDir.mkdirs();
        TempFileManager.projectDir.mkdirs();
        outputPath = new File(TempFileManager.projectDir, "Slideshow_"
                + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4").getAbsolutePath();
        // Reads the JPEG sequence at 21 frames per second and encodes it as MPEG-4 at quality 3 in
        // yuv420p.
        String[] render = {"-y", "-framerate", String.valueOf(FRAME_RATE), "-i", new File(frames, "frame_%05d.jpg").getAbsolutePath(),
                "-c:v", "mpeg4", "-q:v", "3", "-pix_fmt", "yuv420p", video.getAbsolutePath()};
        FFmpeg.executeAsync(render, (id, rc) -> {
            // The JPEGs are deleted whatever the result.
            TempFileManager.deleteRecursively(frames);
            if (rc != Config.RETURN_CODE_SUCCESS) {
                done(false);
                return;
            }
            // The silent render is this project's output until the next slideshow starts.
            ScreenUtils.putString(this, ScreenUtils.outputPathKey, video.getAbsolutePath());
            ScreenUtils.putString(this, ScreenUtils.videoCreatedKey, "true");
            // Without music, the video stream is copied unchanged. With music, video comes from
            // input 0 and audio from input 1, re-encoded to AAC, and -t cuts the output at the
            // slideshow's length, so longer music ends with the last photo.
            String[] merge = Share.audioFilePath == null
                    ? new String[]{"-y", "-i", video.getAbsolutePath(), "-c", "copy", outputPath}
                    : new String[]{"-y", "-i", video.getAbsolutePath(), "-i", Share.audioFilePath, "-map", "0:v", "-map", "1:a",
                    "-c:v", "copy", "-c:a", "aac", "-t", String.valueOf(seconds), outputPath};
            FFmpeg.executeAsync(merge, (id2, rc2) -> done(rc2 == Config.RETURN_CODE_SUCCESS));
        });
    }

    private void done(boolean saved) {
        progressDialog.dismiss();
        statusView.setText(saved ? R.string.slide2_saved : R.string.slide2_save_failed);
        if (saved) {
            // Scanned so the new file appears to apps that read the media store.
            MediaScannerConnection.scanFile(this, new String[]{outputPath}, null, null);
            // Play and share become visible only after a successful save.
            findViewById(R.id.llActions).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            onBackPressed();
        } else if (id == R.id.ivPlay) {
            MyVideoActivity.play(this, outputPath);
        } else if (id == R.id.ivShare) {
            MyVideoActivity.share(this, outputPath);
        }
    }

    @Override
    public void onBackPressed() {
        // Back, from the button or the system, first shows the interstitial; onSaveCallback then
        // finishes.
        AdsHelper.INSTANCE.showInterstitial(this, new SaveVideoCallback(this));
    }

    /** After the interstitial shown on leaving: back to the preview. */
    public void onSaveCallback() {
        finish();
    }
}
