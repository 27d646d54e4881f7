package app.display;

/** Attribute sets read with obtainStyledAttributes. */
public class StyleableAttrs {
    /** The background of a Gallery's items. */
    public static final int[] galleryAttrs = {android.R.attr.galleryItemBackground};
}
