/*
 * Works out how many degrees an image must be turned and turns a Bitmap by that angle. The angle
 * comes either from the orientation tag stored in the image file or from the orientation column of
 * the content provider behind the Uri. getRotation picks the source by its flag and logs the
 * result. Both readers fall back to 0 on any failure, so the value can go straight to
 * rotateBitmap, where 0 means no work is done.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.exif;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

@SuppressWarnings("WeakerAccess")
public final class ImageRotation {
	private final static String TAG = "b";

	/**
	 * With exif true the tag is read from the file named by the Uri's path; otherwise the
	 * orientation column is queried through the ContentResolver.
	 */
	public static int getRotation(Context context, Uri imageUri, boolean exif) {
		int rotation;
		if (exif)
			rotation = readExifOrientation(context, imageUri);
		else
			rotation = queryOrientation(context, imageUri);
		Log.i(TAG, "Image rotation: " + rotation);
		return rotation;
	}

	@SuppressWarnings("deprecation")
	private static int readExifOrientation(Context context, Uri imageUri) {
		int rotation = 0;
	    try {
			context.getContentResolver().notifyChange(imageUri, null);
			// The Uri's path component is handed to ExifInterface as a plain file system path.
			ExifInterface exif = new ExifInterface(imageUri.getPath());
			int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

			// Only the three plain rotation tags map to degrees. Normal, missing, mirrored or
			// transposed tags leave rotation at 0, as does any exception raised above.
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90: 
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
	    return rotation;
	}

	private static int queryOrientation(Context context, Uri imageUri) {
		final String[] cols = { MediaStore.Images.ImageColumns.ORIENTATION };
		int rotation = 0;
		Cursor cursor = null;
		try {
			// The method returns 0 when the provider gives no cursor, has no rows, or throws. The
			// finally block closes the cursor on every path.
			cursor = context.getContentResolver().query(imageUri, cols, null, null, null);
			if (cursor != null && cursor.moveToFirst())
				rotation = cursor.getInt(cursor.getColumnIndex(cols[0]));
		} catch (Exception e) {
			// ignore
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return rotation;
	}

	public static Bitmap rotateBitmap(Bitmap bitmap, int rotationAngle) {
		if (bitmap == null)
			return null;

		if (rotationAngle != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotationAngle);
			// Turning a 400x300 bitmap by 90 degrees yields a new 300x400 bitmap, with filtering
			// to smooth the resampled pixels. At angle 0 the input object itself is returned.
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		}
		return bitmap;
	}

}
