/*
 * Binds the activity_health_card layout's nav-up button, fragment container and toolbar to typed,
 * non-null fields. inflate builds the view tree and passes it to bind. bind looks up the three
 * children in turn and constructs the binding only when all are present; otherwise it throws with
 * the name of the first missing id.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class ActivityHealthCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private, so bind is the only source of instances; it stores the three views and the root as
   * given.
   */
  private ActivityHealthCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull FragmentContainerView navHostFragment,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.navHostFragment = navHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHealthCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so parent only supplies layout params; the addView below does
    // the attaching, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_health_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHealthCardBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // Each null result breaks out of this block before the constructor runs. For example, if
    // navHostFragment is absent, id holds R.id.nav_host_fragment and the toolbar is never looked
    // up.
    missingId: {
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the root of the bound tree to be a ConstraintLayout; any other root type
      // throws ClassCastException.
      return new ActivityHealthCardBinding((ConstraintLayout) rootView, btnNavUp, navHostFragment,
          toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
