/*
 * Turns a content or file Uri into a filesystem path string, or null when none is found. Document
 * Uris from the external storage, downloads and media providers are first rewritten into a form
 * the content resolver can answer. Any content Uri is then queried for its _data column, while a
 * file Uri returns its path directly. The three is...Document helpers only compare the Uri
 * authority.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class FilePathUtils {
    @SuppressLint({"NewApi"})
    public static String getFilePath(Context context, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context.getApplicationContext(), uri)) {
            if (isExternalStorageDocument(uri)) {
                // A document id such as primary:DCIM/a.jpg keeps only the part after the colon and
                // joins it to the primary external storage directory, so the volume name is not
                // used.
                String[] parts = DocumentsContract.getDocumentId(uri).split(":");
                return Environment.getExternalStorageDirectory() + "/" + parts[1];
            }
            if (isDownloadsDocument(uri)) {
                // A numeric id becomes a row of the public downloads collection; a non-numeric id
                // leaves the document Uri unchanged, and that Uri is queried below.
                try {
                    uri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(DocumentsContract.getDocumentId(uri)).longValue());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            } else if (isMediaDocument(uri)) {
                // An id such as image:42 selects the images collection and the row with _id 42; an
                // unrecognised type keeps the document Uri but still applies the _id selection.
                String[] split = DocumentsContract.getDocumentId(uri).split(":");
                String type = split[0];
                if ("image".equals(type)) {
                    uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(type)) {
                    uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(type)) {
                    uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                selectionArgs = new String[]{split[1]};
                selection = "_id=?";
            }
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            // An empty result, a missing _data column or any other exception yields null; the
            // cursor is closed on every path.
            try (Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null)) {
                int columnIndexOrThrow = cursor.getColumnIndexOrThrow("_data");
                if (!cursor.moveToFirst()) {
                    return null;
                }
                return cursor.getString(columnIndexOrThrow);
            } catch (Exception ignored) {
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }
}
