/*
 * Holds direct references to the views of the activity_submitted_info_editor layout so callers can
 * reach each one without repeated lookups. Both inflate methods inflate that layout and end in
 * bind; a caller with an already inflated root calls bind directly. bind looks up each required
 * view by id in a fixed order and builds the binding only when all of them are found. Otherwise it
 * throws, naming the first id that was absent. Every field is final, so the references never
 * change after construction.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.ChipGroup;

/**
 * Each public field points to one view below the root and is set once by the private constructor,
 * so instances can only come from bind.
 */
public final class ActivitySubmittedInfoEditorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the root it is given to ConstraintLayout,
   * so the layout's top view must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ChipGroup activitiesDataChipGroup;

  @NonNull
  public final ChipGroup beneficiaryDataChipGroup;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final MaterialButton btnUpdate;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final AppCompatTextView editCniInput;

  @NonNull
  public final AppCompatTextView editImageInput;

  @NonNull
  public final ChipGroup insuredDataChipGroup;

  @NonNull
  public final ProgressBar loader;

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

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Only bind calls this, after checking that each view was found; the arguments are stored
   * exactly as given.
   */
  private ActivitySubmittedInfoEditorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup activitiesDataChipGroup, @NonNull ChipGroup beneficiaryDataChipGroup,
      @NonNull AppCompatImageButton btnNavUp, @NonNull MaterialButton btnUpdate,
      @NonNull NestedScrollView content, @NonNull AppCompatTextView editCniInput,
      @NonNull AppCompatTextView editImageInput, @NonNull ChipGroup insuredDataChipGroup,
      @NonNull ProgressBar loader, @NonNull ChipGroup modalityDataChipGroup,
      @NonNull ChipGroup subscriberDataChipGroup,
      @NonNull LinearLayoutCompat subscriptionFiveHeader,
      @NonNull LinearLayoutCompat subscriptionFourHeader,
      @NonNull LinearLayoutCompat subscriptionOneHeader,
      @NonNull LinearLayoutCompat subscriptionThreeHeader,
      @NonNull LinearLayoutCompat subscriptionTwoHeader, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.activitiesDataChipGroup = activitiesDataChipGroup;
    this.beneficiaryDataChipGroup = beneficiaryDataChipGroup;
    this.btnNavUp = btnNavUp;
    this.btnUpdate = btnUpdate;
    this.content = content;
    this.editCniInput = editCniInput;
    this.editImageInput = editImageInput;
    this.insuredDataChipGroup = insuredDataChipGroup;
    this.loader = loader;
    this.modalityDataChipGroup = modalityDataChipGroup;
    this.subscriberDataChipGroup = subscriberDataChipGroup;
    this.subscriptionFiveHeader = subscriptionFiveHeader;
    this.subscriptionFourHeader = subscriptionFourHeader;
    this.subscriptionOneHeader = subscriptionOneHeader;
    this.subscriptionThreeHeader = subscriptionThreeHeader;
    this.subscriptionTwoHeader = subscriptionTwoHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubmittedInfoEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmittedInfoEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so LayoutInflater returns the
    // layout's own root rather than the parent; passing parent still lets it supply layout params
    // for that root.
    View root = inflater.inflate(R.layout.activity_submitted_info_editor, parent, false);
    // Attaching is done here by hand instead, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmittedInfoEditorBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its id can be reported.
    int id;
    // id is set before each lookup, so at a break it still holds the id of the view that was not
    // found; for example, a missing update button leaves id equal to R.id.btn_update.
    missingId: {
      id = R.id.activities_data_chip_group;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id, which is the case each check handles.
      ChipGroup activitiesDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (activitiesDataChipGroup == null) {
        break missingId;
      }

      id = R.id.beneficiary_data_chip_group;
      ChipGroup beneficiaryDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (beneficiaryDataChipGroup == null) {
        break missingId;
      }

      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.btn_update;
      MaterialButton btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.content;
      // Under the same id content, this layout has a NestedScrollView, while ActivitySuiviBinding
      // has a RecyclerView; the field type follows the layout.
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_cni_input;
      AppCompatTextView editCniInput = ViewBindings.findChildViewById(rootView, id);
      if (editCniInput == null) {
        break missingId;
      }

      id = R.id.edit_image_input;
      AppCompatTextView editImageInput = ViewBindings.findChildViewById(rootView, id);
      if (editImageInput == null) {
        break missingId;
      }

      id = R.id.insured_data_chip_group;
      ChipGroup insuredDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuredDataChipGroup == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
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

      // The header lookups run in alphabetical order of their ids (five, four, one, three, two),
      // not numeric order, so when several headers are missing the one reported is the first
      // alphabetically.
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

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivitySubmittedInfoEditorBinding((ConstraintLayout) rootView,
          activitiesDataChipGroup, beneficiaryDataChipGroup, btnNavUp, btnUpdate, content,
          editCniInput, editImageInput, insuredDataChipGroup, loader, modalityDataChipGroup,
          subscriberDataChipGroup, subscriptionFiveHeader, subscriptionFourHeader,
          subscriptionOneHeader, subscriptionThreeHeader, subscriptionTwoHeader, toolbar);
    }
    // Turns the numeric id into its resource name, in the form package:type/entry, so the message
    // identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // This NullPointerException signals a layout that lacks a required view, not a null argument,
    // and it stops binding before any partial binding object exists.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
