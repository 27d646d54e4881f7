/*
 * Adds no behaviour to CardView; the two constructors allow it to be created in code and inflated
 * from XML.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

/** The card of a slide thumbnail; the adapters size it from the screen height. */
public class ScaleCardLayout extends CardView {
    public ScaleCardLayout(Context context) {
        super(context);
    }

    public ScaleCardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
