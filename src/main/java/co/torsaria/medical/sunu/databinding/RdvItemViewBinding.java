package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

/**
 * <p>
 * This class implements a ViewBinding for layout <b>rdv_item_view</b>.
 * <p>
 * View binding is a feature that allows you to easily write code that interacts with views. Once
 * binding is enabled in a module, a binding class is generated for each XML layout file
 * present in that module. An instance of a binding class contains direct references to
 * all views that have an ID in the corresponding layout.
 */
public final class RdvItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rdvDateChevron;

  @NonNull
  public final LinearLayout rdvDateLayout;

  private RdvItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rdvDateChevron, @NonNull LinearLayout rdvDateLayout) {
    this.rootView = rootView;
    this.rdvDateChevron = rdvDateChevron;
    this.rdvDateLayout = rdvDateLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RdvItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RdvItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent as a source of layout params only. With true, the inflater would return
    // the parent, and bind would look for these ids under the parent.
    View root = inflater.inflate(R.layout.rdv_item_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RdvItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = R.id.rdvDateChevron;
      // If both ids are absent, only this one is named, because it is looked up first.
      AppCompatImageView rdvDateChevron = ViewBindings.findChildViewById(rootView, id);
      if (rdvDateChevron == null) {
        break missingId;
      }

      id = R.id.rdvDateLayout;
      LinearLayout rdvDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rdvDateLayout == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a root that is not a ConstraintLayout fails here
      // with ClassCastException.
      return new RdvItemViewBinding((ConstraintLayout) rootView, rdvDateChevron, rdvDateLayout);
    }
    // Reached only through a break from one of the two lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
