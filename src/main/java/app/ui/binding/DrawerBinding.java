package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.navigation.NavigationView;
import com.infideap.drawerbehavior.Advance3DDrawerLayout;
import com.jalvomex.videoeditor.PhotoJalvoMex.slideshow.softkeys.R;

/**
 * Binds activity_drawer, whose root is the drawer layout itself, so rootView and drawerLayout hold
 * the same view.
 */
public final class DrawerBinding {
  @NonNull
  private final Advance3DDrawerLayout rootView;

  @NonNull
  public final CoordinatorContentBinding appBarDrawer;

  @NonNull
  public final Advance3DDrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  private DrawerBinding(@NonNull Advance3DDrawerLayout rootView,
      @NonNull CoordinatorContentBinding appBarDrawer, @NonNull Advance3DDrawerLayout drawerLayout,
      @NonNull NavigationView navView) {
    this.rootView = rootView;
    this.appBarDrawer = appBarDrawer;
    this.drawerLayout = drawerLayout;
    this.navView = navView;
  }

  @NonNull
  public Advance3DDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DrawerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_drawer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DrawerBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id.
    int id;
    missingId: {
      id = R.id.app_bar_drawer;
      // Found as a plain View because it is the root of an included layout. Its own views are
      // bound by CoordinatorContentBinding.bind below.
      View appBarDrawer = rootView.findViewById(id);
      if (appBarDrawer == null) {
        break missingId;
      }
      // The included layout is bound before nav_view is looked up, so anything
      // CoordinatorContentBinding.bind throws comes first.
      CoordinatorContentBinding binding_appBarDrawer = CoordinatorContentBinding.bind(appBarDrawer);

      // No lookup and no null check, because the drawer is the root. Only a root of another type
      // can fail here, with ClassCastException.
      Advance3DDrawerLayout drawerLayout = (Advance3DDrawerLayout) rootView;

      id = R.id.nav_view;
      NavigationView navView = (NavigationView) rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      return new DrawerBinding((Advance3DDrawerLayout) rootView, binding_appBarDrawer, drawerLayout,
          navView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
