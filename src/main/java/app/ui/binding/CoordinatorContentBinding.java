/*
 * Binds a CoordinatorLayout root that contains a content_layout view and a toolbar. The content
 * view is wrapped in a nested ContentLayoutBinding, so it must itself be a RelativeLayout. As in
 * the other bindings, id tracks the lookup in progress, so a missing view raises a
 * NullPointerException naming that view's id.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class CoordinatorContentBinding {
    private final CoordinatorLayout rootLayout;
    public final ContentLayoutBinding contentLayout;
    public final Toolbar toolbar;

    private CoordinatorContentBinding(CoordinatorLayout rootLayout,
                                      ContentLayoutBinding contentLayout,
                                      Toolbar toolbar) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.toolbar = toolbar;
    }

    public static CoordinatorContentBinding bind(View rootView) {
        int id = R.id.content_layout;
        View contentView = rootView.findViewById(id);
        if (contentView != null) {
            // The nested binding is built before the toolbar is looked up. A content_layout that
            // is not a RelativeLayout therefore throws a ClassCastException even if the toolbar is
            // also missing.
            ContentLayoutBinding contentLayoutBinding = ContentLayoutBinding.bind(contentView);
            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(id);
            if (toolbar != null) {
                return new CoordinatorContentBinding(
                        (CoordinatorLayout) rootView,
                        contentLayoutBinding,
                        toolbar);
            }
        }
        // Names content_layout if that lookup failed, and otherwise toolbar.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
