/*
 * Binds the activity_video_filter layout, which combines a GlVideoView, a horizontal strip of
 * effect containers, banner containers and an apply button, to eleven final fields under a
 * RelativeLayout root. Instances come only from bind, either directly or through the inflate
 * overloads that first create the tree. bind checks each id in turn and throws on the first absent
 * view, so a returned instance never has a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.marvhong.videoeffect.GlVideoView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class VideoFilterBinding {
  /**
   * The view given to bind; getRoot exposes it for adding to a window or parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnApply;

  @NonNull
  public final CardView card1;

  /**
   * Filled from R.id.glsurfaceview and cast to GlVideoView, so the layout element at that id must
   * be that class or a subclass.
   */
  @NonNull
  public final GlVideoView glSurfaceView;

  @NonNull
  public final HorizontalScrollView hsvEffect;

  /**
   * Bound from the id named layout, a LinearLayout distinct from layoutSurfaceView and the two
   * banner containers.
   */
  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RelativeLayout layoutSurfaceView;

  @NonNull
  public final LinearLayout llBannerContainer;

  @NonNull
  public final LinearLayout llEffectContainer;

  @NonNull
  public final RelativeLayout rlBannerContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvAdLabel;

  private VideoFilterBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnApply,
      @NonNull CardView card1, @NonNull GlVideoView glSurfaceView,
      @NonNull HorizontalScrollView hsvEffect, @NonNull LinearLayout layout,
      @NonNull RelativeLayout layoutSurfaceView, @NonNull LinearLayout llBannerContainer,
      @NonNull LinearLayout llEffectContainer, @NonNull RelativeLayout rlBannerContainer,
      @NonNull Toolbar toolbar, @NonNull TextView tvAdLabel) {
    this.rootView = rootView;
    this.btnApply = btnApply;
    this.card1 = card1;
    this.glSurfaceView = glSurfaceView;
    this.hsvEffect = hsvEffect;
    this.layout = layout;
    this.layoutSurfaceView = layoutSurfaceView;
    this.llBannerContainer = llBannerContainer;
    this.llEffectContainer = llEffectContainer;
    this.rlBannerContainer = rlBannerContainer;
    this.toolbar = toolbar;
    this.tvAdLabel = tvAdLabel;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a non-null parent only shapes the root's layout params before
    // the optional addView below.
    View root = inflater.inflate(R.layout.activity_video_filter, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFilterBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order matters for error reporting. If btn_apply, card1 and glsurfaceview are found but
    // hsv_effect is not, id is left as R.id.hsv_effect, and the remaining seven lookups are
    // skipped.
    missingId: {
      id = R.id.btn_apply;
      ImageView btnApply = (ImageView) rootView.findViewById(id);
      if (btnApply == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = (CardView) rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.glsurfaceview;
      GlVideoView glSurfaceView = (GlVideoView) rootView.findViewById(id);
      if (glSurfaceView == null) {
        break missingId;
      }

      id = R.id.hsv_effect;
      HorizontalScrollView hsvEffect = (HorizontalScrollView) rootView.findViewById(id);
      if (hsvEffect == null) {
        break missingId;
      }

      id = R.id.layout;
      LinearLayout layout = (LinearLayout) rootView.findViewById(id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_surface_view;
      RelativeLayout layoutSurfaceView = (RelativeLayout) rootView.findViewById(id);
      if (layoutSurfaceView == null) {
        break missingId;
      }

      id = R.id.llBannerContainer;
      LinearLayout llBannerContainer = (LinearLayout) rootView.findViewById(id);
      if (llBannerContainer == null) {
        break missingId;
      }

      id = R.id.ll_effect_container;
      LinearLayout llEffectContainer = (LinearLayout) rootView.findViewById(id);
      if (llEffectContainer == null) {
        break missingId;
      }

      // rl_banner_container is cast to RelativeLayout while llBannerContainer is a LinearLayout;
      // both must match their declared types or the cast throws.
      id = R.id.rl_banner_container;
      RelativeLayout rlBannerContainer = (RelativeLayout) rootView.findViewById(id);
      if (rlBannerContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdLabel;
      TextView tvAdLabel = (TextView) rootView.findViewById(id);
      if (tvAdLabel == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new VideoFilterBinding((RelativeLayout) rootView, btnApply, card1, glSurfaceView,
          hsvEffect, layout, layoutSurfaceView, llBannerContainer, llEffectContainer,
          rlBannerContainer, toolbar, tvAdLabel);
    }
    // Reached only through a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
