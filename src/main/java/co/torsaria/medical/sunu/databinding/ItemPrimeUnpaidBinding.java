package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

/**
 * <p>
 * This class implements a ViewBinding for layout <b>item_prime_unpaid</b>.
 * <p>
 * View binding is a feature that allows you to easily write code that interacts with views. Once
 * binding is enabled in a module, a binding class is generated for each XML layout file
 * present in that module. An instance of a binding class contains direct references to
 * all views that have an ID in the corresponding layout.
 */
public final class ItemPrimeUnpaidBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final TextView itemPaymentAmount;

  @NonNull
  public final TextView itemPaymentDate;

  @NonNull
  public final CheckBox itemPaymentPeriod;

  private ItemPrimeUnpaidBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout cardLayout,
      @NonNull TextView itemPaymentAmount, @NonNull TextView itemPaymentDate,
      @NonNull CheckBox itemPaymentPeriod) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.itemPaymentAmount = itemPaymentAmount;
    this.itemPaymentDate = itemPaymentDate;
    this.itemPaymentPeriod = itemPaymentPeriod;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPrimeUnpaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPrimeUnpaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent as a source of layout params only. With true, the inflater would return
    // the parent instead of the root, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_prime_unpaid, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPrimeUnpaidBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      // The cast runs first, so a root of the wrong type fails with ClassCastException before any
      // child is searched.
      LinearLayout cardLayout = (LinearLayout) rootView;

      id = R.id.item_payment_amount;
      // Lookups run in this order, so when several views are absent only the first one's id
      // reaches the exception.
      TextView itemPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentAmount == null) {
        break missingId;
      }

      id = R.id.item_payment_date;
      TextView itemPaymentDate = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentDate == null) {
        break missingId;
      }

      id = R.id.item_payment_period;
      CheckBox itemPaymentPeriod = ViewBindings.findChildViewById(rootView, id);
      if (itemPaymentPeriod == null) {
        break missingId;
      }

      return new ItemPrimeUnpaidBinding((LinearLayout) rootView, cardLayout, itemPaymentAmount,
          itemPaymentDate, itemPaymentPeriod);
    }
    // Reached only through a break; a complete lookup returns inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
