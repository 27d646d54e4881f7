/*
 * Base type for a transformable sticker: subclasses supply size, drawable and drawing, while this
 * class keeps the transform matrix and derives corners, centre, rotation and hit tests from it.
 * Points are built in the sticker's own coordinates, from 0,0 to width,height, then mapped through
 * the matrix into screen space. Subclasses must create the matrix before any mapping method runs.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

public abstract class Sticker {

    private String tag;
    /**
     * Scratch buffer, overwritten on every matrix read.
     */
    private float[] matrixValues = new float[9];

    protected Matrix matrix;
    protected boolean mirrored;

    public Sticker() {
    }

    public abstract void draw(Canvas canvas);

    public abstract  Drawable getDrawable();

    public abstract  int getWidth();

    public abstract  int getHeight();

    public void setMirrored(boolean mirrored) {
        this.mirrored = mirrored;
    }

   
    /**
     * Corners come as x,y pairs ordered top-left, top-right, bottom-left, bottom-right; when
     * mirrored, left and right swap within each row, so a 100-wide sticker starts with 100,0
     * instead of 0,0.
     */
    public float[] getCorners() {
        if (!mirrored) {
            return new float[]{
                    0, 0,
                    getWidth(), 0,
                    0, getHeight(),
                    getWidth(), getHeight(),
            };
        } else {
            return new float[]{
                    getWidth(), 0,
                    0, 0,
                    getWidth(), getHeight(),
                    0, getHeight(),
            };
        }
    }

    /**
     * @return center of the sticker in its own, unmapped coordinates
     */
    public PointF getCenter() {
        // Integer division: a 101 by 51 sticker gives 50,25.
        return new PointF(getWidth() / 2 , getHeight() / 2);
    }

    public float getRotation() {
        return computeRotation(matrix);
    }

    public float[] getMappedCorners() {
        float[] tempRect = new float[8];
        matrix.mapPoints(tempRect, getCorners());
        return tempRect;
    }

    public float[] mapPoints(float[] src) {
        float[] tempRect = new float[src.length];
        matrix.mapPoints(tempRect, src);
        return tempRect;
    }

    public PointF getMappedCenter() {
        PointF center = getCenter();
        float[] point = { center.x, center.y };
        point = mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private float getMatrixValue(Matrix matrix, int valueIndex) {
        matrix.getValues(matrixValues);
        return matrixValues[valueIndex];
    }

    private float computeRotation(Matrix matrix) {
        // For a pure rotation by t degrees the matrix holds cos t in MSCALE_X and -sin t in
        // MSKEW_X, so the negated atan2 returns t; at 90 degrees, atan2(-1, 0) gives -90, negated
        // to 90.
        return (float) -(Math.atan2(getMatrixValue(matrix, Matrix.MSKEW_X), getMatrixValue(matrix, Matrix.MSCALE_X)) * (180 / Math.PI));
    }

    public boolean containsPoint(float x, float y) {
        Matrix rotateMatrix = new Matrix();
        rotateMatrix.setRotate(-getRotation()); /* Counter-rotate the point by current rotation. */
        float[] tempPoint = new float[2];
        float[] tempDst = new float[8];
        // Undoing the rotation makes the mapped box axis-aligned again, so a plain rectangle test
        // on its bounds against the equally rotated touch point decides the hit; scale and
        // translation stay applied.
        rotateMatrix.mapPoints(tempDst, getMappedCorners());
        rotateMatrix.mapPoints(tempPoint, new float[]{x, y});
        return BoundsUtils.getBounds(tempDst).contains(tempPoint[0], tempPoint[1]);
    }

    /**
     * Release any resources held by this sticker.
     */
    public void release() {
    }

    /**
     * Returns the live matrix, so changes made through it affect every later mapping and draw.
     */
    public Matrix getMatrix() {
        return matrix;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public boolean isMirrored() {
        return mirrored;
    }
}
