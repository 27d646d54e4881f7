/*
 * Wraps the fragment_photo_list layout: a FrameLayout root holding one required RecyclerView,
 * found under the recyclerPhotos id. inflate passes the parent only for layout params, attaches
 * the view by hand when asked, then calls bind. bind throws a NullPointerException naming the id
 * if the list is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class PhotoListBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView photoList;

    private PhotoListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView photoList) {
        this.rootView = rootView;
        this.photoList = photoList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PhotoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent with a null parent fails at addView with a NullPointerException.
        View view = inflater.inflate(R.layout.fragment_photo_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static PhotoListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.recyclerPhotos;
            RecyclerView photoList = rootView.findViewById(R.id.recyclerPhotos);
            if (photoList == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a FrameLayout, even though the list
            // itself was found.
            return new PhotoListBinding((FrameLayout) rootView, photoList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
