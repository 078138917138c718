/*
 * Gives typed access to the views of the activity_insured_picker layout through public final
 * fields. Each inflate overload inflates the layout and calls bind, which checks that all five
 * required children exist under a ConstraintLayout root before constructing the binding; a missing
 * view stops binding with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityInsuredPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnMakeSubscription;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final RecyclerView listInsured;

  @NonNull
  public final ProgressBar loaderInsured;

  @NonNull
  public final LinearLayout toolbar;

  private ActivityInsuredPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMakeSubscription, @NonNull AppCompatImageButton btnNavUp,
      @NonNull RecyclerView listInsured, @NonNull ProgressBar loaderInsured,
      @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnMakeSubscription = btnMakeSubscription;
    this.btnNavUp = btnNavUp;
    this.listInsured = listInsured;
    this.loaderInsured = loaderInsured;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInsuredPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInsuredPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root itself; attaching,
    // when asked, happens afterwards through addView, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_insured_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInsuredPickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_make_subscription;
      // findChildViewById is generic, so this assignment checks the class: a view with this ID
      // that is not a MaterialButton throws ClassCastException rather than yielding null.
      MaterialButton btnMakeSubscription = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeSubscription == null) {
        break missingId;
      }

      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.list_insured;
      RecyclerView listInsured = ViewBindings.findChildViewById(rootView, id);
      if (listInsured == null) {
        break missingId;
      }

      id = R.id.loader_insured;
      ProgressBar loaderInsured = ViewBindings.findChildViewById(rootView, id);
      if (loaderInsured == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached once every lookup returned a view; the root must itself be a ConstraintLayout
      // or the cast fails.
      return new ActivityInsuredPickerBinding((ConstraintLayout) rootView, btnMakeSubscription,
          btnNavUp, listInsured, loaderInsured, toolbar);
    }
    // The label break skips the return and leaves id at the first failing lookup, checked in field
    // order: with btn_make_subscription present but btn_nav_up absent, the message names
    // btn_nav_up in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
