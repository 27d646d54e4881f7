/*
 * Binds the activity_output_folder layout, a RelativeLayout root holding seven required child
 * views, to typed fields. inflate creates the view tree and passes its root to bind, which any
 * caller with an already inflated root can also use directly. bind checks each id in a fixed order
 * and throws on the first one it cannot find, so every field of a built instance is set. The
 * TabLayout and ViewPager2 are only found and stored, not connected to each other.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class OutputFolderBinding {
    /**
     * The root given to bind, cast to RelativeLayout and returned by getRoot.
     */
    private final RelativeLayout rootView;
    public final CardView card1;
    public final LinearLayout llBannerContainer;
    public final RelativeLayout rlBannerContainer;
    public final TabLayout tabs;
    public final Toolbar toolbar;
    public final TextView tvAdLabel;
    public final ViewPager2 viewPager;

    /**
     * Private, so only bind creates instances, after every view has been found.
     */
    private OutputFolderBinding(RelativeLayout rootView, CardView card1, LinearLayout llBannerContainer,
            RelativeLayout rlBannerContainer, TabLayout tabs, Toolbar toolbar, TextView tvAdLabel,
            ViewPager2 viewPager) {
        this.rootView = rootView;
        this.card1 = card1;
        this.llBannerContainer = llBannerContainer;
        this.rlBannerContainer = rlBannerContainer;
        this.tabs = tabs;
        this.toolbar = toolbar;
        this.tvAdLabel = tvAdLabel;
        this.viewPager = viewPager;
    }

    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so nothing is attached and no parent layout params are applied.
     */
    public static OutputFolderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OutputFolderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that the layout's own root is returned for bind. The addView
        // below attaches it when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.activity_output_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OutputFolderBinding bind(View rootView) {
        // Updated before each lookup, so after a break it holds the id that was missing.
        int id;
        // A failed lookup breaks to the throw below, and the constructor is skipped.
        missingId: {
            id = R.id.card1;
            CardView card1 = rootView.findViewById(R.id.card1);
            if (card1 == null) {
                break missingId;
            }

            id = R.id.llBannerContainer;
            LinearLayout llBannerContainer = rootView.findViewById(R.id.llBannerContainer);
            if (llBannerContainer == null) {
                break missingId;
            }

            id = R.id.rl_banner_container;
            RelativeLayout rlBannerContainer = rootView.findViewById(R.id.rl_banner_container);
            if (rlBannerContainer == null) {
                break missingId;
            }

            id = R.id.tabs;
            TabLayout tabs = rootView.findViewById(R.id.tabs);
            if (tabs == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = rootView.findViewById(R.id.toolbar);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvAdLabel;
            TextView tvAdLabel = rootView.findViewById(R.id.tvAdLabel);
            if (tvAdLabel == null) {
                break missingId;
            }

            // Last lookup. Reaching the return means all seven views were found.
            id = R.id.view_pager;
            ViewPager2 viewPager = rootView.findViewById(R.id.view_pager);
            if (viewPager == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout. This runs
            // after the lookups.
            return new OutputFolderBinding((RelativeLayout) rootView, card1, llBannerContainer, rlBannerContainer, tabs,
                    toolbar, tvAdLabel, viewPager);
        }
        // Names only the first missing id in lookup order, converted by getResourceName.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
