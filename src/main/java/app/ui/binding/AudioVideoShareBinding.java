/*
 * Holds typed references to the views of the activity_audio_video_share layout, so callers can
 * reach them without doing their own lookups. Either inflate overload creates the view tree and
 * hands its root to bind. bind can also be called directly on a tree inflated elsewhere. It finds
 * each required view by id in a fixed order and passes them all to the private constructor. The
 * binding keeps no state beyond these final references, and each one is non-null once an instance
 * exists, because bind throws before construction if any lookup fails.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.NativeAdLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

/**
 * Instances come only from bind, since the constructor is private. The fields are public and
 * final, so callers read them directly but cannot reassign them.
 */
public final class AudioVideoShareBinding {
  /**
   * Private and exposed only through getRoot. It is the same object passed to bind, cast to
   * RelativeLayout, so a layout whose root is another type fails in bind with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionHome;

  /**
   * A Lottie animation view rather than an ImageView, so bind casts the action_in_app lookup to
   * LottieAnimationView and the layout must declare that class for the id.
   */
  @NonNull
  public final LottieAnimationView actionInApp;

  @NonNull
  public final ImageView actionRateUs;

  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final ImageView facebookShare;

  /**
   * NativeAdLayout comes from the Facebook Audience Network SDK, and bind expects the
   * fbNativeAdContainer id to resolve to that type.
   */
  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final ImageView icImageBack;

  /**
   * The paired fields icImageBack/icImageBack2, pathTxt/pathTxt2, timeSizeTxt/timeSizeTxt2 and
   * relativeLayout/relativeLayout2 are separate views with their own ids, and each one is
   * required.
   */
  @NonNull
  public final ImageView icImageBack2;

  @NonNull
  public final ImageView instaShare;

  @NonNull
  public final CardView nativeAdContainerAd;

  @NonNull
  public final TextView pathTxt;

  @NonNull
  public final TextView pathTxt2;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final ImageView removedButton;

  @NonNull
  public final RelativeLayout rl1;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final ConstraintLayout song2;

  @NonNull
  public final TextView timeSizeTxt;

  @NonNull
  public final TextView timeSizeTxt2;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RelativeLayout toolbarLayout;

  @NonNull
  public final TextView tvLoadingAdLabel;

  @NonNull
  public final ImageView whatsappShare;

  @NonNull
  public final ImageView youtubeShare;

  /**
   * Takes the root first and then one argument per field, in declaration order. Several arguments
   * share a type, so swapping two at the call in bind would still compile but would bind the wrong
   * view.
   */
  private AudioVideoShareBinding(@NonNull RelativeLayout rootView, @NonNull ImageView actionHome,
      @NonNull LottieAnimationView actionInApp, @NonNull ImageView actionRateUs,
      @NonNull ConstraintLayout constraint, @NonNull ImageView facebookShare,
      @NonNull NativeAdLayout fbNativeAdContainer, @NonNull ImageView icImageBack,
      @NonNull ImageView icImageBack2, @NonNull ImageView instaShare,
      @NonNull CardView nativeAdContainerAd, @NonNull TextView pathTxt,
      @NonNull TextView pathTxt2, @NonNull RelativeLayout relativeLayout,
      @NonNull RelativeLayout relativeLayout2, @NonNull ImageView removedButton,
      @NonNull RelativeLayout rl1, @NonNull ScrollView scroll, @NonNull ConstraintLayout song2,
      @NonNull TextView timeSizeTxt, @NonNull TextView timeSizeTxt2, @NonNull Toolbar toolbar,
      @NonNull RelativeLayout toolbarLayout, @NonNull TextView tvLoadingAdLabel,
      @NonNull ImageView whatsappShare, @NonNull ImageView youtubeShare) {
    this.rootView = rootView;
    this.actionHome = actionHome;
    this.actionInApp = actionInApp;
    this.actionRateUs = actionRateUs;
    this.constraint = constraint;
    this.facebookShare = facebookShare;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.icImageBack = icImageBack;
    this.icImageBack2 = icImageBack2;
    this.instaShare = instaShare;
    this.nativeAdContainerAd = nativeAdContainerAd;
    this.pathTxt = pathTxt;
    this.pathTxt2 = pathTxt2;
    this.relativeLayout = relativeLayout;
    this.relativeLayout2 = relativeLayout2;
    this.removedButton = removedButton;
    this.rl1 = rl1;
    this.scroll = scroll;
    this.song2 = song2;
    this.timeSizeTxt = timeSizeTxt;
    this.timeSizeTxt2 = timeSizeTxt2;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.tvLoadingAdLabel = tvLoadingAdLabel;
    this.whatsappShare = whatsappShare;
    this.youtubeShare = youtubeShare;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached. The caller must attach the returned root itself.
   */
  @NonNull
  public static AudioVideoShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so it only supplies layout
   * params; attaching is done afterwards with addView. With attachToParent true and a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static AudioVideoShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_audio_video_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so if a view is missing, the exception is thrown while the root
    // is already inside parent.
    return bind(root);
  }

  /**
   * Each lookup calls findViewById on rootView, which searches the root and all its descendants.
   * If two views share an id, whichever the search meets first is bound.
   */
  @NonNull
  public static AudioVideoShareBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    // id is set before each lookup, so when a break leaves the block it still holds the id that
    // returned null. Example: if action_home is found but action_in_app is not, id is left at
    // R.id.action_in_app and the 23 later lookups never run.
    missingId: {
      id = R.id.action_home;
      // The casts are checked only at run time. A view with the right id but the wrong class
      // throws ClassCastException here rather than the missing-view exception.
      ImageView actionHome = (ImageView) rootView.findViewById(id);
      if (actionHome == null) {
        break missingId;
      }

      id = R.id.action_in_app;
      LottieAnimationView actionInApp = (LottieAnimationView) rootView.findViewById(id);
      if (actionInApp == null) {
        break missingId;
      }

      id = R.id.action_rate_us;
      ImageView actionRateUs = (ImageView) rootView.findViewById(id);
      if (actionRateUs == null) {
        break missingId;
      }

      id = R.id.constraint;
      ConstraintLayout constraint = (ConstraintLayout) rootView.findViewById(id);
      if (constraint == null) {
        break missingId;
      }

      id = R.id.facebook_share;
      ImageView facebookShare = (ImageView) rootView.findViewById(id);
      if (facebookShare == null) {
        break missingId;
      }

      id = R.id.fbNativeAdContainer;
      NativeAdLayout fbNativeAdContainer = (NativeAdLayout) rootView.findViewById(id);
      if (fbNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.ic_image_back;
      ImageView icImageBack = (ImageView) rootView.findViewById(id);
      if (icImageBack == null) {
        break missingId;
      }

      id = R.id.ic_image_back2;
      ImageView icImageBack2 = (ImageView) rootView.findViewById(id);
      if (icImageBack2 == null) {
        break missingId;
      }

      id = R.id.insta_share;
      ImageView instaShare = (ImageView) rootView.findViewById(id);
      if (instaShare == null) {
        break missingId;
      }

      id = R.id.nativeAdContainerAd;
      CardView nativeAdContainerAd = (CardView) rootView.findViewById(id);
      if (nativeAdContainerAd == null) {
        break missingId;
      }

      id = R.id.path_txt;
      TextView pathTxt = (TextView) rootView.findViewById(id);
      if (pathTxt == null) {
        break missingId;
      }

      id = R.id.path_txt2;
      TextView pathTxt2 = (TextView) rootView.findViewById(id);
      if (pathTxt2 == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = (RelativeLayout) rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.removedButton;
      ImageView removedButton = (ImageView) rootView.findViewById(id);
      if (removedButton == null) {
        break missingId;
      }

      id = R.id.rl1;
      RelativeLayout rl1 = (RelativeLayout) rootView.findViewById(id);
      if (rl1 == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = (ScrollView) rootView.findViewById(id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.song_2;
      ConstraintLayout song2 = (ConstraintLayout) rootView.findViewById(id);
      if (song2 == null) {
        break missingId;
      }

      id = R.id.time_size_txt;
      TextView timeSizeTxt = (TextView) rootView.findViewById(id);
      if (timeSizeTxt == null) {
        break missingId;
      }

      id = R.id.time_size_txt2;
      TextView timeSizeTxt2 = (TextView) rootView.findViewById(id);
      if (timeSizeTxt2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Here toolbar_layout must be a RelativeLayout, while ChangeMusicBinding looks up the same
      // id as a Toolbar; each layout file decides what view carries the id.
      id = R.id.toolbar_layout;
      RelativeLayout toolbarLayout = (RelativeLayout) rootView.findViewById(id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tvLoadingAdLabel;
      TextView tvLoadingAdLabel = (TextView) rootView.findViewById(id);
      if (tvLoadingAdLabel == null) {
        break missingId;
      }

      id = R.id.whatsapp_share;
      ImageView whatsappShare = (ImageView) rootView.findViewById(id);
      if (whatsappShare == null) {
        break missingId;
      }

      id = R.id.youtube_share;
      ImageView youtubeShare = (ImageView) rootView.findViewById(id);
      if (youtubeShare == null) {
        break missingId;
      }

      // Reached only when all 25 lookups succeed. The root is cast rather than looked up, so it
      // needs no id of its own.
      return new AudioVideoShareBinding((RelativeLayout) rootView, actionHome, actionInApp,
          actionRateUs, constraint, facebookShare, fbNativeAdContainer, icImageBack, icImageBack2,
          instaShare, nativeAdContainerAd, pathTxt, pathTxt2, relativeLayout, relativeLayout2,
          removedButton, rl1, scroll, song2, timeSizeTxt, timeSizeTxt2, toolbar, toolbarLayout,
          tvLoadingAdLabel, whatsappShare, youtubeShare);
    }
    // getResourceName returns the full package:type/entry name, so in the example above the
    // message ends with id/action_in_app after the package prefix. It throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind for every caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
