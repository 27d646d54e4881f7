/*
 * Holds the eight required views of the activity_reverse_video layout, including a VideoView and a
 * NativeAdLayout, under a RelativeLayout root. Callers use inflate to build a new tree or bind to
 * wrap an existing one. Both paths pass through bind, which resolves the ids in a set order and
 * either returns a fully populated instance or throws on the first absent view.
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

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class ReverseVideoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  @NonNull
  public final CardView card1;

  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final CardView nativeAdContainerAd;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLoadingAdLabel;

  @NonNull
  public final VideoView videoView;

  private ReverseVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer, @NonNull CardView card1,
      @NonNull NativeAdLayout fbNativeAdContainer, @NonNull ImageView imageView5,
      @NonNull CardView nativeAdContainerAd, @NonNull Toolbar toolbar,
      @NonNull TextView tvLoadingAdLabel, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.card1 = card1;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.imageView5 = imageView5;
    this.nativeAdContainerAd = nativeAdContainerAd;
    this.toolbar = toolbar;
    this.tvLoadingAdLabel = tvLoadingAdLabel;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReverseVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment; the caller then decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReverseVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never delegated to the inflater, so the view bound below is always this
    // layout's root rather than the parent that inflate would return when attaching.
    View root = inflater.inflate(R.layout.activity_reverse_video, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReverseVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so the value left in id after a break is always the id
    // that failed. If ad_layout_container and card1 are found but fbNativeAdContainer is not, the
    // exception names fbNativeAdContainer.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = (FrameLayout) rootView.findViewById(id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = (CardView) rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.fbNativeAdContainer;
      NativeAdLayout fbNativeAdContainer = (NativeAdLayout) rootView.findViewById(id);
      if (fbNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = (ImageView) rootView.findViewById(id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.nativeAdContainerAd;
      CardView nativeAdContainerAd = (CardView) rootView.findViewById(id);
      if (nativeAdContainerAd == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvLoadingAdLabel;
      TextView tvLoadingAdLabel = (TextView) rootView.findViewById(id);
      if (tvLoadingAdLabel == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; a different root type throws
      // ClassCastException instead of the missing-view error.
      return new ReverseVideoBinding((RelativeLayout) rootView, adLayoutContainer, card1,
          fbNativeAdContainer, imageView5, nativeAdContainerAd, toolbar, tvLoadingAdLabel, videoView
          );
    }
    // getResourceName can itself throw if the id has no entry in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
