/*
 * Binds the child views of the activity_declaration layout to typed, non-null fields, so an
 * activity can reach its buttons, claim text views and toolbar without its own lookups. Callers
 * either inflate the layout, which passes the new view tree to bind, or call bind on a tree they
 * already have. bind looks up the eight child views in a fixed order and builds an instance only
 * when every one is found; otherwise it throws. Because the constructor is private, bind is the
 * only way to get an instance, and the fields never change after that.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;

public final class ActivityDeclarationBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as ConstraintLayout; bind supplies it by
   * casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public view field is final and non-null, because bind returns an instance only after
   * each of its lookups succeeded.
   */
  @NonNull
  public final MaterialButton btnIgnore;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final MaterialButton btnScan;

  @NonNull
  public final LinearLayout declarationActionLayout;

  @NonNull
  public final TextView textClaimDateTime;

  @NonNull
  public final TextView textClaimDoctorName;

  @NonNull
  public final TextView textClaimHospitalName;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Private, so instances come only from bind; it stores the references as given, without checks.
   */
  private ActivityDeclarationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnIgnore, @NonNull AppCompatImageButton btnNavUp,
      @NonNull MaterialButton btnScan, @NonNull LinearLayout declarationActionLayout,
      @NonNull TextView textClaimDateTime, @NonNull TextView textClaimDoctorName,
      @NonNull TextView textClaimHospitalName, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.btnIgnore = btnIgnore;
    this.btnNavUp = btnNavUp;
    this.btnScan = btnScan;
    this.declarationActionLayout = declarationActionLayout;
    this.textClaimDateTime = textClaimDateTime;
    this.textClaimDoctorName = textClaimDoctorName;
    this.textClaimHospitalName = textClaimHospitalName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeclarationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeclarationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false here, so it uses parent only to build layout params; the
    // attaching is done by the next step instead, which means attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_declaration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeclarationBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block before the constructor runs, and id still holds that
    // view's id. Views are checked in the written order, so if both btn_ignore and toolbar are
    // absent, only btn_ignore is named.
    missingId: {
      id = R.id.btn_ignore;
      MaterialButton btnIgnore = ViewBindings.findChildViewById(rootView, id);
      if (btnIgnore == null) {
        break missingId;
      }

      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.btn_scan;
      MaterialButton btnScan = ViewBindings.findChildViewById(rootView, id);
      if (btnScan == null) {
        break missingId;
      }

      id = R.id.declaration_action_layout;
      LinearLayout declarationActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (declarationActionLayout == null) {
        break missingId;
      }

      id = R.id.text_claim_date_time;
      TextView textClaimDateTime = ViewBindings.findChildViewById(rootView, id);
      if (textClaimDateTime == null) {
        break missingId;
      }

      id = R.id.text_claim_doctor_name;
      TextView textClaimDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (textClaimDoctorName == null) {
        break missingId;
      }

      id = R.id.text_claim_hospital_name;
      TextView textClaimHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (textClaimHospitalName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityDeclarationBinding((ConstraintLayout) rootView, btnIgnore, btnNavUp,
          btnScan, declarationActionLayout, textClaimDateTime, textClaimDoctorName,
          textClaimHospitalName, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/btn_scan when that view was the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
