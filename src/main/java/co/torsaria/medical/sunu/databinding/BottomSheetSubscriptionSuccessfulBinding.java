/*
 * Binds the subscription-successful bottom sheet, which exposes a single confirm button under a
 * LinearLayoutCompat root. inflate builds R.layout.bottom_sheet_subscription_successful and calls
 * bind. bind fails at once with NullPointerException if the button id is not found, and otherwise
 * wraps the root and the button.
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

public final class BottomSheetSubscriptionSuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final MaterialButton btnConfirmSubscription;

  private BottomSheetSubscriptionSuccessfulBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull MaterialButton btnConfirmSubscription) {
    this.rootView = rootView;
    this.btnConfirmSubscription = btnConfirmSubscription;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetSubscriptionSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetSubscriptionSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_subscription_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetSubscriptionSuccessfulBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block. The failure is handled inline, and
    // the message names btn_confirm_subscription.
    int id = R.id.btn_confirm_subscription;
    MaterialButton btnConfirmSubscription = ViewBindings.findChildViewById(rootView, id);
    if (btnConfirmSubscription == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayoutCompat here, unlike the ConstraintLayout roots of the payment
    // sheets, or the cast throws ClassCastException.
    return new BottomSheetSubscriptionSuccessfulBinding((LinearLayoutCompat) rootView,
        btnConfirmSubscription);
  }
}
