/*
 * Supplies boom-menu circle button builders whose icons cycle through five share drawables, with
 * the place in the cycle kept in static state.
 */
package com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.slideshows.util;

import com.nightonke.boommenu.BoomButtons.SimpleCircleButton;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public class IconRotator {
    private static int[] galleryIcons = {R.drawable.ic_gallery};
    private static IconRotator instance = new IconRotator();
    private static int shareIndex = 0;
    private static int[] shareIcons = {R.drawable.ic_facebook, R.drawable.ic_instagram, R.drawable.ic_email, R.drawable.ic_whatsapp, R.drawable.ic_new_share};
    private static int cycleCount = 0;

    private IconRotator() {
    }

    /**
     * The index wraps before it is read, so calls return the five icons in order and the sixth
     * call starts again with the first.
     */
    static int nextShareIcon() {
        if (shareIndex >= shareIcons.length) {
            shareIndex = 0;
        }
        return shareIcons[shareIndex++];
    }

    public static SimpleCircleButton.Builder newButtonBuilder() {
        return new SimpleCircleButton.Builder().normalImageRes(nextShareIcon());
    }
}
