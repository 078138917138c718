/*
 * Binds one claim reporting item: a card holding four icon images and four text views for the date
 * and time, doctor, hospital and insured names. inflate builds R.layout.claim_reporting_item_view
 * using the parent's layout params but leaves it unattached unless asked. bind then resolves the
 * eight children in field order and throws on the first missing id. The root card is not looked up
 * by id; it is both the value of getRoot and the cardLayout field.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

public final class ClaimReportingItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The same object as rootView. bind takes it from the root instead of searching for a child, so
   * it can never be reported missing.
   */
  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final AppCompatImageView iconDate;

  @NonNull
  public final AppCompatImageView iconDoctor;

  @NonNull
  public final AppCompatImageView iconHospital;

  @NonNull
  public final AppCompatImageView iconInsured;

  @NonNull
  public final AppCompatTextView txtClaimItemDateTime;

  @NonNull
  public final AppCompatTextView txtClaimItemDoctorName;

  @NonNull
  public final AppCompatTextView txtClaimItemHospitalName;

  @NonNull
  public final AppCompatTextView txtClaimItemInsuredName;

  private ClaimReportingItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView cardLayout, @NonNull AppCompatImageView iconDate,
      @NonNull AppCompatImageView iconDoctor, @NonNull AppCompatImageView iconHospital,
      @NonNull AppCompatImageView iconInsured, @NonNull AppCompatTextView txtClaimItemDateTime,
      @NonNull AppCompatTextView txtClaimItemDoctorName,
      @NonNull AppCompatTextView txtClaimItemHospitalName,
      @NonNull AppCompatTextView txtClaimItemInsuredName) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.iconDate = iconDate;
    this.iconDoctor = iconDoctor;
    this.iconHospital = iconHospital;
    this.iconInsured = iconInsured;
    this.txtClaimItemDateTime = txtClaimItemDateTime;
    this.txtClaimItemDoctorName = txtClaimItemDoctorName;
    this.txtClaimItemHospitalName = txtClaimItemHospitalName;
    this.txtClaimItemInsuredName = txtClaimItemInsuredName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClaimReportingItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With a parent and attachToParent false, the returned root gets the parent's layout params but
   * is left for the caller to attach.
   */
  @NonNull
  public static ClaimReportingItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.claim_reporting_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClaimReportingItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a MaterialCardView throws
      // ClassCastException even when every child exists, and no id check ever applies to this
      // view.
      MaterialCardView cardLayout = (MaterialCardView) rootView;

      // From here, each lookup sets id first so the throw can name it. The four icons are checked
      // before the four texts, so a missing icon is reported ahead of a missing text.
      id = R.id.icon_date;
      AppCompatImageView iconDate = ViewBindings.findChildViewById(rootView, id);
      if (iconDate == null) {
        break missingId;
      }

      id = R.id.icon_doctor;
      AppCompatImageView iconDoctor = ViewBindings.findChildViewById(rootView, id);
      if (iconDoctor == null) {
        break missingId;
      }

      id = R.id.icon_hospital;
      AppCompatImageView iconHospital = ViewBindings.findChildViewById(rootView, id);
      if (iconHospital == null) {
        break missingId;
      }

      id = R.id.icon_insured;
      AppCompatImageView iconInsured = ViewBindings.findChildViewById(rootView, id);
      if (iconInsured == null) {
        break missingId;
      }

      id = R.id.txt_claim_item_date_time;
      AppCompatTextView txtClaimItemDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtClaimItemDateTime == null) {
        break missingId;
      }

      id = R.id.txt_claim_item_doctor_name;
      AppCompatTextView txtClaimItemDoctorName = ViewBindings.findChildViewById(rootView, id);
      if (txtClaimItemDoctorName == null) {
        break missingId;
      }

      id = R.id.txt_claim_item_hospital_name;
      AppCompatTextView txtClaimItemHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (txtClaimItemHospitalName == null) {
        break missingId;
      }

      id = R.id.txt_claim_item_insured_name;
      AppCompatTextView txtClaimItemInsuredName = ViewBindings.findChildViewById(rootView, id);
      if (txtClaimItemInsuredName == null) {
        break missingId;
      }

      // rootView is cast again for the root parameter, so the root and cardLayout arguments are
      // the same card.
      return new ClaimReportingItemViewBinding((MaterialCardView) rootView, cardLayout, iconDate,
          iconDoctor, iconHospital, iconInsured, txtClaimItemDateTime, txtClaimItemDoctorName,
          txtClaimItemHospitalName, txtClaimItemInsuredName);
    }
    // Only the first missing id is reported. For example, if icon_doctor and
    // txt_claim_item_date_time are both absent, the message names icon_doctor.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
