/*
 * Binds the fragment_all_list layout, a FrameLayout root holding one RecyclerView found under the
 * id recyclerPhotos. inflate creates the tree and passes its root to bind, which checks that the
 * list exists before building the instance.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class AllListFragmentBinding {
    private final FrameLayout rootLayout;
    public final RecyclerView recyclerPhotos;

    private AllListFragmentBinding(FrameLayout rootLayout, RecyclerView recyclerPhotos) {
        this.rootLayout = rootLayout;
        this.recyclerPhotos = recyclerPhotos;
    }

    public FrameLayout getRoot() {
        return rootLayout;
    }

    public static AllListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, so bind gets the layout's root; the optional add to parent follows.
        View root = inflater.inflate(R.layout.fragment_all_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static AllListFragmentBinding bind(View rootView) {
        // There is only one required child, so the id is used directly instead of a tracking
        // variable.
        RecyclerView recyclerPhotos = rootView.findViewById(R.id.recyclerPhotos);
        if (recyclerPhotos == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerPhotos)));
        }
        // The cast throws a ClassCastException if the root is not a FrameLayout.
        return new AllListFragmentBinding((FrameLayout) rootView, recyclerPhotos);
    }
}
