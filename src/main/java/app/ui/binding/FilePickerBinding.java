/*
 * Binds the views of the activity_file_picker layout: a toolbar, a TabLayout with a ViewPager, a
 * floating action button and a banner ad area. inflate builds the tree and passes the root to
 * bind. bind resolves seven ids in a fixed order and throws on the first missing one; otherwise it
 * builds the instance, so no field is ever null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

public final class FilePickerBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from id btn_floating.
   */
  @NonNull
  public final FloatingActionButton floatingButton;

  @NonNull
  public final LinearLayout bannerContainer;

  @NonNull
  public final RelativeLayout bannerContainerLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final ViewPager viewPager;

  private FilePickerBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton floatingButton, @NonNull LinearLayout bannerContainer,
      @NonNull RelativeLayout bannerContainerLayout, @NonNull TabLayout tabLayout,
      @NonNull Toolbar toolbar, @NonNull TextView adLabel, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.floatingButton = floatingButton;
    this.bannerContainer = bannerContainer;
    this.bannerContainerLayout = bannerContainerLayout;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.adLabel = adLabel;
    this.viewPager = viewPager;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout params during inflation; attaching is done with addView. A
   * true attachToParent with a null parent throws NullPointerException.
   */
  @NonNull
  public static FilePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_file_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilePickerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.btn_floating;
      FloatingActionButton floatingButton = (FloatingActionButton) rootView.findViewById(id);
      if (floatingButton == null) {
        break missingId;
      }

      // bannerContainer and bannerContainerLayout come from llBannerContainer and
      // rl_banner_container, the same ids and types ChangeMusicBinding uses.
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

      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvAdLabel;
      TextView adLabel = (TextView) rootView.findViewById(id);
      if (adLabel == null) {
        break missingId;
      }

      // The id is viewpager in lower case, while the field is viewPager.
      id = R.id.viewpager;
      ViewPager viewPager = (ViewPager) rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the root is cast to RelativeLayout, not
      // looked up.
      return new FilePickerBinding((RelativeLayout) rootView, floatingButton, bannerContainer,
          bannerContainerLayout, tabLayout, toolbar, adLabel, viewPager);
    }
    // Example: if tabLayout is absent, id still holds R.id.tabLayout, the message ends with
    // id/tabLayout after the package prefix, and toolbar, tvAdLabel and viewpager are not
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
