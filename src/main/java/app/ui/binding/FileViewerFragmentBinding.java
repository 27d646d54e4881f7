/*
 * Binds the fragment_file_viewer layout: a RelativeLayout root and a RecyclerView found under the
 * id recyclerView. inflate produces the tree and bind checks for the list before constructing the
 * instance. contentLayout is not looked up; it is the root itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class FileViewerFragmentBinding {
    private final RelativeLayout rootLayout;
    /**
     * Refers to the same object as rootLayout, not to a separate child view.
     */
    public final RelativeLayout contentLayout;
    public final RecyclerView recyclerView;

    private FileViewerFragmentBinding(RelativeLayout rootLayout,
                                      RelativeLayout contentLayout,
                                      RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static FileViewerFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so bind always receives this layout's own root.
        View root = inflater.inflate(R.layout.fragment_file_viewer, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static FileViewerFragmentBinding bind(View rootView) {
        // The root is cast before the list lookup, so a root that is not a RelativeLayout fails
        // with a ClassCastException before any missing-view check.
        RelativeLayout contentLayout = (RelativeLayout) rootView;
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
        }
        // The root appears twice on purpose: as rootLayout and again as contentLayout.
        return new FileViewerFragmentBinding((RelativeLayout) rootView, contentLayout, recyclerView);
    }
}
