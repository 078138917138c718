/*
 * Holds typed references to the views of the unpaid primes layout, including the list, the
 * select-all checkbox, the total fees text and the pay button. Instances come from inflate, which
 * builds the tree and hands its root to bind, or from bind called on an existing tree. bind
 * resolves nine required views in a fixed order and returns an instance only when all of them are
 * present; otherwise it throws and names the first one that is absent. Callers then use getRoot
 * for the top view and the public final fields for the children.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The constructor is private and called only from bind, so an existing instance has no null
 * fields.
 */
public final class ActivityPrimesUnpaidBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final MaterialButton btnSeeAllUnpaid;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView listPrimesUnpaid;

  @NonNull
  public final CircularProgressIndicator loader;

  @NonNull
  public final MaterialButton payButton;

  @NonNull
  public final CheckBox selectAllUnpaid;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView totalFees;

  /**
   * Stores the views bind has already found and does no checks of its own.
   */
  private ActivityPrimesUnpaidBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull MaterialButton btnSeeAllUnpaid,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView listPrimesUnpaid,
      @NonNull CircularProgressIndicator loader, @NonNull MaterialButton payButton,
      @NonNull CheckBox selectAllUnpaid, @NonNull LinearLayout toolbar,
      @NonNull TextView totalFees) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.btnSeeAllUnpaid = btnSeeAllUnpaid;
    this.contentLayout = contentLayout;
    this.listPrimesUnpaid = listPrimesUnpaid;
    this.loader = loader;
    this.payButton = payButton;
    this.selectAllUnpaid = selectAllUnpaid;
    this.toolbar = toolbar;
    this.totalFees = totalFees;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no layout parameters come from a container and the root stays
   * unattached.
   */
  @NonNull
  public static ActivityPrimesUnpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrimesUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, because inflating with it set to true
    // would return parent rather than the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_primes_unpaid, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrimesUnpaidBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.btn_see_all_unpaid;
      MaterialButton btnSeeAllUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeAllUnpaid == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list_primes_unpaid;
      RecyclerView listPrimesUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (listPrimesUnpaid == null) {
        break missingId;
      }

      id = R.id.loader;
      // findChildViewById returns the view as the declared type. If the layout's loader element is
      // not a CircularProgressIndicator, this assignment throws ClassCastException before the null
      // check runs.
      CircularProgressIndicator loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.payButton;
      MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      id = R.id.selectAllUnpaid;
      CheckBox selectAllUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (selectAllUnpaid == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalFees;
      TextView totalFees = ViewBindings.findChildViewById(rootView, id);
      if (totalFees == null) {
        break missingId;
      }

      // Runs only when all nine lookups found a view; the cast of rootView throws
      // ClassCastException if the layout's top element is not a ConstraintLayout.
      return new ActivityPrimesUnpaidBinding((ConstraintLayout) rootView, btnNavUp,
          btnSeeAllUnpaid, contentLayout, listPrimesUnpaid, loader, payButton, selectAllUnpaid,
          toolbar, totalFees);
    }
    // This yields e.g. "co.torsaria.medical.sunu:id/payButton". If several views are missing, only
    // the first in the lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
