/*
 * Gives typed access to the activity_split_audio layout, which pairs a PlayerView and a SeekBar
 * with title and duration text, ad containers and two image views. bind is the single place where
 * the views are looked up. It walks the ids in a fixed order, stops at the first missing one, and
 * either builds the holder or throws a NullPointerException naming that id. The inflate overloads
 * only create the view tree and hand it to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

/**
 * Holds the views of activity_split_audio, including a PlayerView and ad containers. All
 * fourteen views are required, final and set only through bind.
 */
public final class SplitAudioBinding {
  /**
   * The RelativeLayout that bind was given, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayoutContainer;

  @NonNull
  public final PlayerView audioconvertPlayerView;

  @NonNull
  public final CardView card1;

  /**
   * Bound from R.id.chnage_music, whose spelling differs from this field name; keep bind in step
   * if that id changes.
   */
  @NonNull
  public final ImageView changeMusicButton;

  @NonNull
  public final NativeAdLayout fbNativeAdContainer;

  @NonNull
  public final ImageView icAudioThumb;

  /**
   * Bound from R.id.img_chnagemusic; the layout id, not this field name, is what the lookup uses.
   */
  @NonNull
  public final ImageView changeMusicImage;

  @NonNull
  public final CardView nativeAdContainerAd;

  @NonNull
  public final SeekBar seekbarSplitTime;

  /**
   * Comes from R.id.split_tim_txt, spelled differently from this field.
   */
  @NonNull
  public final TextView splitTimeText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvLoadingAdLabel;

  @NonNull
  public final TextView txtAudioTitle;

  @NonNull
  public final TextView txtDuration;

  private SplitAudioBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout adLayoutContainer,
      @NonNull PlayerView audioconvertPlayerView, @NonNull CardView card1,
      @NonNull ImageView changeMusicButton, @NonNull NativeAdLayout fbNativeAdContainer,
      @NonNull ImageView icAudioThumb, @NonNull ImageView changeMusicImage,
      @NonNull CardView nativeAdContainerAd, @NonNull SeekBar seekbarSplitTime,
      @NonNull TextView splitTimeText, @NonNull Toolbar toolbar,
      @NonNull TextView tvLoadingAdLabel, @NonNull TextView txtAudioTitle,
      @NonNull TextView txtDuration) {
    this.rootView = rootView;
    this.adLayoutContainer = adLayoutContainer;
    this.audioconvertPlayerView = audioconvertPlayerView;
    this.card1 = card1;
    this.changeMusicButton = changeMusicButton;
    this.fbNativeAdContainer = fbNativeAdContainer;
    this.icAudioThumb = icAudioThumb;
    this.changeMusicImage = changeMusicImage;
    this.nativeAdContainerAd = nativeAdContainerAd;
    this.seekbarSplitTime = seekbarSplitTime;
    this.splitTimeText = splitTimeText;
    this.toolbar = toolbar;
    this.tvLoadingAdLabel = tvLoadingAdLabel;
    this.txtAudioTitle = txtAudioTitle;
    this.txtDuration = txtDuration;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplitAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment; the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplitAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching, so the root handed to bind is this layout's own root; the
    // parent only influences layout params.
    View root = inflater.inflate(R.layout.activity_split_audio, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplitAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id always holds the lookup in progress, so after a break it names the culprit. For example,
    // if the first three views resolve but chnage_music does not, id is R.id.chnage_music, and
    // ic_audio_thumb and the lookups after it never run.
    missingId: {
      id = R.id.ad_layout_container;
      FrameLayout adLayoutContainer = (FrameLayout) rootView.findViewById(id);
      if (adLayoutContainer == null) {
        break missingId;
      }

      // The found view must really be a PlayerView; a different type at this id throws
      // ClassCastException instead of the missing-view error.
      id = R.id.audioconvert_player_view;
      PlayerView audioconvertPlayerView = (PlayerView) rootView.findViewById(id);
      if (audioconvertPlayerView == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = (CardView) rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.chnage_music;
      ImageView changeMusicButton = (ImageView) rootView.findViewById(id);
      if (changeMusicButton == null) {
        break missingId;
      }

      id = R.id.fbNativeAdContainer;
      NativeAdLayout fbNativeAdContainer = (NativeAdLayout) rootView.findViewById(id);
      if (fbNativeAdContainer == null) {
        break missingId;
      }

      id = R.id.ic_audio_thumb;
      ImageView icAudioThumb = (ImageView) rootView.findViewById(id);
      if (icAudioThumb == null) {
        break missingId;
      }

      id = R.id.img_chnagemusic;
      ImageView changeMusicImage = (ImageView) rootView.findViewById(id);
      if (changeMusicImage == null) {
        break missingId;
      }

      id = R.id.nativeAdContainerAd;
      CardView nativeAdContainerAd = (CardView) rootView.findViewById(id);
      if (nativeAdContainerAd == null) {
        break missingId;
      }

      id = R.id.seekbar_split_time;
      SeekBar seekbarSplitTime = (SeekBar) rootView.findViewById(id);
      if (seekbarSplitTime == null) {
        break missingId;
      }

      id = R.id.split_tim_txt;
      TextView splitTimeText = (TextView) rootView.findViewById(id);
      if (splitTimeText == null) {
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

      id = R.id.txt_audio_title;
      TextView txtAudioTitle = (TextView) rootView.findViewById(id);
      if (txtAudioTitle == null) {
        break missingId;
      }

      id = R.id.txt_duration;
      TextView txtDuration = (TextView) rootView.findViewById(id);
      if (txtDuration == null) {
        break missingId;
      }

      // Casting the root requires the layout's top element to be a RelativeLayout; any other root
      // throws ClassCastException here.
      return new SplitAudioBinding((RelativeLayout) rootView, adLayoutContainer,
          audioconvertPlayerView, card1, changeMusicButton, fbNativeAdContainer, icAudioThumb,
          changeMusicImage, nativeAdContainerAd, seekbarSplitTime, splitTimeText, toolbar,
          tvLoadingAdLabel, txtAudioTitle, txtDuration);
    }
    // Runs only on the break path; the resource name turns the numeric id into a readable layout
    // id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
