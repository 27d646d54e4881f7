/*
 * Holds the seven required views of the activity_video_to_audio layout, a VideoView plus toolbar,
 * image, label and ad containers, under a RelativeLayout root. inflate builds the tree and
 * delegates to bind. bind resolves each id in order, casts it, and either returns a complete
 * instance or throws naming the first view it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class VideoToAudioBinding {
  /**
   * Returned by getRoot as the same object bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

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

  private VideoToAudioBinding(@NonNull RelativeLayout rootView, @NonNull CardView card1,
      @NonNull NativeAdLayout fbNativeAdContainer, @NonNull ImageView imageView5,
      @NonNull CardView nativeAdContainerAd, @NonNull Toolbar toolbar,
      @NonNull TextView tvLoadingAdLabel, @NonNull VideoView videoView) {
    this.rootView = rootView;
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
  public static VideoToAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so nothing is attached and no container creates the root's
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoToAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attachment out of the inflater means the returned view is this layout's root, which
    // bind needs to find the children.
    View root = inflater.inflate(R.layout.activity_video_to_audio, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, otherwise NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoToAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // card1 is searched first here. For example, if card1 and fbNativeAdContainer are present but
    // imageView5 is not, id ends as R.id.imageView5 and the exception names it.
    missingId: {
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

      // The root must be a RelativeLayout or this cast throws ClassCastException; the earlier
      // casts fail the same way if a view's type does not match.
      return new VideoToAudioBinding((RelativeLayout) rootView, card1, fbNativeAdContainer,
          imageView5, nativeAdContainerAd, toolbar, tvLoadingAdLabel, videoView);
    }
    // Only executed after a break, so id refers to the missing view; getResourceName turns it into
    // a readable layout id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
