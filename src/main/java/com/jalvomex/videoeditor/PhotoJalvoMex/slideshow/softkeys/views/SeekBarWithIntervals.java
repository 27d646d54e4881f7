/*
 * Stacks a row of equally weighted labels above a plain SeekBar in a vertical LinearLayout.
 * setIntervals rebuilds the labels and sets the bar's max to one less than their count, so each
 * whole progress value is one interval. getProgress and setProgress pass straight through to the
 * bar.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

import java.util.List;

/** A seek bar that stops only at its intervals, with the interval labels (R.id.intervals) above it. */
public class SeekBarWithIntervals extends LinearLayout {
    private final RelativeLayout intervals;
    private final LinearLayout labels;
    private final SeekBar seekBar;

    public SeekBarWithIntervals(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        intervals = new RelativeLayout(context);
        intervals.setId(R.id.intervals);
        labels = new LinearLayout(context);
        intervals.addView(labels, new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        seekBar = new SeekBar(context);
        addView(intervals, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setIntervals(List<String> names) {
        // Old labels are removed first, so calling setIntervals again replaces the row instead of
        // adding to it.
        labels.removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(names.get(i));
            // The first label is aligned to the start and the last to the end, with the rest
            // centred, so the outer labels sit over the ends of the bar.
            label.setGravity(i == 0 ? Gravity.START : i == names.size() - 1 ? Gravity.END : Gravity.CENTER_HORIZONTAL);
            // Width 0 with weight 1 divides the row equally among the labels.
            labels.addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        // Three names give max 2, meaning stops 0, 1 and 2; an empty list gives max 0.
        seekBar.setMax(Math.max(0, names.size() - 1));
    }

    public int getProgress() {
        return seekBar.getProgress();
    }

    public void setProgress(int progress) {
        seekBar.setProgress(progress);
    }
}
