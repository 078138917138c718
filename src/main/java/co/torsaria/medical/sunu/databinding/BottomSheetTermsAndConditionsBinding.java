/*
 * Binds the terms-and-conditions bottom sheet: a confirm button and a checkbox under a
 * LinearLayoutCompat root. inflate builds R.layout.bottom_sheet_terms_and_conditions and passes
 * the root to bind. bind requires both views and reports whichever it finds missing first. Nothing
 * here ties the checkbox state to the button; any such link is left to code using the public
 * fields.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;

public final class BottomSheetTermsAndConditionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnConfirmTerms;

  @NonNull
  public final CheckBox checkTerms;

  private BottomSheetTermsAndConditionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnConfirmTerms, @NonNull CheckBox checkTerms) {
    this.rootView = rootView;
    this.btnConfirmTerms = btnConfirmTerms;
    this.checkTerms = checkTerms;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetTermsAndConditionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the sheet's own root for bind;
    // attaching, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.bottom_sheet_terms_and_conditions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetTermsAndConditionsBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run button first, then checkbox. A break leaves id on the view not found, so if
    // both are missing the message names btn_confirm_terms.
    missingId: {
      id = R.id.btn_confirm_terms;
      MaterialButton btnConfirmTerms = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmTerms == null) {
        break missingId;
      }

      id = R.id.check_terms;
      CheckBox checkTerms = ViewBindings.findChildViewById(rootView, id);
      if (checkTerms == null) {
        break missingId;
      }

      // Both views were found. The root must be a LinearLayoutCompat, or the cast throws
      // ClassCastException.
      return new BottomSheetTermsAndConditionsBinding((LinearLayoutCompat) rootView, btnConfirmTerms,
          checkTerms);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
