/*
 * Holds typed references to the views of the submitted info layout: five chip groups, five header
 * layouts, a scrolling content area, a loader, the toolbar and its up button. Instances come from
 * inflate, which builds the tree and passes its root to bind, or from bind applied to an existing
 * tree. bind looks up fourteen views in alphabetical order of their field names and returns an
 * instance only when all of them are present. The first absent view ends the lookup and is named
 * in the thrown exception. Callers then reach the top view through getRoot and each child through
 * its public final field.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.chip.ChipGroup;

/**
 * Only bind calls the private constructor, so in each instance all fifteen references, root
 * included, are set and non-null.
 */
public final class ActivitySubmittedInfoBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot; holds the object passed to bind, cast to
   * ConstraintLayout.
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
  public final NestedScrollView content;

  @NonNull
  public final ChipGroup insuredDataChipGroup;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ChipGroup modalityDataChipGroup;

  @NonNull
  public final ChipGroup subscriberDataChipGroup;

  /**
   * The five header fields are separate views with no shared state here; they are declared and
   * looked up in alphabetical order, not numeric order.
   */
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
   * Only stores the views bind has already resolved and performs no checks of its own.
   */
  private ActivitySubmittedInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ChipGroup activitiesDataChipGroup, @NonNull ChipGroup beneficiaryDataChipGroup,
      @NonNull AppCompatImageButton btnNavUp, @NonNull NestedScrollView content,
      @NonNull ChipGroup insuredDataChipGroup, @NonNull ProgressBar loader,
      @NonNull ChipGroup modalityDataChipGroup, @NonNull ChipGroup subscriberDataChipGroup,
      @NonNull LinearLayoutCompat subscriptionFiveHeader,
      @NonNull LinearLayoutCompat subscriptionFourHeader,
      @NonNull LinearLayoutCompat subscriptionOneHeader,
      @NonNull LinearLayoutCompat subscriptionThreeHeader,
      @NonNull LinearLayoutCompat subscriptionTwoHeader, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.activitiesDataChipGroup = activitiesDataChipGroup;
    this.beneficiaryDataChipGroup = beneficiaryDataChipGroup;
    this.btnNavUp = btnNavUp;
    this.content = content;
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

  /**
   * Returns the same root object that bind received, not a copy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is left unattached and gets no layout parameters from a
   * container.
   */
  @NonNull
  public static ActivitySubmittedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubmittedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even with a parent, because inflating with it set to true would
    // return parent rather than the new root that bind has to receive. The parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.activity_submitted_info, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubmittedInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // Because the order is alphabetical, the headers are checked five, four, one, three, two. If
      // subscription_one_header and subscription_four_header are both absent, the exception names
      // subscription_four_header.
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

      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.insured_data_chip_group;
      ChipGroup insuredDataChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (insuredDataChipGroup == null) {
        break missingId;
      }

      // findChildViewById returns the view as the declared ProgressBar type, so a loader element
      // of an incompatible class throws ClassCastException here, before the null check.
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

      // Reached only after all fourteen lookups succeed; the cast throws ClassCastException if the
      // layout's top element is not a ConstraintLayout.
      return new ActivitySubmittedInfoBinding((ConstraintLayout) rootView, activitiesDataChipGroup,
          beneficiaryDataChipGroup, btnNavUp, content, insuredDataChipGroup, loader,
          modalityDataChipGroup, subscriberDataChipGroup, subscriptionFiveHeader,
          subscriptionFourHeader, subscriptionOneHeader, subscriptionThreeHeader,
          subscriptionTwoHeader, toolbar);
    }
    // The full resource name, e.g. "co.torsaria.medical.sunu:id/content", goes into the message.
    // Only the first missing view in the lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
