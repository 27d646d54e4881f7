/*
 * Static fields act as a hand-off area between the slideshow screens: one screen writes values
 * such as the crop Uri and index, then starts the next, which reads them. Nothing here resets
 * them, so a writer must set every field its reader uses, or stale values from an earlier run are
 * read. The class also holds a storage permission check and a helper for a blocking progress
 * dialog.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.MediaItem;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.TextItem;

import java.util.ArrayList;

/**
 * Values the slideshow screens hand to each other: the crop source and result, the texts and
 * stickers of the start and end slides, the transition slots and the screen flags.
 */
public class AppState {
    /** Non-zero: the photo picker may open. */
    public static int imageState = 1;

    // start and end slides
    public static boolean addEndSlide, fromCustomSlide, skipStickerUpdate;
    /**
     * True when the crop came from the slide editor's gallery; CropFragment then finishes
     * AlbumImagesActivity and PhotoPickupActivity. SelectedPhotoArrangeActivity sets it to false.
     */
    public static boolean slideImagePick;
    public static Bitmap backgroundBitmap;
    /**
     * CropFragment loads the photo from this Uri when its view is created.
     */
    public static Uri cropImageUri;
    /**
     * Incremented by CropFragment just before each crop is saved.
     */
    public static int cropSuffix;
    /**
     * Index in the AppConstants image list of the photo being cropped.
     */
    public static int selectedIndex;
    /**
     * StickerActivity sets stickerDrawable to the chosen sticker before it finishes.
     */
    public static Drawable stickerDrawable, textDrawable;
    /**
     * Both lists are created once and live as long as the process, and they are never replaced
     * here.
     */
    public static ArrayList<TextItem> startTextItems = new ArrayList<>();
    public static ArrayList<TextItem> endTextItems = new ArrayList<>();
    public static TextItem editingItem;
    public static boolean editStartSticker, editEndSticker;
    public static boolean isEditingText, isEditingExisting, isEditingEnd;
    public static int startTextIndex, endTextIndex;
    public static int colorIndex, fontIndex;
    /**
     * 0xFF000000 is opaque black in ARGB.
     */
    public static int textColor = 0xFF000000, fontColor = 0xFF000000;
    public static Typeface pendingFont;
    public static String fontName, pendingText;

    // screen flags
    public static boolean fontScreenOpen, isRunning, pickerStarted, selectionStarted, isEffectListOpen;

    // preview: transitions, filters, music
    public static ArrayList<MediaItem> transitionList = new ArrayList<>();
    public static int selectedEffectPosition, selectedMusicPosition, currentIndex;
    public static boolean isChanged, isTransitionChanged, isFilterChanged, isFrameChanged, isImageChanged, needsRefresh;
    public static boolean isTwoDTransition, isThreeDTransition, isGlTransition;

    /** The slideshow screens work on the device's photos: storage access must be granted. */
    public static boolean checkPermissions(Activity activity) {
        // Either permission is enough: the result is true when write or read storage access is
        // granted.
        return ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static ProgressDialog showProgressDialog(Activity activity) {
        ProgressDialog dialog = new ProgressDialog(activity);
        dialog.setMessage("Please wait...");
        // The dialog cannot be cancelled, so the caller must dismiss the returned dialog or it
        // stays on screen.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
