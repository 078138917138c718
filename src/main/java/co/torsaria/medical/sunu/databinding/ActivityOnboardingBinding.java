/*
 * Binds the activity_onboarding layout, exposing eight views including a ViewPager2, three
 * indicator views and their LinearLayout container. Both inflate overloads reach bind, which
 * resolves each view by ID in field order under a ConstraintLayout root and builds the binding
 * only when all eight are found; otherwise it throws NullPointerException with the resource name
 * of the first missing ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final MaterialButton btnSubscribe;

  @NonNull
  public final FloatingActionButton fab;

  /**
   * The three indicator fields are typed as plain View, so any view class carrying these IDs is
   * accepted and callers get only the View API.
   */
  @NonNull
  public final View indicator1;

  @NonNull
  public final View indicator2;

  @NonNull
  public final View indicator3;

  @NonNull
  public final LinearLayout sliderIndicator;

  @NonNull
  public final ViewPager2 viewPagerIntro;

  private ActivityOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull MaterialButton btnSubscribe,
      @NonNull FloatingActionButton fab, @NonNull View indicator1, @NonNull View indicator2,
      @NonNull View indicator3, @NonNull LinearLayout sliderIndicator,
      @NonNull ViewPager2 viewPagerIntro) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.btnSubscribe = btnSubscribe;
    this.fab = fab;
    this.indicator1 = indicator1;
    this.indicator2 = indicator2;
    this.indicator3 = indicator3;
    this.sliderIndicator = sliderIndicator;
    this.viewPagerIntro = viewPagerIntro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root rather than the parent; addView
    // attaches it when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnboardingBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.btn_subscribe;
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.fab;
      FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.indicator_1;
      View indicator1 = ViewBindings.findChildViewById(rootView, id);
      if (indicator1 == null) {
        break missingId;
      }

      id = R.id.indicator_2;
      View indicator2 = ViewBindings.findChildViewById(rootView, id);
      if (indicator2 == null) {
        break missingId;
      }

      id = R.id.indicator_3;
      View indicator3 = ViewBindings.findChildViewById(rootView, id);
      if (indicator3 == null) {
        break missingId;
      }

      id = R.id.slider_indicator;
      LinearLayout sliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (sliderIndicator == null) {
        break missingId;
      }

      id = R.id.view_pager_intro;
      // findChildViewById only searches below the root's children, so the ViewPager2 must be a
      // descendant of the root, not the root itself; a view with this ID of another class throws
      // ClassCastException on assignment.
      ViewPager2 viewPagerIntro = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIntro == null) {
        break missingId;
      }

      // All eight lookups succeeded; the root cast requires a ConstraintLayout and would throw
      // ClassCastException otherwise.
      return new ActivityOnboardingBinding((ConstraintLayout) rootView, btnNavUp, btnSubscribe, fab,
          indicator1, indicator2, indicator3, sliderIndicator, viewPagerIntro);
    }
    // id holds the ID from the last step run: for example, if indicator_3 is missing after the
    // first five views were found, the exception names indicator_3 and the slider container and
    // pager are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
