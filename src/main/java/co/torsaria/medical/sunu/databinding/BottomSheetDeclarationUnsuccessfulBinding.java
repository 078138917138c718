/*
 * Inflates the bottom_sheet_declaration_unsuccessful layout and binds its cancel button, close
 * image button and retry button to final fields on a ConstraintLayout root. Both inflate overloads
 * hand the new root to bind, which looks up btn_cancel, then btn_close, then btn_retry. It
 * constructs the binding only after all three are found. The first missing one stops the lookup
 * and is named in a thrown NullPointerException.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;

public final class BottomSheetDeclarationUnsuccessfulBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final MaterialButton btnRetry;

  private BottomSheetDeclarationUnsuccessfulBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull AppCompatImageButton btnClose,
      @NonNull MaterialButton btnRetry) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnClose = btnClose;
    this.btnRetry = btnRetry;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetDeclarationUnsuccessfulBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetDeclarationUnsuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the root. The parent still supplies
    // layout params, and attaching happens only through the addView below, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.bottom_sheet_declaration_unsuccessful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetDeclarationUnsuccessfulBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // The lookup order decides the error message. With btn_cancel and btn_retry both absent,
      // only btn_cancel is reported.
      id = R.id.btn_cancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all three lookups have passed. Any other root
      // class fails here with ClassCastException rather than with the missing-view message.
      return new BottomSheetDeclarationUnsuccessfulBinding((ConstraintLayout) rootView, btnCancel,
          btnClose, btnRetry);
    }
    // id still holds the id that failed, because each lookup assigns it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
