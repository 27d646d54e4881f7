/*
 * Draws every sticker in list order with the selected one framed. Touches become selection,
 * delete, text edit, drag, or scale with rotation. The list, selection and text items come through
 * overridable hooks backed here by statics and AppState, so EndStickerView can swap in end-slide
 * storage and keep this logic. Each sticker keeps its placement in its own Matrix: addSticker and
 * replace set it, and touch moves add further transforms to it. All StickerView instances of this
 * class share the same stickers.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.StickerViewStartSlide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.activities.FontActivity;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.common.AppState;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.model.TextItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stickers and texts over the start slide. A tap selects a sticker and a drag moves it; the
 * selected one has three handles: delete (top left), edit text (top right) and scale/rotate
 * (bottom right). Stickers stay index-aligned with the slide's text items.
 */
public class StickerView extends View {
    /**
     * Static, so it outlives the view and is shared by every instance; null means nothing is
     * selected.
     */
    public static Sticker currentSticker;
    public static List<Sticker> stickerList = new ArrayList<>();

    /**
     * Handles are drawn with this radius but react within 1.5 times it, so a touch 45 px from a
     * corner still counts.
     */
    private static final float HANDLE_RADIUS = 30;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint editPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * True from a down on the scale handle until the gesture ends.
     */
    private boolean zooming;
    /**
     * The previous touch point; each move applies only the change since then.
     */
    private float lastX, lastY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.RED);
        editPaint.setColor(0xFFFF9800);
        zoomPaint.setColor(Color.GREEN);
    }

    /**
     * These hooks are for subclasses; the base versions use this class's statics and the
     * start-slide state in AppState.
     */
    protected List<? extends Sticker> stickers() {
        return stickerList;
    }

    protected Sticker current() {
        return currentSticker;
    }

    protected void setCurrent(Sticker sticker) {
        currentSticker = sticker;
    }

    @SuppressWarnings("unchecked")
    private List<Sticker> list() {
        return (List<Sticker>) stickers();
    }

    protected ArrayList<TextItem> textItems() {
        return AppState.startTextItems;
    }

    /** Marks the text at index as the one being edited, for FontActivity. */
    protected void markEditing(int index) {
        AppState.editStartSticker = true;
        AppState.isEditingExisting = true;
        AppState.startTextIndex = index;
    }

    /** Adds the sticker in the middle of the view, shrunk to fit, and selects it. */
    public void addSticker(Sticker sticker) {
        float scale = 1f;
        if (getWidth() > 0 && getHeight() > 0 && sticker.getWidth() > 0 && sticker.getHeight() > 0) {
            // Fits the sticker into half the view on each side, never enlarging it: a 600x400
            // sticker in an 800x800 view gets min(1, 400/600, 400/400) ≈ 0.667. Before layout,
            // when the view has zero size, the scale stays 1.
            scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        }
        Matrix matrix = sticker.getMatrix();
        // Any earlier transform of the sticker is discarded.
        matrix.reset();
        matrix.postScale(scale, scale);
        // Centres the scaled sticker: in that example x = (800 - 400) / 2 = 200 and y = (800 -
        // 266.7) / 2 ≈ 266.7.
        matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        list().add(sticker);
        setCurrent(sticker);
        // postInvalidate works from any thread, so stickers can also be added from background
        // work.
        postInvalidate();
    }

    /** Puts the sticker in place of the selected one, at its position. */
    public void replace(Sticker sticker) {
        Sticker old = current();
        int index = list().indexOf(old);
        // With no selection, or a selection that is not in the list, nothing is replaced.
        if (index < 0) {
            return;
        }
        PointF center = old.getMappedCenter();
        // Copies the old scale and rotation, then shifts by the difference of the mapped centres,
        // so a sticker of another size stays centred on the same point.
        sticker.getMatrix().set(old.getMatrix());
        PointF newCenter = sticker.getMappedCenter();
        sticker.getMatrix().postTranslate(center.x - newCenter.x, center.y - newCenter.y);
        // Keeps the same index, so stickers stay aligned with the text items.
        list().set(index, sticker);
        setCurrent(sticker);
        postInvalidate();
    }

    /** Deselects; safe off the UI thread (the slides are captured from a background task). */
    public void clearSelection() {
        setCurrent(null);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Later stickers paint over earlier ones, which matches the top-first hit test in
        // onTouchEvent.
        for (Sticker sticker : stickers()) {
            sticker.draw(canvas);
        }
        Sticker selected = current();
        if (selected != null) {
            // The border runs through pairs 0-1, 2-3, 6-7, 4-5 and back, so the pairs are the top
            // left, top right, bottom left and bottom right corners.
            float[] c = selected.getMappedCorners();
            canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
            canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
            canvas.drawLine(c[6], c[7], c[4], c[5], borderPaint);
            canvas.drawLine(c[4], c[5], c[0], c[1], borderPaint);
            // The filled circles are drawn first, then white outlines over them.
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, deletePaint);
            canvas.drawCircle(c[2], c[3], HANDLE_RADIUS, editPaint);
            canvas.drawCircle(c[6], c[7], HANDLE_RADIUS, zoomPaint);
            canvas.drawCircle(c[0], c[1], HANDLE_RADIUS, borderPaint);
            canvas.drawCircle(c[2], c[3], HANDLE_RADIUS, borderPaint);
            canvas.drawCircle(c[6], c[7], HANDLE_RADIUS, borderPaint);
        }
    }

    private static boolean near(float x, float y, float cx, float cy) {
        // The reach is 1.5 × 30 = 45 px: a touch offset (30, 36) from a corner is about 46.9 px
        // away and misses.
        return Math.hypot(x - cx, y - cy) <= HANDLE_RADIUS * 1.5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        Sticker selected = current();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts as a drag unless the down lands on the scale handle.
                zooming = false;
                if (selected != null) {
                    float[] c = selected.getMappedCorners();
                    int index = list().indexOf(selected);
                    // Handles are tested in the order delete, edit, scale, so where they overlap
                    // on a small sticker, delete wins.
                    if (near(x, y, c[0], c[1])) {
                        list().remove(index);
                        // A text item is removed only when one exists at the sticker's index.
                        if (index < textItems().size()) {
                            textItems().remove(index);
                        }
                        setCurrent(null);
                        invalidate();
                        return true;
                    } else if (near(x, y, c[2], c[3])) {
                        // Only stickers tagged text_sticker open FontActivity, but the press on
                        // the handle is used up for all stickers.
                        if ("text_sticker".equals(selected.getTag())) {
                            markEditing(index);
                            getContext().startActivity(new Intent(getContext(), FontActivity.class));
                        }
                        return true;
                    } else if (near(x, y, c[6], c[7])) {
                        zooming = true;
                    }
                }
                // A down away from the handles selects the topmost sticker under the point,
                // scanning from the end of the list; a miss clears the selection.
                if (!zooming) {
                    Sticker hit = null;
                    for (int i = stickers().size() - 1; i >= 0 && hit == null; i--) {
                        if (stickers().get(i).containsPoint(x, y)) {
                            hit = stickers().get(i);
                        }
                    }
                    setCurrent(hit);
                }
                lastX = x;
                lastY = y;
                invalidate();
                // Returning false when nothing is selected declines the gesture, so no move events
                // follow.
                return current() != null;
            case MotionEvent.ACTION_MOVE:
                if (selected != null) {
                    if (zooming) {
                        PointF center = selected.getMappedCenter();
                        // Scaling uses the ratio of the distances from the sticker's centre:
                        // moving from 100 px away to 150 px away scales by 1.5 about the centre.
                        float oldDistance = (float) Math.hypot(lastX - center.x, lastY - center.y);
                        float newDistance = (float) Math.hypot(x - center.x, y - center.y);
                        // Scaling is skipped when the last point was exactly on the centre, which
                        // avoids dividing by zero.
                        if (oldDistance > 0) {
                            float scale = newDistance / oldDistance;
                            selected.getMatrix().postScale(scale, scale, center.x, center.y);
                        }
                        // The rotation is the change, in degrees, of the touch's angle around the
                        // centre between the two points.
                        double angle = Math.toDegrees(Math.atan2(y - center.y, x - center.x) - Math.atan2(lastY - center.y, lastX - center.x));
                        selected.getMatrix().postRotate((float) angle, center.x, center.y);
                    } else {
                        // A drag moves the sticker by the change since the last event.
                        selected.getMatrix().postTranslate(x - lastX, y - lastY);
                    }
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            // Up, cancel and any other action end scaling but keep the selection.
            default:
                zooming = false;
                return true;
        }
    }
}
