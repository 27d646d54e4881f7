/*
 * Wraps the fragment_video_list layout: a FrameLayout root and one required RecyclerView, stored
 * as videoList. inflate hands off to bind, which throws a NullPointerException naming the id if
 * the list is missing.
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

public final class VideoListBinding {
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final RecyclerView videoList;

    private VideoListBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView videoList) {
        this.rootView = rootView;
        this.videoList = videoList;
    }

    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_video_list, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static VideoListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The list is found under the recyclerPhotos id, so the fragment_video_list layout
            // must declare a view with that id for bind to succeed.
            id = R.id.recyclerPhotos;
            RecyclerView videoList = rootView.findViewById(R.id.recyclerPhotos);
            if (videoList == null) {
                break missingId;
            }

            // The root must be a FrameLayout, or this cast throws ClassCastException after the
            // lookup has already succeeded.
            return new VideoListBinding((FrameLayout) rootView, videoList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
