/*
 * Renders slide transition frames sized AppConstants.videoWidth by videoHeight: each frame gets
 * the shared background, then the given bitmap shifted by pixel offsets in a named direction.
 * TransitionMode.prepare resets the static camera, matrix and tiling settings and calls
 * prepareTiles. TransitionMode.render turns a frame counter into an angle and offsets with
 * setAngle, then calls drawFrame. All fields are static, so every caller shares them and each
 * frame uses the values from the latest setAngle.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.transition;

import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util.BackgroundHolder;

import app.display.AppConstants;

public class FlipTransition {
    private static int columnWidth;
    private static int rowHeight;
    private static Bitmap[][] tiles;
    public static float scale = 22.0f;
    /**
     * Steps for a quarter turn: 22 gives 21, so counter 21 in setAngle reaches 90 degrees.
     */
    public static int steps = (((int) scale) - 1);
    /**
     * 1 selects full-height columns in prepareTiles; any other value selects full-width rows.
     */
    public static int vertical = 0;
    private static Camera camera = new Camera();
    private static Matrix matrix = new Matrix();
    public static TransitionMode mode;
    final static Paint paint = new Paint();
    /**
     * Offsets and angle are written by setAngle and read by drawFrame on the next render.
     */
    private static float offsetY = 0;
    private static float offsetX = 0;
    private static float angle = 0;
    private static int tileCount = 8;


    /**
     * Paints the background and then bitmap, moved by the current offsets according to direction;
     * every branch ends with canvas.restore to balance the save at the start.
     */
    private static void drawFrame(Bitmap bitmap, Bitmap bitmapNew, Canvas canvas, boolean fromLeft, int counter, String direction) {
        canvas.save();
        // Saving and restoring the camera around each rotation stops rotations from piling up
        // across frames on this static camera.
        camera.save();

        // fromLeft true leaves the camera unrotated; otherwise it turns about the Y axis by the
        // current angle.
        if (fromLeft) {
            camera.rotateY(0);

        } else {
            camera.rotateY(angle);

        }

        camera.getMatrix(matrix);
        camera.restore();
        matrix.preTranslate(0, 0);
        matrix.postTranslate(0, 0);
        canvas.drawBitmap(BackgroundHolder.background, matrix, paint);

        Matrix cornerMatrix;
        // left: the half-height shifts centre the camera matrix vertically and the image moves
        // offsetX pixels right, e.g. 360 px for counter 7 at width 1080.
        if (direction != null && direction.equalsIgnoreCase("left")) {
            matrix.reset();
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(0, -AppConstants.videoHeight / 2);
            matrix.postTranslate(offsetX, AppConstants.videoHeight / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
            return;

        } else if (direction != null && direction.equalsIgnoreCase("right")) {
            matrix.reset();
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            // right: same as left, but the image moves offsetX pixels left.
            matrix.preTranslate(-offsetX, -AppConstants.videoHeight / 2);
            matrix.postTranslate(0, AppConstants.videoHeight / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
            return;

        } else if (direction != null && direction.equalsIgnoreCase("up")) {
            matrix.reset();
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            // up: centred horizontally, the image moves offsetY pixels down; bottom below moves it
            // offsetY up.
            matrix.preTranslate(-AppConstants.videoWidth / 2, offsetY);
            matrix.postTranslate(AppConstants.videoWidth / 2, 0);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
            return;

        } else if (direction != null && direction.equalsIgnoreCase("bottom")) {
            matrix.reset();
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(-AppConstants.videoWidth / 2, -offsetY);
            matrix.postTranslate(AppConstants.videoWidth / 2, 0);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
            return;

        } else if (direction != null && direction.equalsIgnoreCase("topleft")) {
            // Corner directions use a fresh identity matrix, so no camera rotation applies;
            // topleft moves right by offsetX and down by offsetY, and the other corners flip those
            // signs.
            cornerMatrix = new Matrix();
            cornerMatrix.preTranslate(0, offsetY);
            cornerMatrix.postTranslate(offsetX, 0);
        } else if (direction != null && direction.equalsIgnoreCase("topright")) {
            cornerMatrix = new Matrix();
            cornerMatrix.preTranslate(-offsetX, offsetY);
            cornerMatrix.postTranslate(0, 0);

        } else if (direction != null && direction.equalsIgnoreCase("bottomleft")) {
            cornerMatrix = new Matrix();
            cornerMatrix.preTranslate(0, -offsetY);
            cornerMatrix.postTranslate(offsetX, 0);
        } else if (direction != null && direction.equalsIgnoreCase("bottomright")) {
            cornerMatrix = new Matrix();
            cornerMatrix.preTranslate(-offsetX, -offsetY);
            cornerMatrix.postTranslate(0, 0);

        } else {
            // Any other direction slides in like "left", without resetting the matrix first
            camera.save();
            camera.getMatrix(matrix);
            camera.restore();
            matrix.preTranslate(0, -AppConstants.videoHeight / 2);
            matrix.postTranslate(offsetX, AppConstants.videoHeight / 2);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();
            return;
        }
        canvas.drawBitmap(bitmap, cornerMatrix, paint);
        canvas.restore();
    }

    /**
     * Copies the rect-sized region starting at x, y; Bitmap.createBitmap throws
     * IllegalArgumentException if it runs past the source edges.
     */
    private static Bitmap cropTile(Bitmap source, int x, int y, Rect rect) {
        return Bitmap.createBitmap(source, x, y, rect.width(), rect.height());
    }

    /**
     * Records the mode and, when either video dimension is positive, divides the width or height
     * into tileCount strips; integer division drops the remainder, e.g. width 1085 over 8 gives
     * 135 px.
     */
    public static void prepareTiles(Bitmap bitmap, Bitmap bitmapNew, TransitionMode transitionMode) {
        mode = transitionMode;
        if (AppConstants.videoHeight > 0 || AppConstants.videoWidth > 0) {
            tiles = new Bitmap[2][tileCount];
            columnWidth = AppConstants.videoWidth / tileCount;
            rowHeight = AppConstants.videoHeight / tileCount;
            int j = 0;
            while (j < 2) {
                int k = 0;
                while (k < tileCount) {
                    if (vertical == 1) {
                        Rect column = new Rect(columnWidth * k, 0, columnWidth * (k + 1), AppConstants.videoHeight);
                        cropTile(bitmap, columnWidth * k, 0, column);
                    } else {
                        Rect row = new Rect(0, rowHeight * k, AppConstants.videoWidth, rowHeight * (k + 1));
                        cropTile(bitmap, 0, rowHeight * k, row);
                    }
                    tiles[j][k] = bitmap;
                    k++;
                }
                j++;
            }
        }
    }

    public static enum TransitionMode {
        From_Left("From_Left") {
            // render: sets angle and offsets for counter, then draws into a new video-sized
            // ARGB_8888 frame that the caller owns; passing true keeps the camera unrotated.
            @Override
            public Bitmap render(Bitmap bitmap, Bitmap bitmapNew, int counter, String direction) {
                mode = this;
                setAngle(counter);
                Bitmap frame = Bitmap.createBitmap(AppConstants.videoWidth, AppConstants.videoHeight, Bitmap.Config.ARGB_8888);
                drawFrame(bitmap, bitmapNew, new Canvas(frame), true, counter, direction);
                return frame;
            }

            // prepare: restores eight row tiles and a fresh camera and matrix, discarding state
            // left by earlier transitions, then builds tiles.
            @Override
            public void prepare(Bitmap bitmap, Bitmap bitmapNew, int counter) {
                mode = this;
                tileCount = 8;
                vertical = 0;
                camera = new Camera();
                matrix = new Matrix();
                prepareTiles(bitmap, bitmapNew, this);
            }
        };

        String value;

        private TransitionMode(String str) {
            this.value = "";
            this.value = str;
        }

        public abstract Bitmap render(Bitmap bitmap, Bitmap bitmapNew, int counter, String direction);


        public abstract void prepare(Bitmap bitmap, Bitmap bitmapNew, int counter);
    }


    /**
     * Maps counter linearly onto 0 to 90 degrees over steps, then scales height and width by
     * angle/90: counter 7 gives 30 degrees and offsets of one third; counters above steps push the
     * image beyond the frame.
     */
    public static void setAngle(int counter) {
        angle = (((float) counter) * 90.0f) / ((float) steps);
        offsetY = (angle / 90.0f) * ((float) AppConstants.videoHeight);
        offsetX = (angle / 90.0f) * ((float) AppConstants.videoWidth);

    }

    static {
        // Configures the shared paint used by every drawBitmap call: black, anti-aliased,
        // fill-and-stroke.
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
