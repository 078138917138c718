/*
 * Gives typed access to the views of the activity_indemnity_history layout. Both inflate overloads
 * end in bind, which finds five child views by ID and passes them with the root to the private
 * constructor, so an instance exists only when every view was found. Fields are final and set once
 * there.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class ActivityIndemnityHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final LinearLayoutCompat emptyStateLayout;

  @NonNull
  public final RecyclerView listIndemnitiesPaid;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout toolbar;

  private ActivityIndemnityHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull LinearLayoutCompat emptyStateLayout,
      @NonNull RecyclerView listIndemnitiesPaid, @NonNull ProgressBar loader,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.emptyStateLayout = emptyStateLayout;
    this.listIndemnitiesPaid = listIndemnitiesPaid;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIndemnityHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIndemnityHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the new root, not the parent, while a
    // given parent still supplies layout params; attachToParent true then needs a non-null parent
    // for addView.
    View root = inflater.inflate(R.layout.activity_indemnity_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIndemnityHistoryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_nav_up;
      // findChildViewById searches only beneath the root's children, in child order, and returns
      // the first match, so a repeated ID resolves to the earliest subtree holding it.
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.empty_state_layout;
      LinearLayoutCompat emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.list_indemnities_paid;
      RecyclerView listIndemnitiesPaid = ViewBindings.findChildViewById(rootView, id);
      if (listIndemnitiesPaid == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ActivityIndemnityHistoryBinding((ConstraintLayout) rootView, btnNavUp,
          emptyStateLayout, listIndemnitiesPaid, loader, toolbar);
    }
    // The break leaves id on the failed lookup: if loader is absent, the first three views were
    // found and id holds R.id.loader, which getResourceName expands to its package:id/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
