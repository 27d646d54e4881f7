/*
 * Decodes the image, downsampled so that its longer side is at most 2048 pixels, and shows it in
 * CropView. Done goes through StoragePermissions; once write access is granted, the box is mapped
 * back to bitmap pixels, saved as PNG, the gallery screens may be closed, and the bitmap goes to
 * the activity. AppState.cropImageUri must be set before the view is created, and the host must be
 * a CropActivity, because the save casts to it.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.stickers2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.AlbumImagesActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.CropActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.PhotoPickupActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import permissions.dispatcher.PermissionRequest;

/**
 * Crops the photo at AppState.cropImageUri to a square: the box starts as the largest centred
 * square and can be moved (drag inside) and resized (drag its lower right corner). Done writes the
 * PNG to the CropActivity's crop path and hands the bitmap to the activity.
 */
public class CropFragment extends Fragment {
    /**
     * Longest side allowed after decoding; the sample size doubles until the image fits within it.
     */
    private static final int MAX_SIDE = 2048;
    private CropView cropView;

    public static CropFragment newInstance() {
        return new CropFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_crop, container, false);
        // loadImage may return null; CropView then draws nothing, and crop returns null.
        cropView = new CropView(requireContext(), loadImage());
        ((FrameLayout) view.findViewById(R.id.crop_container)).addView(cropView);
        // Saving waits for the permission flow, which ends in onWritePermissionGranted once access
        // is granted.
        view.findViewById(R.id.btn_crop_done).setOnClickListener(v -> StoragePermissions.requestStorage(this));
        view.findViewById(R.id.btn_crop_cancel).setOnClickListener(v -> requireActivity().onBackPressed());
        return view;
    }

    private Bitmap loadImage() {
        try {
            // The first pass reads only the dimensions, without allocating pixels, so the second
            // decode can choose its sample size.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = requireContext().getContentResolver().openInputStream(AppState.cropImageUri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Example: for a 5000 by 3000 photo, 5000/1 and 5000/2 are both above 2048, so the
            // loop stops at 4 and decodes a 1250 by 750 bitmap.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            // The stream is opened again because the bounds pass has already consumed the first
            // one.
            try (InputStream in = requireContext().getContentResolver().openInputStream(AppState.cropImageUri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    void onWritePermissionGranted() {
        // Null when the image failed to load or the view was never measured.
        Bitmap cropped = cropView.crop();
        if (cropped == null) {
            Toast.makeText(requireContext(), "Image could not be loaded", Toast.LENGTH_SHORT).show();
            return;
        }
        CropActivity activity = (CropActivity) requireActivity();
        // Incremented before getCropImagePath is called, so each save sees a new value.
        AppState.cropSuffix++;
        File file = new File(activity.getCropImagePath());
        // Creates the folder of the target path if it does not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The album screens of the slide editor's gallery are done once the photo is cropped.
        if (AppState.slideImagePick) {
            if (AlbumImagesActivity.instance != null) {
                AlbumImagesActivity.instance.finish();
            }
            if (PhotoPickupActivity.instance != null) {
                PhotoPickupActivity.instance.finish();
            }
        }
        // Runs whether or not the write above succeeded, since the catch only logs.
        activity.onBitmapCropped(cropped);
    }

    void showWriteRationale(PermissionRequest request) {
        // Allow continues the pending permission request, and Deny cancels it.
        new AlertDialog.Builder(requireContext())
                .setMessage("Storage access is needed to save the cropped photo.")
                .setPositiveButton("Allow", (dialog, which) -> request.proceed())
                .setNegativeButton("Deny", (dialog, which) -> request.cancel())
                .show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 with the first permission granted starts the save; a denial does
        // nothing.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            onWritePermissionGranted();
        }
    }

    /** Shows the photo fitted in the view, with the square crop box over it. */
    static class CropView extends View {
        /**
         * Distance in view pixels from the lower right corner that still starts a resize; it is
         * also the smallest side the box can have.
         */
        private static final float HANDLE = 48;
        private final Bitmap bitmap;
        private final RectF imageRect = new RectF();
        private RectF box;
        private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint shadePaint = new Paint();
        private boolean resizing;
        private float lastX, lastY;

        CropView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(4);
            boxPaint.setColor(Color.WHITE);
            // Half-transparent black that dims the photo outside the box.
            shadePaint.setColor(0x88000000);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (bitmap == null || w == 0 || h == 0) {
                return;
            }
            // The smaller ratio fits the whole bitmap in the view. Example: a 1000 by 500 view and
            // a 2000 by 2000 bitmap give scale min(0.5, 0.25) = 0.25, an image rect from 250,0 to
            // 750,500, and a 500-pixel box that fills it.
            float scale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            float iw = bitmap.getWidth() * scale, ih = bitmap.getHeight() * scale;
            imageRect.set((w - iw) / 2, (h - ih) / 2, (w + iw) / 2, (h + ih) / 2);
            float side = Math.min(iw, ih);
            // The box is rebuilt on every size change, so earlier moves and resizes are lost.
            box = new RectF(imageRect.centerX() - side / 2, imageRect.centerY() - side / 2, imageRect.centerX() + side / 2, imageRect.centerY() + side / 2);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null || box == null) {
                return;
            }
            canvas.drawBitmap(bitmap, null, imageRect, null);
            // Four strips are drawn: above and below the box across the image width, then left and
            // right at the box's height, so the box area itself stays undimmed.
            canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, box.top, shadePaint);
            canvas.drawRect(imageRect.left, box.bottom, imageRect.right, imageRect.bottom, shadePaint);
            canvas.drawRect(imageRect.left, box.top, box.left, box.bottom, shadePaint);
            canvas.drawRect(box.right, box.top, imageRect.right, box.bottom, shadePaint);
            canvas.drawRect(box, boxPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (box == null) {
                return false;
            }
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A resize starts only when the touch lands within HANDLE of the lower right
                    // corner on both axes; any other touch moves the box, even one outside it.
                    resizing = Math.abs(x - box.right) < HANDLE && Math.abs(y - box.bottom) < HANDLE;
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (resizing) {
                        // The top-left corner stays fixed, and the side follows the farther finger
                        // offset, floored at HANDLE and capped to stay in the image. Example: with
                        // the box at 250,0 and the finger at 600,400, max(350, 400) gives 400,
                        // under the cap of 500.
                        float side = Math.max(HANDLE, Math.max(x - box.left, y - box.top));
                        side = Math.min(side, Math.min(imageRect.right - box.left, imageRect.bottom - box.top));
                        box.right = box.left + side;
                        box.bottom = box.top + side;
                    } else {
                        // Each delta is clamped between the gaps to the image edges (at most 0 on
                        // the left and top, at least 0 on the right and bottom), so the box never
                        // leaves the image.
                        float dx = Math.max(imageRect.left - box.left, Math.min(imageRect.right - box.right, x - lastX));
                        float dy = Math.max(imageRect.top - box.top, Math.min(imageRect.bottom - box.bottom, y - lastY));
                        box.offset(dx, dy);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                default:
                    // Other actions, such as ACTION_UP, are still consumed so the gesture keeps
                    // reaching this view.
                    return true;
            }
        }

        /** The part of the photo under the box, at the photo's resolution. */
        Bitmap crop() {
            if (bitmap == null || box == null) {
                return null;
            }
            // View-to-bitmap factor. It is the same on both axes because the fit keeps the aspect
            // ratio: in the example above, 2000/500 = 4, so the full box gives left 0, top 0 and
            // side 2000.
            float scale = bitmap.getWidth() / imageRect.width();
            int left = Math.max(0, Math.round((box.left - imageRect.left) * scale));
            int top = Math.max(0, Math.round((box.top - imageRect.top) * scale));
            int side = Math.round(box.width() * scale);
            // Rounding can push the square a pixel past the bitmap edge, and the cap keeps
            // createBitmap within bounds.
            side = Math.min(side, Math.min(bitmap.getWidth() - left, bitmap.getHeight() - top));
            return Bitmap.createBitmap(bitmap, left, top, side, side);
        }
    }
}
