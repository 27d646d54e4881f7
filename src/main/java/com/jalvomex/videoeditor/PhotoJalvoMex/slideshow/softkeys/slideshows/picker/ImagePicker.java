/*
 * Makes the gallery pick the chooser's main intent and offers camera capture as an extra option.
 * The camera writes into a fixed file in the cache directory through the app's FileProvider.
 * getPickedImageUri reads the result: a data Uri means the gallery was used, and otherwise the
 * camera file is used if it exists.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.picker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Asks for one image from the camera or the gallery in a chooser, and gives back its Uri: the
 * gallery's content Uri, or the file the camera wrote.
 */
public class ImagePicker {
    public static final int PICK_IMAGE_REQUEST = 234;
    private static final String CAMERA_FILE = "camera_image.jpg";

    private static File cameraFile(Context context) {
        return new File(context.getCacheDir(), CAMERA_FILE);
    }

    public static void pickImage(Activity activity, String chooserTitle) {
        File photo = cameraFile(activity);
        // Deleting any earlier capture first means the existence check in getPickedImageUri only
        // finds a file written by this pick.
        photo.delete();
        // The authority is the package name plus ".provider", and it must match the FileProvider
        // declared by the app.
        Uri photoUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", photo);
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent chooser = Intent.createChooser(gallery, chooserTitle);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{camera});
        activity.startActivityForResult(chooser, PICK_IMAGE_REQUEST);
    }

    /** The picked image, or null when the result is not this picker's or nothing was picked. */
    public static Uri getPickedImageUri(Context context, int requestCode, int resultCode, Intent data) {
        if (requestCode != PICK_IMAGE_REQUEST || resultCode != Activity.RESULT_OK) {
            return null;
        }
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        File photo = cameraFile(context);
        // With no data Uri, the result is taken as a camera capture, and the result is null if the
        // camera wrote nothing.
        return photo.exists() ? Uri.fromFile(photo) : null;
    }
}
