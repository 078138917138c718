/*
 * Binds the four views of the activity_subscription layout (an image button, a text view, a
 * fragment container and a linear layout) to final fields. Both inflate methods inflate that
 * layout and pass the root to bind. bind looks the views up in a fixed order and throws on the
 * first one missing.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

/**
 * Instances come only from bind, which fills all four public fields.
 */
public final class ActivitySubscriptionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final TextView navTitle;

  @NonNull
  public final FragmentContainerView subscriptionNavHostFragment;

  @NonNull
  public final LinearLayout toolbar;

  private ActivitySubscriptionBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull TextView navTitle,
      @NonNull FragmentContainerView subscriptionNavHostFragment, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.navTitle = navTitle;
    this.subscriptionNavHostFragment = subscriptionNavHostFragment;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, and attachToParent true
    // requires a non-null parent for the manual addView.
    View root = inflater.inflate(R.layout.activity_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // The lookups run in the order btn_nav_up, nav_title, subscription_nav_host_fragment, toolbar,
    // so with several missing only the earliest is reported.
    missingId: {
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.nav_title;
      TextView navTitle = ViewBindings.findChildViewById(rootView, id);
      if (navTitle == null) {
        break missingId;
      }

      // The container is looked up as a plain view like the others; this binding neither reads nor
      // creates the fragment it hosts.
      id = R.id.subscription_nav_host_fragment;
      FragmentContainerView subscriptionNavHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionNavHostFragment == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // All four lookups have succeeded by this point; the cast throws if the root is not a
      // ConstraintLayout.
      return new ActivitySubscriptionBinding((ConstraintLayout) rootView, btnNavUp, navTitle,
          subscriptionNavHostFragment, toolbar);
    }
    // id still holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
