/*
 * Binds the activity_main layout, whose root is a CoordinatorLayout, to typed fields for its up
 * button and floating action button. Inflation always goes through bind, which requires both views
 * and otherwise throws NullPointerException naming the missing ID.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final FloatingActionButton fab;

  private ActivityMainBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull FloatingActionButton fab) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.fab = fab;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root comes back unattached because attachToRoot is false; addView then attaches it only
    // on request, and a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      // Both lookups succeeded; the cast demands a CoordinatorLayout root, unlike the
      // ConstraintLayout roots of the other bindings.
      return new ActivityMainBinding((CoordinatorLayout) rootView, btnNavUp, fab);
    }
    // If btn_nav_up is missing, fab is never looked up and id still holds R.id.btn_nav_up;
    // getResourceName turns it into readable text for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
