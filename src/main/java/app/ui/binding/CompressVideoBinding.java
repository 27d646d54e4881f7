/*
 * Gives typed access to the six required views of the activity_compress_video layout: a VideoView,
 * an image, a toolbar, and the container and label used for a native ad. inflate creates the tree
 * and bind finds each id in turn, throwing on the first one missing, so each field of a
 * constructed instance is non-null.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class CompressVideoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  @NonNull
  public final ImageView imageView;

  /**
   * Named nativeAdContainer but bound from id nativeAdContainerAd, the same id
   * AudioVideoShareBinding uses for its CardView.
   */
  @NonNull
  public final CardView nativeAdContainer;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Bound from id tvLoadingAdLabel.
   */
  @NonNull
  public final TextView loadingAdLabel;

  @NonNull
  public final VideoView videoView;

  private CompressVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer, @NonNull ImageView imageView,
      @NonNull CardView nativeAdContainer, @NonNull Toolbar toolbar,
      @NonNull TextView loadingAdLabel, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.imageView = imageView;
    this.nativeAdContainer = nativeAdContainer;
    this.toolbar = toolbar;
    this.loadingAdLabel = loadingAdLabel;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompressVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaching is done by addView after inflation, so a true attachToParent with a null parent
   * throws NullPointerException.
   */
  @NonNull
  public static CompressVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_compress_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompressVideoBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = (FrameLayout) rootView.findViewById(id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      // The imageView field comes from id imageView5.
      id = R.id.imageView5;
      ImageView imageView = (ImageView) rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nativeAdContainerAd;
      CardView nativeAdContainer = (CardView) rootView.findViewById(id);
      if (nativeAdContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLoadingAdLabel;
      TextView loadingAdLabel = (TextView) rootView.findViewById(id);
      if (loadingAdLabel == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a lookup; any other root type throws
      // ClassCastException here.
      return new CompressVideoBinding((RelativeLayout) rootView, adLayoutContainer, imageView,
          nativeAdContainer, toolbar, loadingAdLabel, videoView);
    }
    // Example: if toolbar is absent, id holds R.id.toolbar, the message ends with id/toolbar after
    // the package prefix, and tvLoadingAdLabel and video_view are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
