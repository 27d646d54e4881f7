/*
 * Holds typed references to the six child views of the activity_video_to_gif layout, whose root is
 * a RelativeLayout. inflate builds the view tree and hands its root to bind. bind looks up each
 * child by id and calls the private constructor only once all of them are found, so every public
 * field of a returned instance is non-null. A missing view stops construction with a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class ActivityVideoToGifBinding {
    /**
     * Exposed only through getRoot; it is the same object that was passed to bind, cast to
     * RelativeLayout.
     */
    private final RelativeLayout rootLayout;
    public final FrameLayout adLayoutContainer;
    public final NativeAdLayout fbNativeAdContainer;
    /**
     * Looked up under the id imageView5, which does not match the field name.
     */
    public final ImageView adImage;
    public final CardView nativeAdContainerAd;
    public final TextView loadingAdLabel;
    public final VideoView videoView;

    private ActivityVideoToGifBinding(RelativeLayout rootLayout,
                                      FrameLayout adLayoutContainer,
                                      NativeAdLayout fbNativeAdContainer,
                                      ImageView adImage,
                                      CardView nativeAdContainerAd,
                                      TextView loadingAdLabel,
                                      VideoView videoView) {
        this.rootLayout = rootLayout;
        this.adLayoutContainer = adLayoutContainer;
        this.fbNativeAdContainer = fbNativeAdContainer;
        this.adImage = adImage;
        this.nativeAdContainerAd = nativeAdContainerAd;
        this.loadingAdLabel = loadingAdLabel;
        this.videoView = videoView;
    }

    public RelativeLayout getRoot() {
        return rootLayout;
    }

    /**
     * Passes a null parent, so the inflated root gets no LayoutParams from a parent and is
     * attached nowhere.
     */
    public static ActivityVideoToGifBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityVideoToGifBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. The parent still supplies LayoutParams, and the
        // attach is done explicitly below, so bind always gets the inflated root rather than the
        // parent.
        View root = inflater.inflate(R.layout.activity_video_to_gif, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * id always holds the id currently being tried, so when a lookup returns null, control falls
     * out of the nesting with id naming the first missing view. For example, if tvLoadingAdLabel
     * is absent, the first four lookups succeed, video_view is never searched, and the message
     * names tvLoadingAdLabel.
     */
    public static ActivityVideoToGifBinding bind(View rootView) {
        int id = R.id.ad_layout_container;
        FrameLayout adLayoutContainer = rootView.findViewById(id);
        if (adLayoutContainer != null) {
            id = R.id.fbNativeAdContainer;
            NativeAdLayout fbNativeAdContainer = rootView.findViewById(id);
            if (fbNativeAdContainer != null) {
                id = R.id.imageView5;
                ImageView adImage = rootView.findViewById(id);
                if (adImage != null) {
                    id = R.id.nativeAdContainerAd;
                    CardView nativeAdContainerAd = rootView.findViewById(id);
                    if (nativeAdContainerAd != null) {
                        id = R.id.tvLoadingAdLabel;
                        TextView loadingAdLabel = rootView.findViewById(id);
                        if (loadingAdLabel != null) {
                            id = R.id.video_view;
                            VideoView videoView = rootView.findViewById(id);
                            if (videoView != null) {
                                // The cast throws a ClassCastException if the root is not a
                                // RelativeLayout, even when every child was found.
                                return new ActivityVideoToGifBinding(
                                        (RelativeLayout) rootView,
                                        adLayoutContainer,
                                        fbNativeAdContainer,
                                        adImage,
                                        nativeAdContainerAd,
                                        loadingAdLabel,
                                        videoView);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the int id into its package:id/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
