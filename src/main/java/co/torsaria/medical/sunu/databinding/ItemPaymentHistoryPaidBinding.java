package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import co.torsaria.medical.sunu.R;

/**
 * <p>
 * This class implements a ViewBinding for layout <b>item_payment_history_paid</b>.
 * <p>
 * View binding is a feature that allows you to easily write code that interacts with views. Once
 * binding is enabled in a module, a binding class is generated for each XML layout file
 * present in that module. An instance of a binding class contains direct references to
 * all views that have an ID in the corresponding layout.
 */
public final class ItemPaymentHistoryPaidBinding implements ViewBinding {
  /**
   * The layout has no child views with ids, so the root is the only reference this binding holds.
   */
  @NonNull
  private final LinearLayout rootView;

  private ItemPaymentHistoryPaidBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentHistoryPaidBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentHistoryPaidBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to the code below. With true, the inflater would return the
    // parent, not the inflated root, and bind would wrap the wrong view.
    View root = inflater.inflate(R.layout.item_payment_history_paid, parent, false);
    // If attachToParent is true, parent must not be null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentHistoryPaidBinding bind(@NonNull View rootView) {
    // The annotation does not stop Java callers from passing null, so the check is still needed.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a LinearLayout.
    return new ItemPaymentHistoryPaidBinding((LinearLayout) rootView);
  }
}
