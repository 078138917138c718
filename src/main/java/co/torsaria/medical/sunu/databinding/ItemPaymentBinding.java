/*
 * Binds the item_payment layout. inflate builds it, and bind resolves the amount, date and period
 * text views under a LinearLayoutCompat root. Any missing view makes bind throw a
 * NullPointerException naming its id, so a returned binding always has all three fields set.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class ItemPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView itemPaymentAmount;

  @NonNull
  public final AppCompatTextView itemPaymentDate;

  @NonNull
  public final AppCompatTextView itemPaymentPeriod;

  /**
   * Private, so bind is the only caller; it supplies only views it has found.
   */
  private ItemPaymentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView itemPaymentAmount, @NonNull AppCompatTextView itemPaymentDate,
      @NonNull AppCompatTextView itemPaymentPeriod) {
    this.rootView = rootView;
    this.itemPaymentAmount = itemPaymentAmount;
    this.itemPaymentDate = itemPaymentDate;
    this.itemPaymentPeriod = itemPaymentPeriod;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value, which bind needs; attaching happens next.
    View root = inflater.inflate(R.layout.item_payment, parent, false);
    // Requires a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Each break skips the return, so the throw after the block runs only on a miss, with id set
    // to the failing lookup.
    missingId: {
      id = R.id.item_payment_amount;
      AppCompatTextView itemPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentAmount == null) {
        break missingId;
      }

      id = R.id.item_payment_date;
      AppCompatTextView itemPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentDate == null) {
        break missingId;
      }

      id = R.id.item_payment_period;
      AppCompatTextView itemPaymentPeriod = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentPeriod == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayoutCompat.
      return new ItemPaymentBinding((LinearLayoutCompat) rootView, itemPaymentAmount,
          itemPaymentDate, itemPaymentPeriod);
    }
    // Reports the first absent view in amount, date, period order, e.g.
    // "co.torsaria.medical.sunu:id/item_payment_date".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
