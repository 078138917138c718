/*
 * Holds typed references to the views of the insurance card bottom sheet, so callers can fill its
 * text fields and picture and handle its close button without looking up ids themselves. A caller
 * either calls inflate, which builds R.layout.bottom_sheet_insurance_card and hands the new tree
 * to bind, or calls bind directly on a view tree it already has. bind finds each required child by
 * id in a fixed order. It builds the object only when all ten children are present, and otherwise
 * throws an exception naming the first id it could not find. The fields are final, so a binding
 * never points at other views after construction.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class BottomSheetInsuranceCardBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. It is the same object passed to bind, not a child looked up by
   * id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final TextView insuranceCardBeneficiaryBirthday;

  @NonNull
  public final TextView insuranceCardBeneficiaryFirstname;

  @NonNull
  public final TextView insuranceCardBeneficiaryLastname;

  @NonNull
  public final TextView insuranceCardMatricule;

  @NonNull
  public final TextView insuranceCardPhone;

  @NonNull
  public final ImageView insuranceCardPicture;

  @NonNull
  public final TextView insuranceCardPolicyNumber;

  @NonNull
  public final TextView insuranceCardUsername;

  @NonNull
  public final TextView insuranceCardValidity;

  private BottomSheetInsuranceCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull TextView insuranceCardBeneficiaryBirthday,
      @NonNull TextView insuranceCardBeneficiaryFirstname,
      @NonNull TextView insuranceCardBeneficiaryLastname, @NonNull TextView insuranceCardMatricule,
      @NonNull TextView insuranceCardPhone, @NonNull ImageView insuranceCardPicture,
      @NonNull TextView insuranceCardPolicyNumber, @NonNull TextView insuranceCardUsername,
      @NonNull TextView insuranceCardValidity) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.insuranceCardBeneficiaryBirthday = insuranceCardBeneficiaryBirthday;
    this.insuranceCardBeneficiaryFirstname = insuranceCardBeneficiaryFirstname;
    this.insuranceCardBeneficiaryLastname = insuranceCardBeneficiaryLastname;
    this.insuranceCardMatricule = insuranceCardMatricule;
    this.insuranceCardPhone = insuranceCardPhone;
    this.insuranceCardPicture = insuranceCardPicture;
    this.insuranceCardPolicyNumber = insuranceCardPolicyNumber;
    this.insuranceCardUsername = insuranceCardUsername;
    this.insuranceCardValidity = insuranceCardValidity;
  }

  /**
   * Returns the root stored at construction, so every call gives the same instance.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes get no parent to build layout
   * params from, and the view is left detached for the caller to place.
   */
  @NonNull
  public static BottomSheetInsuranceCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * LayoutInflater is always called with attachToRoot false, and attaching is done by hand
   * afterwards. This matters because LayoutInflater returns the parent, not the layout root, when
   * it attaches. Here bind always receives the layout's own root, and a non-null parent is still
   * used to build the root's layout params.
   */
  @NonNull
  public static BottomSheetInsuranceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_insurance_card, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up every required child of rootView by id and wraps them. It inflates nothing, so it can
   * bind any tree whose ids and view types match this layout.
   */
  @NonNull
  public static BottomSheetInsuranceCardBinding bind(@NonNull View rootView) {
    int id;
    // Labelled block. Each failed lookup breaks out of it, skips the constructor, and falls
    // through to the throw with id still holding the id that was not found.
    missingId: {
      // id is set before every lookup so that after a break it names the failing view. The checks
      // run in this order, so if both btn_close and insurance_card_phone are missing, only
      // btn_close is reported.
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.insurance_card_beneficiary_birthday;
      TextView insuranceCardBeneficiaryBirthday = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardBeneficiaryBirthday == null) {
        break missingId;
      }

      id = R.id.insurance_card_beneficiary_firstname;
      TextView insuranceCardBeneficiaryFirstname = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardBeneficiaryFirstname == null) {
        break missingId;
      }

      id = R.id.insurance_card_beneficiary_lastname;
      TextView insuranceCardBeneficiaryLastname = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardBeneficiaryLastname == null) {
        break missingId;
      }

      id = R.id.insurance_card_matricule;
      TextView insuranceCardMatricule = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardMatricule == null) {
        break missingId;
      }

      id = R.id.insurance_card_phone;
      TextView insuranceCardPhone = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardPhone == null) {
        break missingId;
      }

      id = R.id.insurance_card_picture;
      ImageView insuranceCardPicture = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardPicture == null) {
        break missingId;
      }

      id = R.id.insurance_card_policy_number;
      TextView insuranceCardPolicyNumber = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardPolicyNumber == null) {
        break missingId;
      }

      id = R.id.insurance_card_username;
      TextView insuranceCardUsername = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardUsername == null) {
        break missingId;
      }

      id = R.id.insurance_card_validity;
      TextView insuranceCardValidity = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCardValidity == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The cast requires the layout root to be a
      // ConstraintLayout; any other root type throws ClassCastException here.
      return new BottomSheetInsuranceCardBinding((ConstraintLayout) rootView, btnClose,
          insuranceCardBeneficiaryBirthday, insuranceCardBeneficiaryFirstname,
          insuranceCardBeneficiaryLastname, insuranceCardMatricule, insuranceCardPhone,
          insuranceCardPicture, insuranceCardPolicyNumber, insuranceCardUsername,
          insuranceCardValidity);
    }
    // getResourceName turns the numeric id into its full package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind time, instead of as a later null
    // dereference in code that uses the fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
