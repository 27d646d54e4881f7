/*
 * Binds the views of the activity_change_music layout into final fields; the layout combines a
 * VideoView, a WindowedSeekBar and banner ad containers. inflate builds the tree and delegates to
 * bind, which resolves twelve ids in a fixed order and throws, naming the first one that is
 * absent. The constructor runs only when all twelve are found. Several fields are named
 * differently from their ids, so trace a field back to the layout by the id constant in bind, not
 * by the field name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.views.WindowedSeekBar;

public final class ChangeMusicBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final RelativeLayout bannerContainerLayout;

  @NonNull
  public final ImageView saveButton;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final VideoView videoView;

  /**
   * bind casts the windowedSeekbar1 lookup to WindowedSeekBar, so the layout must declare that
   * class for this id.
   */
  @NonNull
  public final WindowedSeekBar seekBar;

  /**
   * Arguments follow field declaration order. The two ImageView and the two layout arguments could
   * be swapped at the call in bind without a compile error.
   */
  private ChangeMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer, @NonNull CardView cardView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull LinearLayout bannerContainer,
      @NonNull RelativeLayout bannerContainerLayout, @NonNull ImageView saveButton,
      @NonNull Toolbar toolbar, @NonNull TextView adLabel, @NonNull VideoView videoView,
      @NonNull WindowedSeekBar seekBar) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.cardView = cardView;
    this.constraintLayout = constraintLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.bannerContainer = bannerContainer;
    this.bannerContainerLayout = bannerContainerLayout;
    this.saveButton = saveButton;
    this.toolbar = toolbar;
    this.adLabel = adLabel;
    this.videoView = videoView;
    this.seekBar = seekBar;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChangeMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params to the inflater; attaching happens through addView. A
   * true attachToParent with a null parent throws NullPointerException.
   */
  @NonNull
  public static ChangeMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_change_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChangeMusicBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = (FrameLayout) rootView.findViewById(id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      // The cardView field is bound from id card1, and firstImage and secondImage below are bound
      // from imageView3 and imageView4. Renaming an id in the layout means changing these
      // constants, not the field names.
      id = R.id.card1;
      CardView cardView = (CardView) rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.constraintLayout3;
      ConstraintLayout constraintLayout = (ConstraintLayout) rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView firstImage = (ImageView) rootView.findViewById(id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView secondImage = (ImageView) rootView.findViewById(id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.llBannerContainer;
      LinearLayout bannerContainer = (LinearLayout) rootView.findViewById(id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.rl_banner_container;
      RelativeLayout bannerContainerLayout = (RelativeLayout) rootView.findViewById(id);
      if (bannerContainerLayout == null) {
        break missingId;
      }

      // saveButton is bound from id save.
      id = R.id.save;
      ImageView saveButton = (ImageView) rootView.findViewById(id);
      if (saveButton == null) {
        break missingId;
      }

      // The toolbar field reads id toolbar_layout, not toolbar, and casts it to Toolbar. The
      // layout must give that id to a Toolbar, or this cast throws ClassCastException.
      id = R.id.toolbar_layout;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdLabel;
      TextView adLabel = (TextView) rootView.findViewById(id);
      if (adLabel == null) {
        break missingId;
      }

      id = R.id.video_view;
      VideoView videoView = (VideoView) rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.windowedSeekbar1;
      WindowedSeekBar seekBar = (WindowedSeekBar) rootView.findViewById(id);
      if (seekBar == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed. The root is cast to RelativeLayout, not
      // looked up.
      return new ChangeMusicBinding((RelativeLayout) rootView, adLayoutContainer, cardView,
          constraintLayout, firstImage, secondImage, bannerContainer, bannerContainerLayout,
          saveButton, toolbar, adLabel, videoView, seekBar);
    }
    // Example: if video_view is absent, id still holds R.id.video_view here, the message ends with
    // id/video_view after the package prefix, and windowedSeekbar1 is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
