/*
 * Stand-in for the CrystalRangeSeekbar library (not served): a plain two-thumb range bar. The
 * thumb nearest a touch follows it; the listener gets the range as whole numbers (Long), at once
 * when it is set and on each change.
 */
package com.crystal.crystalrangeseekbar.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener;

public class CrystalRangeSeekbar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float minValue = 0, maxValue = 100, selectedMin = 0, selectedMax = 100;
    private OnRangeSeekbarChangeListener listener;

    /**
     * Only View's own attributes are applied; the library's own XML attributes for range, colours
     * and thumbs are ignored here, unlike CrystalRangeSeekbar, which reads them.
     */
    public CrystalRangeSeekbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CrystalRangeSeekbar setMinValue(float value) {
        minValue = value;
        selectedMin = value;
        invalidate();
        return this;
    }

    public CrystalRangeSeekbar setMaxValue(float value) {
        maxValue = value;
        selectedMax = value;
        invalidate();
        return this;
    }

    public void setOnRangeSeekbarChangeListener(OnRangeSeekbarChangeListener listener) {
        this.listener = listener;
        notifyRange();
    }

    private void notifyRange() {
        if (listener != null) listener.valueChanged(Math.round((double) selectedMin), Math.round((double) selectedMax));
    }

    private float toX(float value) {
        float span = maxValue - minValue;
        return getPaddingLeft() + (span <= 0 ? 0 : (value - minValue) / span) * (getWidth() - getPaddingLeft() - getPaddingRight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f, r = getHeight() / 4f;
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(toX(minValue), y - 4, toX(maxValue), y + 4, paint);
        paint.setColor(Color.rgb(0x3F, 0x51, 0xB5));
        canvas.drawRect(toX(selectedMin), y - 4, toX(selectedMax), y + 4, paint);
        canvas.drawCircle(toX(selectedMin), y, r, paint);
        canvas.drawCircle(toX(selectedMax), y, r, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float usable = getWidth() - getPaddingLeft() - getPaddingRight();
        if (usable <= 0) return false;
        float fraction = Math.max(0, Math.min(1, (event.getX() - getPaddingLeft()) / usable));
        float value = minValue + fraction * (maxValue - minValue);
        if (Math.abs(value - selectedMin) <= Math.abs(value - selectedMax)) selectedMin = Math.min(value, selectedMax);
        else selectedMax = Math.max(value, selectedMin);
        invalidate();
        notifyRange();
        return true;
    }
}
