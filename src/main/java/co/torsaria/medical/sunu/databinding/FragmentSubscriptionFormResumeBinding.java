/*
 * Binds the fragment_subscription_form_resume layout to twelve typed child fields: five chip
 * groups, two buttons and five header layouts, held beside a LinearLayoutCompat root. inflate
 * builds the view tree and passes its root to bind. bind resolves the children one by one and
 * hands them to the private constructor. Lookup stops at the first child it cannot find and throws
 * a NullPointerException naming that id, so any later ids go unchecked and the caller never sees a
 * partly filled binding.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

public final class FragmentSubscriptionFormResumeBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ChipGroup activitiesDataChipGroup;

  @NonNull
  public final ChipGroup beneficiaryDataChipGroup;

  @NonNull
  public final MaterialButton btnSubscribeNow;

  @NonNull
  public final MaterialButton btnSubscribeValidate;

  @NonNull
  public final ChipGroup insuredDataChipGroup;

  @NonNull
  public final ChipGroup modalityDataChipGroup;

  @NonNull
  public final ChipGroup subscriberDataChipGroup;

  @NonNull
  public final LinearLayoutCompat subscriptionFiveHeader;

  @NonNull
  public final LinearLayoutCompat subscriptionFourHeader;

  @NonNull
  public final LinearLayoutCompat subscriptionOneHeader;

  @NonNull
  public final LinearLayoutCompat subscriptionThreeHeader;

  @NonNull
  public final LinearLayoutCompat subscriptionTwoHeader;

  private FragmentSubscriptionFormResumeBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ChipGroup activitiesDataChipGroup, @NonNull ChipGroup beneficiaryDataChipGroup,
      @NonNull MaterialButton btnSubscribeNow, @NonNull MaterialButton btnSubscribeValidate,
      @NonNull ChipGroup insuredDataChipGroup, @NonNull ChipGroup modalityDataChipGroup,
      @NonNull ChipGroup subscriberDataChipGroup,
      @NonNull LinearLayoutCompat subscriptionFiveHeader,
      @NonNull LinearLayoutCompat subscriptionFourHeader,
      @NonNull LinearLayoutCompat subscriptionOneHeader,
      @NonNull LinearLayoutCompat subscriptionThreeHeader,
      @NonNull LinearLayoutCompat subscriptionTwoHeader) {
    this.rootView = rootView;
    this.activitiesDataChipGroup = activitiesDataChipGroup;
    this.beneficiaryDataChipGroup = beneficiaryDataChipGroup;
    this.btnSubscribeNow = btnSubscribeNow;
    this.btnSubscribeValidate = btnSubscribeValidate;
    this.insuredDataChipGroup = insuredDataChipGroup;
    this.modalityDataChipGroup = modalityDataChipGroup;
    this.subscriberDataChipGroup = subscriberDataChipGroup;
    this.subscriptionFiveHeader = subscriptionFiveHeader;
    this.subscriptionFourHeader = subscriptionFourHeader;
    this.subscriptionOneHeader = subscriptionOneHeader;
    this.subscriptionThreeHeader = subscriptionThreeHeader;
    this.subscriptionTwoHeader = subscriptionTwoHeader;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriptionFormResumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root carries no layout
    // params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionFormResumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root and not the
    // parent. That root is what bind must receive, which is why attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.fragment_subscription_form_resume, parent, false);
    // A true flag with a null parent fails with NullPointerException at addView, so callers that
    // attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriptionFormResumeBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each miss breaks out of the labeled block, skipping the return. Reaching the statements
    // after the block therefore always means a lookup failed, and id identifies it.
    missingId: {
      id = R.id.activities_data_chip_group;
      ChipGroup activitiesDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (activitiesDataChipGroup == null) {
        break missingId;
      }

      id = R.id.beneficiary_data_chip_group;
      ChipGroup beneficiaryDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryDataChipGroup == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_now;
      MaterialButton btnSubscribeNow = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeNow == null) {
        break missingId;
      }

      id = R.id.btn_subscribe_validate;
      MaterialButton btnSubscribeValidate = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribeValidate == null) {
        break missingId;
      }

      id = R.id.insured_data_chip_group;
      ChipGroup insuredDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuredDataChipGroup == null) {
        break missingId;
      }

      id = R.id.modality_data_chip_group;
      ChipGroup modalityDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (modalityDataChipGroup == null) {
        break missingId;
      }

      id = R.id.subscriber_data_chip_group;
      ChipGroup subscriberDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (subscriberDataChipGroup == null) {
        break missingId;
      }

      // The headers are checked in field order, not by their numbers: five, four, one, three, two.
      // For example, if headers one and two are both absent, one is reported because it is checked
      // first.
      id = R.id.subscription_five_header;
      LinearLayoutCompat subscriptionFiveHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFiveHeader == null) {
        break missingId;
      }

      id = R.id.subscription_four_header;
      LinearLayoutCompat subscriptionFourHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionFourHeader == null) {
        break missingId;
      }

      id = R.id.subscription_one_header;
      LinearLayoutCompat subscriptionOneHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionOneHeader == null) {
        break missingId;
      }

      id = R.id.subscription_three_header;
      LinearLayoutCompat subscriptionThreeHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionThreeHeader == null) {
        break missingId;
      }

      id = R.id.subscription_two_header;
      LinearLayoutCompat subscriptionTwoHeader = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTwoHeader == null) {
        break missingId;
      }

      // Throws ClassCastException if the inflated root is not a LinearLayoutCompat; this is
      // reached only after all twelve lookups succeed.
      return new FragmentSubscriptionFormResumeBinding((LinearLayoutCompat) rootView,
          activitiesDataChipGroup, beneficiaryDataChipGroup, btnSubscribeNow, btnSubscribeValidate,
          insuredDataChipGroup, modalityDataChipGroup, subscriberDataChipGroup,
          subscriptionFiveHeader, subscriptionFourHeader, subscriptionOneHeader,
          subscriptionThreeHeader, subscriptionTwoHeader);
    }
    // id still holds the lookup that failed. For example,
    // "co.torsaria.medical.sunu:id/btn_subscribe_now" is named if that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
