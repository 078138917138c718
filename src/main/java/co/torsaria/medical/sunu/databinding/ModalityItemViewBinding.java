/*
 * Wraps the views of the modality_item_view layout so callers reach them as typed fields instead
 * of repeated lookups. Both inflate overloads build the view tree from that layout and pass its
 * root to bind, which searches the tree for each required child id and casts the root to a card.
 * The root card is stored twice, as rootView and as modalityRootLayout, so both fields name one
 * view. All fields are final and set once in the private constructor, so a binding keeps the same
 * views for its whole life.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

/**
 * <p>
 * This class implements a ViewBinding for layout <b>modality_item_view</b>.
 * <p>
 * View binding is a feature that allows you to easily write code that interacts with views. Once
 * binding is enabled in a module, a binding class is generated for each XML layout file
 * present in that module. An instance of a binding class contains direct references to
 * all views that have an ID in the corresponding layout.
 */
public final class ModalityItemViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayoutCompat modalityContent;

  @NonNull
  public final TextView modalityDeathFees;

  @NonNull
  public final TextView modalityDisabilityFees;

  @NonNull
  public final TextView modalityFees;

  @NonNull
  public final RadioButton modalityLabel;

  @NonNull
  public final TextView modalityMedicalFees;

  /**
   * Holds the same object as rootView, because bind casts the root instead of searching for it by
   * id.
   */
  @NonNull
  public final MaterialCardView modalityRootLayout;

  @NonNull
  public final AppCompatImageView modalityVisibilityToggle;

  private ModalityItemViewBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayoutCompat modalityContent, @NonNull TextView modalityDeathFees,
      @NonNull TextView modalityDisabilityFees, @NonNull TextView modalityFees,
      @NonNull RadioButton modalityLabel, @NonNull TextView modalityMedicalFees,
      @NonNull MaterialCardView modalityRootLayout,
      @NonNull AppCompatImageView modalityVisibilityToggle) {
    this.rootView = rootView;
    this.modalityContent = modalityContent;
    this.modalityDeathFees = modalityDeathFees;
    this.modalityDisabilityFees = modalityDisabilityFees;
    this.modalityFees = modalityFees;
    this.modalityLabel = modalityLabel;
    this.modalityMedicalFees = modalityMedicalFees;
    this.modalityRootLayout = modalityRootLayout;
    this.modalityVisibilityToggle = modalityVisibilityToggle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalityItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalityItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout's own root, which bind must cast to
    // MaterialCardView; with true, inflate would return the parent instead.
    View root = inflater.inflate(R.layout.modality_item_view, parent, false);
    // When attachToParent is true the parent must not be null, since it is used here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalityItemViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    // Each step sets id before its search, so any break leaves id naming the view that was
    // missing; for example, if modality_fees is absent, the three views before it were found and
    // the message names modality_fees.
    missingId: {
      id = R.id.modality_content;
      LinearLayoutCompat modalityContent = ViewBindings.findChildViewById(rootView, id);
      if (modalityContent == null) {
        break missingId;
      }

      id = R.id.modality_death_fees;
      TextView modalityDeathFees = ViewBindings.findChildViewById(rootView, id);
      if (modalityDeathFees == null) {
        break missingId;
      }

      id = R.id.modality_disability_fees;
      TextView modalityDisabilityFees = ViewBindings.findChildViewById(rootView, id);
      if (modalityDisabilityFees == null) {
        break missingId;
      }

      id = R.id.modality_fees;
      TextView modalityFees = ViewBindings.findChildViewById(rootView, id);
      if (modalityFees == null) {
        break missingId;
      }

      id = R.id.modality_label;
      RadioButton modalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (modalityLabel == null) {
        break missingId;
      }

      id = R.id.modality_medical_fees;
      TextView modalityMedicalFees = ViewBindings.findChildViewById(rootView, id);
      if (modalityMedicalFees == null) {
        break missingId;
      }

      // Taken by cast, not by lookup, so it needs no missing-id check; a root that is not a
      // MaterialCardView fails here with ClassCastException.
      MaterialCardView modalityRootLayout = (MaterialCardView) rootView;

      id = R.id.modality_visibility_toggle;
      AppCompatImageView modalityVisibilityToggle = ViewBindings.findChildViewById(rootView, id);
      if (modalityVisibilityToggle == null) {
        break missingId;
      }

      return new ModalityItemViewBinding((MaterialCardView) rootView, modalityContent,
          modalityDeathFees, modalityDisabilityFees, modalityFees, modalityLabel, modalityMedicalFees,
          modalityRootLayout, modalityVisibilityToggle);
    }
    // Turns the numeric id into its resource name so the message shows a readable id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
