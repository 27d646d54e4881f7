/*
 * Inflates the activity_pick_mix_audio layout, or wraps a tree already inflated from it, and
 * exposes its nine required child views as typed final fields next to the RelativeLayout root.
 * Both inflate overloads end in bind. bind looks up each view by id under the root, casts it to
 * its declared type, and then either builds the holder through the private constructor or throws,
 * naming the first id it could not find. No field changes after construction, so an instance stays
 * tied to the one view tree passed to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class PickMixAudioBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout adLayout;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final ImageView btnMixAudios;

  @NonNull
  public final CardView card1;

  @NonNull
  public final TextView firstAudioName;

  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final TextView secondAudioName;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView txtInfo;

  private PickMixAudioBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adLayout,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView btnMixAudios,
      @NonNull CardView card1, @NonNull TextView firstAudioName,
      @NonNull RecyclerView recyclerMusic, @NonNull TextView secondAudioName,
      @NonNull Toolbar toolbar, @NonNull TextView txtInfo) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.bottomLayout = bottomLayout;
    this.btnMixAudios = btnMixAudios;
    this.card1 = card1;
    this.firstAudioName = firstAudioName;
    this.recyclerMusic = recyclerMusic;
    this.secondAudioName = secondAudioName;
    this.toolbar = toolbar;
    this.txtInfo = txtInfo;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickMixAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so no parent is available to create layout params for the root and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickMixAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a non-null parent still supplies layout params,
    // and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_pick_mix_audio, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickMixAudioBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run in the fixed order below. For example, if ad_layout and bottom_layout resolve
    // but btn_mix_audios does not, id still holds R.id.btn_mix_audios when the block exits, and
    // the later views are never searched.
    missingId: {
      id = R.id.ad_layout;
      FrameLayout adLayout = (FrameLayout) rootView.findViewById(id);
      if (adLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      RelativeLayout bottomLayout = (RelativeLayout) rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_mix_audios;
      ImageView btnMixAudios = (ImageView) rootView.findViewById(id);
      if (btnMixAudios == null) {
        break missingId;
      }

      id = R.id.card1;
      CardView card1 = (CardView) rootView.findViewById(id);
      if (card1 == null) {
        break missingId;
      }

      id = R.id.first_audio_name;
      TextView firstAudioName = (TextView) rootView.findViewById(id);
      if (firstAudioName == null) {
        break missingId;
      }

      id = R.id.recycler_music;
      RecyclerView recyclerMusic = (RecyclerView) rootView.findViewById(id);
      if (recyclerMusic == null) {
        break missingId;
      }

      id = R.id.second_audio_name;
      TextView secondAudioName = (TextView) rootView.findViewById(id);
      if (secondAudioName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_info;
      TextView txtInfo = (TextView) rootView.findViewById(id);
      if (txtInfo == null) {
        break missingId;
      }

      // The root passed in must itself be a RelativeLayout or this cast throws ClassCastException;
      // each cast above fails the same way if a found view has another type.
      return new PickMixAudioBinding((RelativeLayout) rootView, adLayout, bottomLayout, btnMixAudios,
          card1, firstAudioName, recyclerMusic, secondAudioName, toolbar, txtInfo);
    }
    // Reached only after some lookup returned null; the numeric id is turned into its resource
    // name so the message identifies the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
