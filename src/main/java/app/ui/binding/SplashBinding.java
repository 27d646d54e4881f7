/*
 * Wraps the activity_splash layout, giving typed access to its two ImageViews and its
 * RelativeLayout root. inflate creates the tree and passes it to bind, which requires both views
 * and otherwise throws naming the first absent one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class SplashBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView splashIcon;

  @NonNull
  public final ImageView splashText;

  private SplashBinding(@NonNull RelativeLayout rootView, @NonNull ImageView splashIcon,
      @NonNull ImageView splashText) {
    this.rootView = rootView;
    this.splashIcon = splashIcon;
    this.splashText = splashText;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no layout params are produced for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Never attaches through the inflater; a true attachToParent adds the root by hand and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // splashicon is searched before splashtext. If both are missing, the message names splashicon.
    missingId: {
      id = R.id.splashicon;
      ImageView splashicon = (ImageView) rootView.findViewById(id);
      if (splashicon == null) {
        break missingId;
      }

      id = R.id.splashtext;
      ImageView splashtext = (ImageView) rootView.findViewById(id);
      if (splashtext == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; otherwise this cast throws ClassCastException.
      return new SplashBinding((RelativeLayout) rootView, splashicon, splashtext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
