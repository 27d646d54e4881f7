/*
 * Binds the activity_slow_motion layout to ten typed fields covering a VideoView, a SeekBar, ad
 * containers and a ConstraintLayout, all kept under a RelativeLayout root. Construction happens
 * only in bind. Both inflate overloads create the tree with the inflater and then delegate to
 * bind, so whichever way an instance is obtained, every field has already been checked for null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class SlowMotionBinding {
  /**
   * The same reference bind received; getRoot hands it out unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from R.id.c1, not from an id matching this field's name, so renaming that id in the
   * layout means changing bind as well.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CardView card1;

  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CardView nativeAdContainerAd;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLoadingAdLabel;

  @NonNull
  public final VideoView videoView;

  private SlowMotionBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CardView card1,
      @NonNull NativeAdLayout fbNativeAdContainer, @NonNull ImageView imageView5,
      @NonNull LinearLayout linearLayout, @NonNull CardView nativeAdContainerAd,
      @NonNull SeekBar seekBar, @NonNull Toolbar toolbar, @NonNull TextView tvLoadingAdLabel,
      @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.card1 = card1;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.imageView5 = imageView5;
    this.linearLayout = linearLayout;
    this.nativeAdContainerAd = nativeAdContainerAd;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
    this.tvLoadingAdLabel = tvLoadingAdLabel;
    this.videoView = videoView;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SlowMotionBinding inflate(@NonNull LayoutInflater inflater) {
    // The null parent means the root's layout params are not created from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlowMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflated root as the returned view; a non-null parent is used
    // only for layout params before the optional manual add below.
    View root = inflater.inflate(R.layout.activity_slow_motion, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true; otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SlowMotionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // If an id appears more than once in the tree, findViewById returns the first match it
    // reaches. The first null result leaves through the label with that id, so the order of the
    // steps decides which missing view gets reported.
    missingId: {
      // R.id.c1 is checked first. If this layout lacks it, the error names c1 even when other
      // views are missing too.
      id = R.id.c1;
      ConstraintLayout contentLayout = (ConstraintLayout) rootView.findViewById(id);
      if (contentLayout == null) {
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

      id = R.id.linearLayout;
      LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.nativeAdContainerAd;
      CardView nativeAdContainerAd = (CardView) rootView.findViewById(id);
      if (nativeAdContainerAd == null) {
        break missingId;
      }

      id = R.id.seek_bar;
      SeekBar seekBar = (SeekBar) rootView.findViewById(id);
      if (seekBar == null) {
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

      // This cast throws ClassCastException unless the root passed to bind is a RelativeLayout.
      return new SlowMotionBinding((RelativeLayout) rootView, contentLayout, card1, fbNativeAdContainer,
          imageView5, linearLayout, nativeAdContainerAd, seekBar, toolbar, tvLoadingAdLabel,
          videoView);
    }
    // Only reached on a break; id then holds the failed lookup's value, and its resource name
    // makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
