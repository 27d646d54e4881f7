// Stand-in for the QuadFlask colour picker (com.flask.colorpicker), which no registry serves:
// a plain dialog listing `density` colours of the hue wheel plus black and white, each shown in
// its own colour; the positive button hands on the checked one.
package com.flask.colorpicker.builder;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

public class ColorPickerDialogBuilder {
    private final AlertDialog.Builder builder;
    private int density = 10;
    private int selected;
    private Integer[] colors;
    private OnColorSelectedListener selectedListener;

    private ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
    }

    public static ColorPickerDialogBuilder with(Context context) {
        return new ColorPickerDialogBuilder(context);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    /**
     * The wheel type is ignored; this stub always shows a text list rather than the library's
     * drawn wheel.
     */
    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE wheelType) {
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(String text, final ColorPickerClickListener listener) {
        builder.setPositiveButton(text, (dialog, which) -> listener.onClick(dialog, colors[selected], colors));
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
        return this;
    }

    public AlertDialog build() {
        // Here density counts the listed hues, with black and white added; in the library it sets
        // how many colour dots fill the drawn wheel.
        colors = new Integer[density + 2];
        CharSequence[] names = new CharSequence[colors.length];
        for (int i = 0; i < colors.length; i++) {
            if (i < density) {
                colors[i] = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            } else {
                colors[i] = i == density ? Color.BLACK : Color.WHITE;
            }
            SpannableString name = new SpannableString(String.format("\u25A0 #%06X", colors[i] & 0xFFFFFF));
            name.setSpan(new ForegroundColorSpan(colors[i]), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            names[i] = name;
        }
        builder.setSingleChoiceItems(names, selected, (dialog, which) -> {
            selected = which;
            if (selectedListener != null) {
                selectedListener.onColorSelected(colors[which]);
            }
        });
        return builder.create();
    }
}
