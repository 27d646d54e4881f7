/*
 * Binds the activity_merge_audio layout to typed fields holding its root and nine child views, so
 * screen code can use them directly. inflate creates the view tree and hands its root to bind.
 * bind checks each child id in turn and cancels the whole binding on the first one it cannot find.
 * The root view is exposed twice: through getRoot and through the public mainRelativeLayout field.
 * Both refer to the same RelativeLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class MergeAudioBinding {
    /**
     * Root as given to bind, after the cast. getRoot returns it.
     */
    private final RelativeLayout rootView;
    public final FrameLayout adLayoutContainer;
    public final CardView card1;
    /**
     * Bound as a LinearLayout, while card1 is a CardView. Each declared type must match the view
     * class used in the layout, or the assignment in bind throws ClassCastException.
     */
    public final LinearLayout card2;
    public final NativeAdLayout fbNativeAdContainer;
    // The root view itself, exposed as a field as well
    public final RelativeLayout mainRelativeLayout;
    public final LinearLayout mainlayout;
    public final RecyclerView musicRecycler;
    public final CardView nativeAdContainerAd;
    public final Toolbar toolbar;
    public final TextView tvLoadingAdLabel;

    /**
     * Private, so bind is the only way to build an instance. mainRelativeLayout arrives as the
     * same object as rootView.
     */
    private MergeAudioBinding(RelativeLayout rootView, FrameLayout adLayoutContainer, CardView card1,
            LinearLayout card2, NativeAdLayout fbNativeAdContainer, RelativeLayout mainRelativeLayout,
            LinearLayout mainlayout, RecyclerView musicRecycler,
            CardView nativeAdContainerAd, Toolbar toolbar, TextView tvLoadingAdLabel) {
        this.rootView = rootView;
        this.adLayoutContainer = adLayoutContainer;
        this.card1 = card1;
        this.card2 = card2;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.mainRelativeLayout = mainRelativeLayout;
        this.mainlayout = mainlayout;
        this.musicRecycler = musicRecycler;
        this.nativeAdContainerAd = nativeAdContainerAd;
        this.toolbar = toolbar;
        this.tvLoadingAdLabel = tvLoadingAdLabel;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
     * attached.
     */
    public static MergeAudioBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static MergeAudioBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the layout's own root, which bind
        // casts. When attachToParent is true, the explicit addView below attaches it, and parent
        // must then be non-null.
        View root = inflater.inflate(R.layout.activity_merge_audio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MergeAudioBinding bind(View rootView) {
        // Tracks the id of the current lookup so the throw below can name the view that failed.
        int id;
        // A break from any failed lookup jumps past the return to the throw, so no partly filled
        // binding is ever built.
        missingId: {
            id = R.id.ad_layout_container;
            FrameLayout adLayoutContainer = rootView.findViewById(R.id.ad_layout_container);
            if (adLayoutContainer == null) {
                break missingId;
            }

            id = R.id.card1;
            CardView card1 = rootView.findViewById(R.id.card1);
            if (card1 == null) {
                break missingId;
            }

            id = R.id.card2;
            LinearLayout card2 = rootView.findViewById(R.id.card2);
            if (card2 == null) {
                break missingId;
            }

            id = R.id.fbNativeAdContainer;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(R.id.fbNativeAdContainer);
            if (fbNativeAdContainer == null) {
                break missingId;
            }

            // The root is cast in the middle of the lookups, with no null check and no change to
            // id. If the root is not a RelativeLayout, a ClassCastException is thrown after the
            // first four lookups have passed, instead of the missing-view message.
            RelativeLayout mainRelativeLayout = (RelativeLayout) rootView;

            id = R.id.mainlayout;
            LinearLayout mainlayout = rootView.findViewById(R.id.mainlayout);
            if (mainlayout == null) {
                break missingId;
            }

            id = R.id.music_recycler;
            RecyclerView musicRecycler = rootView.findViewById(R.id.music_recycler);
            if (musicRecycler == null) {
                break missingId;
            }

            id = R.id.nativeAdContainerAd;
            CardView nativeAdContainerAd = rootView.findViewById(R.id.nativeAdContainerAd);
            if (nativeAdContainerAd == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvLoadingAdLabel;
            TextView tvLoadingAdLabel = rootView.findViewById(R.id.tvLoadingAdLabel);
            if (tvLoadingAdLabel == null) {
                break missingId;
            }

            // mainRelativeLayout is passed twice, filling both the private root and the public
            // field. getRoot() and mainRelativeLayout therefore return the same object.
            return new MergeAudioBinding(mainRelativeLayout, adLayoutContainer, card1, card2, fbNativeAdContainer,
                    mainRelativeLayout, mainlayout, musicRecycler, nativeAdContainerAd, toolbar, tvLoadingAdLabel);
        }
        // Reached only when a lookup broke out. Only the first missing id in lookup order is
        // reported.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
