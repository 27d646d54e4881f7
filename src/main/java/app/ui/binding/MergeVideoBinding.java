/*
 * Binds the activity_merge_video layout, whose root is a LinearLayout, to eight typed child
 * fields. Both inflate overloads inflate the layout and pass its root to bind, and bind can also
 * be called on an existing root. bind looks up each child in a fixed order. It returns a fully
 * filled instance or throws naming the first id it could not find. None of the fields can be null
 * once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class MergeVideoBinding {
    /**
     * Unlike the other bindings, this root is a LinearLayout. Inflating a layout whose root is
     * another class fails at the cast in bind.
     */
    private final LinearLayout rootView;
    public final LinearLayout linearLayout2;
    public final LinearLayout llBannerContainer;
    public final RecyclerView recyclerView;
    public final RelativeLayout rlBannerContainer;
    public final ImageView save;
    /**
     * Bound as a Toolbar. HomeBinding binds the same id, toolbar_layout, as a RelativeLayout, so
     * the type in each binding must follow its own layout file, not the id name.
     */
    public final Toolbar toolbarLayout;
    public final TextView tvAdLabel;
    public final VideoView videoView;

    /**
     * Private. Only bind calls it, after every view has been found.
     */
    private MergeVideoBinding(LinearLayout rootView, LinearLayout linearLayout2, LinearLayout llBannerContainer,
            RecyclerView recyclerView, RelativeLayout rlBannerContainer, ImageView save, Toolbar toolbarLayout,
            TextView tvAdLabel, VideoView videoView) {
        this.rootView = rootView;
        this.linearLayout2 = linearLayout2;
        this.llBannerContainer = llBannerContainer;
        this.recyclerView = recyclerView;
        this.rlBannerContainer = rlBannerContainer;
        this.save = save;
        this.toolbarLayout = toolbarLayout;
        this.tvAdLabel = tvAdLabel;
        this.videoView = videoView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching.
     */
    public static MergeVideoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MergeVideoBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not the parent, comes back. Attaching
        // is left to the addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_merge_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MergeVideoBinding bind(View rootView) {
        // Set before each lookup, so when a lookup breaks out, it holds the id that was missing.
        int id;
        // Each null result breaks out of this block to the throw.
        missingId: {
            id = R.id.linearLayout2;
            LinearLayout linearLayout2 = rootView.findViewById(R.id.linearLayout2);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = R.id.llBannerContainer;
            LinearLayout llBannerContainer = rootView.findViewById(R.id.llBannerContainer);
            if (llBannerContainer == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.rl_banner_container;
            RelativeLayout rlBannerContainer = rootView.findViewById(R.id.rl_banner_container);
            if (rlBannerContainer == null) {
                break missingId;
            }

            id = R.id.save;
            ImageView save = rootView.findViewById(R.id.save);
            if (save == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            // Resolves toolbar_layout as a Toolbar. If the layout holds another class under this
            // id, the assignment throws ClassCastException rather than the missing-view message.
            Toolbar toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.tvAdLabel;
            TextView tvAdLabel = rootView.findViewById(R.id.tvAdLabel);
            if (tvAdLabel == null) {
                break missingId;
            }

            id = R.id.video_view;
            VideoView videoView = rootView.findViewById(R.id.video_view);
            if (videoView == null) {
                break missingId;
            }

            // The root cast happens only after all eight lookups have succeeded.
            return new MergeVideoBinding((LinearLayout) rootView, linearLayout2, llBannerContainer, recyclerView,
                    rlBannerContainer, save, toolbarLayout, tvAdLabel, videoView);
        }
        // Reports just the first missing id in lookup order, as a package:type/entry name from
        // getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
