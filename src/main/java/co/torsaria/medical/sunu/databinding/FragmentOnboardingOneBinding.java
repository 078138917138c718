/*
 * Binds the first onboarding page. The binding exposes no child views and holds only its
 * LinearLayout root. inflate builds R.layout.fragment_onboarding_one, and bind just null-checks
 * and casts that root.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.torsaria.medical.sunu.R;

import java.util.Objects;

public final class FragmentOnboardingOneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentOnboardingOneBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboarding_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingOneBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check is the only validation. A null rootView throws
    // NullPointerException with the message "rootView" at once.
    Objects.requireNonNull(rootView, "rootView");

    // The layout root must be a LinearLayout; any other view type makes this cast throw
    // ClassCastException.
    return new FragmentOnboardingOneBinding((LinearLayout) rootView);
  }
}
