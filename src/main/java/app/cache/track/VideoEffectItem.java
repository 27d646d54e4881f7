/*
 * A plain mutable holder for one filter-strip entry, with no behaviour beyond storing its values.
 */
package app.cache.track;

import android.net.Uri;

/** One entry of the video filter strip: its icon, its label and whether it is the chosen one. */
public class VideoEffectItem {
    private Uri icon;
    private String label;
    /**
     * Starts false, so an entry is chosen only after setSelected(true).
     */
    private boolean selected;

    public void setIcon(Uri icon) {
        this.icon = icon;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
