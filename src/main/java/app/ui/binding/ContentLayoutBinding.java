/*
 * Wraps an already-inflated RelativeLayout as a binding with no child lookups; it rejects a null
 * root, and any other view type fails on the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;

import java.util.Objects;

public final class ContentLayoutBinding {
    private final RelativeLayout rootLayout;

    private ContentLayoutBinding(RelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    public static ContentLayoutBinding bind(View rootView) {
        // Fails fast with the message "rootView" before the cast is attempted.
        Objects.requireNonNull(rootView, "rootView");
        return new ContentLayoutBinding((RelativeLayout) rootView);
    }
}
