/*
 * Gives typed access to the views of the activity_home layout through public final fields, so
 * callers skip repeated lookups. A caller either inflates the layout with one of the two inflate
 * methods, which both end in bind, or hands an already inflated root straight to bind. bind looks
 * up ten child views in a fixed order and builds an instance only when each one is found. The
 * first absent id stops the work with a NullPointerException that names it. The root must be a
 * RelativeLayout, because bind casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class HomeBinding {
    /**
     * Private and reached only through getRoot. It holds the same view that was passed to bind,
     * cast to RelativeLayout.
     */
    private final RelativeLayout rootView;
    public final NativeAdLayout fbNativeAdContainer;
    public final CardView mainCard2;
    public final LinearLayout mainbuttonLayout;
    public final LinearLayout moretoolsLayout;
    public final CardView nativeAdContainerAd;
    public final ImageView removedButton;
    public final RelativeLayout toolbarLayout;
    public final TextView tvLoadingAdLabel;
    public final TextView txtCreate;
    public final TextView txtCreate2;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private HomeBinding(RelativeLayout rootView, NativeAdLayout fbNativeAdContainer, CardView mainCard2,
            LinearLayout mainbuttonLayout, LinearLayout moretoolsLayout, CardView nativeAdContainerAd,
            ImageView removedButton, RelativeLayout toolbarLayout, TextView tvLoadingAdLabel,
            TextView txtCreate, TextView txtCreate2) {
        this.rootView = rootView;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.mainCard2 = mainCard2;
        this.mainbuttonLayout = mainbuttonLayout;
        this.moretoolsLayout = moretoolsLayout;
        this.nativeAdContainerAd = nativeAdContainerAd;
        this.removedButton = removedButton;
        this.toolbarLayout = toolbarLayout;
        this.tvLoadingAdLabel = tvLoadingAdLabel;
        this.txtCreate = txtCreate;
        this.txtCreate2 = txtCreate2;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is never
     * attached.
     */
    public static HomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passes false even when attachToParent is true. With attachToRoot true, the inflater
        // would return the parent rather than the inflated layout, and bind needs the layout's own
        // root. A non-null parent is still used to build the root's layout params. Attaching is
        // done by the explicit addView below.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after attaching, so if an id is missing, the exception is thrown with the
        // root already added to the parent.
        return bind(root);
    }

    public static HomeBinding bind(View rootView) {
        // Before each lookup, id is set to the resource id being looked up, so after a break it
        // names the view that was not found.
        int id;
        // Labeled block. Each failed lookup breaks out to the throw below and skips the
        // constructor. When every lookup succeeds, the method returns from inside the block.
        missingId: {
            id = R.id.fbNativeAdContainer;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(R.id.fbNativeAdContainer);
            if (fbNativeAdContainer == null) {
                break missingId;
            }

            id = R.id.main_card2;
            CardView mainCard2 = rootView.findViewById(R.id.main_card2);
            if (mainCard2 == null) {
                break missingId;
            }

            id = R.id.mainbuttonLayout;
            LinearLayout mainbuttonLayout = rootView.findViewById(R.id.mainbuttonLayout);
            if (mainbuttonLayout == null) {
                break missingId;
            }

            id = R.id.moretoolsLayout;
            LinearLayout moretoolsLayout = rootView.findViewById(R.id.moretoolsLayout);
            if (moretoolsLayout == null) {
                break missingId;
            }

            id = R.id.nativeAdContainerAd;
            CardView nativeAdContainerAd = rootView.findViewById(R.id.nativeAdContainerAd);
            if (nativeAdContainerAd == null) {
                break missingId;
            }

            id = R.id.removedButton;
            ImageView removedButton = rootView.findViewById(R.id.removedButton);
            if (removedButton == null) {
                break missingId;
            }

            id = R.id.toolbar_layout;
            RelativeLayout toolbarLayout = rootView.findViewById(R.id.toolbar_layout);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.tvLoadingAdLabel;
            TextView tvLoadingAdLabel = rootView.findViewById(R.id.tvLoadingAdLabel);
            if (tvLoadingAdLabel == null) {
                break missingId;
            }

            id = R.id.txt_create;
            TextView txtCreate = rootView.findViewById(R.id.txt_create);
            if (txtCreate == null) {
                break missingId;
            }

            id = R.id.txt_create2;
            TextView txtCreate2 = rootView.findViewById(R.id.txt_create2);
            if (txtCreate2 == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout. It is
            // reached only after all ten lookups have succeeded.
            return new HomeBinding((RelativeLayout) rootView, fbNativeAdContainer, mainCard2, mainbuttonLayout,
                    moretoolsLayout, nativeAdContainerAd, removedButton, toolbarLayout, tvLoadingAdLabel,
                    txtCreate, txtCreate2);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry form for the message. Only the first missing view in lookup order is
        // reported, even when several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
