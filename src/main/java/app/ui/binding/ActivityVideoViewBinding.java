/*
 * Holds typed references to the thirteen child views of the activity_video_view layout, whose root
 * is a ConstraintLayout. Among them are an ExoPlayer PlayerView, a SeekBar with start and end time
 * labels, a play button and ad containers. inflate builds the view tree and passes its root to
 * bind. bind finds every child by id before calling the private constructor, so a returned
 * instance never holds a null field. The first view that is absent aborts binding with a
 * NullPointerException whose message carries that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class ActivityVideoViewBinding {
    /**
     * Kept private and returned by getRoot; it is the root passed to bind, cast to
     * ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;
    public final ImageView btnPlay;
    public final TextView endTimeMixPlayer;
    /**
     * fbNativeAdContainer, nativeAdContainerAd, tvLoadingAdLabel and video_view are the same R.id
     * values used by ActivityVideoToGifBinding. Ids are shared across the package's layouts, and
     * the view type found for each one depends on the layout being bound.
     */
    public final NativeAdLayout fbNativeAdContainer;
    public final ImageView gifView;
    /**
     * Looked up under the id ivShare.
     */
    public final ImageView shareIcon;
    public final LinearLayout layoutController;
    /**
     * Looked up under the id linear.
     */
    public final LinearLayout linearLayout;
    public final SeekBar mixPlayerSeekbar;
    public final CardView nativeAdContainerAd;
    public final TextView startTimeMixPlayer;
    public final Toolbar toolbar;
    /**
     * Looked up under the id tvLoadingAdLabel.
     */
    public final TextView loadingAdLabel;
    /**
     * Here video_view is cast to an ExoPlayer PlayerView, while ActivityVideoToGifBinding reads
     * the same id as a VideoView. Swapping layouts between the two bindings would fail with a
     * ClassCastException at the lookup.
     */
    public final PlayerView videoView;

    private ActivityVideoViewBinding(ConstraintLayout rootLayout,
                                     ImageView btnPlay,
                                     TextView endTimeMixPlayer,
                                     NativeAdLayout fbNativeAdContainer,
                                     ImageView gifView,
                                     ImageView shareIcon,
                                     LinearLayout layoutController,
                                     LinearLayout linearLayout,
                                     SeekBar mixPlayerSeekbar,
                                     CardView nativeAdContainerAd,
                                     TextView startTimeMixPlayer,
                                     Toolbar toolbar,
                                     TextView loadingAdLabel,
                                     PlayerView videoView) {
        this.rootLayout = rootLayout;
        this.btnPlay = btnPlay;
        this.endTimeMixPlayer = endTimeMixPlayer;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.gifView = gifView;
        this.shareIcon = shareIcon;
        this.layoutController = layoutController;
        this.linearLayout = linearLayout;
        this.mixPlayerSeekbar = mixPlayerSeekbar;
        this.nativeAdContainerAd = nativeAdContainerAd;
        this.startTimeMixPlayer = startTimeMixPlayer;
        this.toolbar = toolbar;
        this.loadingAdLabel = loadingAdLabel;
        this.videoView = videoView;
    }

    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Uses a null parent: the root's XML layout attributes have no parent to generate LayoutParams
     * from, and nothing is attached.
     */
    public static ActivityVideoViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached even when attachToParent is true, so the returned root is always the
        // layout's own root. When a parent is given, it is still used to build LayoutParams.
        View root = inflater.inflate(R.layout.activity_video_view, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true; otherwise this line throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The thirteen lookups run in a fixed order: btn_play, end_time_mix_player,
     * fbNativeAdContainer, gif_view, ivShare, layout_controller, linear, mixPlayerSeekbar,
     * nativeAdContainerAd, start_time_mix_player, toolbar, tvLoadingAdLabel, video_view. Each one
     * runs only after the previous view was found. Each findViewById searches the whole subtree
     * under rootView, so the views may sit at any depth. A found view of the wrong class throws a
     * ClassCastException at its assignment rather than the NullPointerException below.
     */
    public static ActivityVideoViewBinding bind(View rootView) {
        int id = R.id.btn_play;
        ImageView btnPlay = rootView.findViewById(id);
        if (btnPlay != null) {
            id = R.id.end_time_mix_player;
            TextView endTimeMixPlayer = rootView.findViewById(id);
            if (endTimeMixPlayer != null) {
                id = R.id.fbNativeAdContainer;
                NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
                if (fbNativeAdContainer != null) {
                    id = R.id.gif_view;
                    ImageView gifView = rootView.findViewById(id);
                    if (gifView != null) {
                        id = R.id.ivShare;
                        ImageView shareIcon = rootView.findViewById(id);
                        if (shareIcon != null) {
                            id = R.id.layout_controller;
                            LinearLayout layoutController = rootView.findViewById(id);
                            if (layoutController != null) {
                                id = R.id.linear;
                                LinearLayout linearLayout = rootView.findViewById(id);
                                if (linearLayout != null) {
                                    id = R.id.mixPlayerSeekbar;
                                    SeekBar mixPlayerSeekbar = rootView.findViewById(id);
                                    if (mixPlayerSeekbar != null) {
                                        id = R.id.nativeAdContainerAd;
                                        CardView nativeAdContainerAd = rootView.findViewById(id);
                                        if (nativeAdContainerAd != null) {
                                            id = R.id.start_time_mix_player;
                                            TextView startTimeMixPlayer = rootView.findViewById(id);
                                            if (startTimeMixPlayer != null) {
                                                // Example: if the layout lacks a toolbar, the ten
                                                // lookups before this one succeed, id is left at
                                                // R.id.toolbar, the last two views are never
                                                // searched, and the thrown message names toolbar.
                                                id = R.id.toolbar;
                                                Toolbar toolbar = rootView.findViewById(id);
                                                if (toolbar != null) {
                                                    id = R.id.tvLoadingAdLabel;
                                                    TextView loadingAdLabel = rootView.findViewById(id);
                                                    if (loadingAdLabel != null) {
                                                        id = R.id.video_view;
                                                        PlayerView videoView = rootView.findViewById(id);
                                                        if (videoView != null) {
                                                            // Reached only when all thirteen lookups returned a
                                                            // view. The cast requires the root to be a
                                                            // ConstraintLayout and throws a ClassCastException
                                                            // otherwise.
                                                            return new ActivityVideoViewBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    btnPlay,
                                                                    endTimeMixPlayer,
                                                                    fbNativeAdContainer,
                                                                    gifView,
                                                                    shareIcon,
                                                                    layoutController,
                                                                    linearLayout,
                                                                    mixPlayerSeekbar,
                                                                    nativeAdContainerAd,
                                                                    startTimeMixPlayer,
                                                                    toolbar,
                                                                    loadingAdLabel,
                                                                    videoView);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Uses whichever id was assigned last, which is always the one whose lookup returned null.
        // getResourceName renders it as a package:id/entry string.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
