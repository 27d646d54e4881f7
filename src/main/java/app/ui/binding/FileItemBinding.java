/*
 * Binds the six views of the item_file_layout layout, whose root is a ConstraintLayout, into final
 * fields. Only the three-argument inflate is offered, so callers always choose the parent and
 * whether to attach. bind then resolves each id in order and throws on the first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class FileItemBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMenuItem;

  @NonNull
  public final TextView nameTxt;

  @NonNull
  public final TextView sizeTxt;

  @NonNull
  public final ImageView songThumb;

  @NonNull
  public final TextView songTimeTxt;

  @NonNull
  public final TextView timeTxt;

  private FileItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnMenuItem,
      @NonNull TextView nameTxt, @NonNull TextView sizeTxt, @NonNull ImageView songThumb,
      @NonNull TextView songTimeTxt, @NonNull TextView timeTxt) {
    this.rootView = rootView;
    this.btnMenuItem = btnMenuItem;
    this.nameTxt = nameTxt;
    this.sizeTxt = sizeTxt;
    this.songThumb = songThumb;
    this.songTimeTxt = songTimeTxt;
    this.timeTxt = timeTxt;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a parent and attachToParent false, the root gets the parent's layout params but is not
   * added. Passing true adds it at once with addView, and a null parent then throws
   * NullPointerException.
   */
  @NonNull
  public static FileItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_file_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileItemBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      // Lookups run in the order btn_menu_item, name_txt, size_txt, song_thumb, song_time_txt,
      // time_txt, and only the first absent one is reported.
      id = R.id.btn_menu_item;
      ImageView btnMenuItem = (ImageView) rootView.findViewById(id);
      if (btnMenuItem == null) {
        break missingId;
      }

      id = R.id.name_txt;
      TextView nameTxt = (TextView) rootView.findViewById(id);
      if (nameTxt == null) {
        break missingId;
      }

      id = R.id.size_txt;
      TextView sizeTxt = (TextView) rootView.findViewById(id);
      if (sizeTxt == null) {
        break missingId;
      }

      id = R.id.song_thumb;
      ImageView songThumb = (ImageView) rootView.findViewById(id);
      if (songThumb == null) {
        break missingId;
      }

      id = R.id.song_time_txt;
      TextView songTimeTxt = (TextView) rootView.findViewById(id);
      if (songTimeTxt == null) {
        break missingId;
      }

      id = R.id.time_txt;
      TextView timeTxt = (TextView) rootView.findViewById(id);
      if (timeTxt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type fails here with
      // ClassCastException.
      return new FileItemBinding((ConstraintLayout) rootView, btnMenuItem, nameTxt, sizeTxt,
          songThumb, songTimeTxt, timeTxt);
    }
    // Example: if song_thumb is absent, the message ends with id/song_thumb, and song_time_txt and
    // time_txt are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
