/*
 * Binds the activity_pay_insurance layout to ten typed views, among them two MaterialCardViews,
 * three TextViews and a Guideline. Inflate passes the inflated root to bind, which looks the views
 * up in field order below a ConstraintLayout root and constructs the binding only once all ten
 * exist; the first absent one is reported by resource name in a NullPointerException.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityPayInsuranceBinding implements ViewBinding {
  /**
   * Kept private; callers reach it through getRoot, which returns the same instance bind was
   * given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNavUp;

  @NonNull
  public final MaterialCardView cardMomo;

  @NonNull
  public final MaterialCardView cardWallet;

  /**
   * A Guideline is a ConstraintLayout helper view, yet it is required here like any visible child,
   * so removing it from the layout breaks binding.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView txtPrimeAmount;

  @NonNull
  public final TextView txtPrimePeriod;

  @NonNull
  public final TextView walletAmountTextView;

  @NonNull
  public final LinearLayout walletInfoLayout;

  @NonNull
  public final ProgressBar walletInfoLoader;

  private ActivityPayInsuranceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnNavUp, @NonNull MaterialCardView cardMomo,
      @NonNull MaterialCardView cardWallet, @NonNull Guideline guideline,
      @NonNull LinearLayout toolbar, @NonNull TextView txtPrimeAmount,
      @NonNull TextView txtPrimePeriod, @NonNull TextView walletAmountTextView,
      @NonNull LinearLayout walletInfoLayout, @NonNull ProgressBar walletInfoLoader) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.cardMomo = cardMomo;
    this.cardWallet = cardWallet;
    this.guideline = guideline;
    this.toolbar = toolbar;
    this.txtPrimeAmount = txtPrimeAmount;
    this.txtPrimePeriod = txtPrimePeriod;
    this.walletAmountTextView = walletAmountTextView;
    this.walletInfoLayout = walletInfoLayout;
    this.walletInfoLoader = walletInfoLoader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns this layout's root for bind; the parent only
    // supplies layout params, and addView attaches it afterwards on request, needing a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_pay_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayInsuranceBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_nav_up;
      AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      id = R.id.card_momo;
      MaterialCardView cardMomo = ViewBindings.findChildViewById(rootView, id);
      if (cardMomo == null) {
        break missingId;
      }

      id = R.id.card_wallet;
      MaterialCardView cardWallet = ViewBindings.findChildViewById(rootView, id);
      if (cardWallet == null) {
        break missingId;
      }

      id = R.id.guideline;
      // Assigning the generic lookup result to Guideline checks its class, so a different view
      // type with this ID throws ClassCastException.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_prime_amount;
      TextView txtPrimeAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtPrimeAmount == null) {
        break missingId;
      }

      id = R.id.txt_prime_period;
      TextView txtPrimePeriod = ViewBindings.findChildViewById(rootView, id);
      if (txtPrimePeriod == null) {
        break missingId;
      }

      // The wallet IDs use camelCase names, which R.id exposes exactly as written, unlike the
      // snake_case IDs above.
      id = R.id.walletAmountTextView;
      TextView walletAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (walletAmountTextView == null) {
        break missingId;
      }

      id = R.id.walletInfoLayout;
      LinearLayout walletInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (walletInfoLayout == null) {
        break missingId;
      }

      id = R.id.walletInfoLoader;
      ProgressBar walletInfoLoader = ViewBindings.findChildViewById(rootView, id);
      if (walletInfoLoader == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned views; the cast fails with ClassCastException
      // unless the root is a ConstraintLayout.
      return new ActivityPayInsuranceBinding((ConstraintLayout) rootView, btnNavUp, cardMomo,
          cardWallet, guideline, toolbar, txtPrimeAmount, txtPrimePeriod, walletAmountTextView,
          walletInfoLayout, walletInfoLoader);
    }
    // The break leaves id on the first failing check; for example, with the first eight views
    // found and walletInfoLayout absent, the message names walletInfoLayout and walletInfoLoader
    // is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
