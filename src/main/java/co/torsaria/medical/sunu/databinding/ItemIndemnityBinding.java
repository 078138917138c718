/*
 * Binds the item_indemnity layout: inflate builds it, and bind finds five text views under a
 * MaterialCardView root. The cardLayout field is not looked up: it is the root itself. bind either
 * returns a full binding or throws a NullPointerException naming the first text-view id it could
 * not find.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemIndemnityBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final AppCompatTextView amountTextView;

  /**
   * Same MaterialCardView as getRoot(); styling either reference changes the one card.
   */
  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final AppCompatTextView paymentDateView;

  @NonNull
  public final AppCompatTextView policyNumberTextView;

  @NonNull
  public final AppCompatTextView reasonTextView;

  @NonNull
  public final AppCompatTextView sinistreDateTextView;

  /**
   * Private; bind is the only caller and passes the root twice, as rootView and cardLayout.
   */
  private ItemIndemnityBinding(@NonNull MaterialCardView rootView,
      @NonNull AppCompatTextView amountTextView, @NonNull MaterialCardView cardLayout,
      @NonNull AppCompatTextView paymentDateView, @NonNull AppCompatTextView policyNumberTextView,
      @NonNull AppCompatTextView reasonTextView, @NonNull AppCompatTextView sinistreDateTextView) {
    this.rootView = rootView;
    this.amountTextView = amountTextView;
    this.cardLayout = cardLayout;
    this.paymentDateView = paymentDateView;
    this.policyNumberTextView = policyNumberTextView;
    this.reasonTextView = reasonTextView;
    this.sinistreDateTextView = sinistreDateTextView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndemnityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attachment, so the root has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndemnityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the card itself, which bind expects; attachment
    // follows by hand.
    View root = inflater.inflate(R.layout.item_indemnity, parent, false);
    // Attaching needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndemnityBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A miss breaks out, skipping the return; only then do the statements after the block run,
    // with id naming the failed lookup.
    missingId: {
      id = R.id.amountTextView;
      AppCompatTextView amountTextView = ViewBindings.findChildViewById(rootView, id);
      if (amountTextView == null) {
        break missingId;
      }

      // No lookup here: the root is cast directly, so id keeps amountTextView's value across this
      // step. A non-MaterialCardView root throws ClassCastException at this point, before the
      // remaining lookups run.
      MaterialCardView cardLayout = (MaterialCardView) rootView;

      id = R.id.paymentDateView;
      AppCompatTextView paymentDateView = ViewBindings.findChildViewById(rootView, id);
      if (paymentDateView == null) {
        break missingId;
      }

      id = R.id.policyNumberTextView;
      AppCompatTextView policyNumberTextView = ViewBindings.findChildViewById(rootView, id);
      if (policyNumberTextView == null) {
        break missingId;
      }

      id = R.id.reasonTextView;
      AppCompatTextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      id = R.id.sinistreDateTextView;
      AppCompatTextView sinistreDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (sinistreDateTextView == null) {
        break missingId;
      }

      // Casts the root a second time for rootView; after the earlier cast this cannot fail.
      return new ItemIndemnityBinding((MaterialCardView) rootView, amountTextView, cardLayout,
          paymentDateView, policyNumberTextView, reasonTextView, sinistreDateTextView);
    }
    // Names the first view missing after amountTextView's check passes, e.g.
    // "co.torsaria.medical.sunu:id/reasonTextView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
