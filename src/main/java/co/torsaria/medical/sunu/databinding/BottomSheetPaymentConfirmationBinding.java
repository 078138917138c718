/*
 * Binds the payment confirmation bottom sheet: a close button, two card views, a guideline, and a
 * wallet area made of a text view, a LinearLayout and a progress bar. inflate builds
 * R.layout.bottom_sheet_payment_confirmation and passes the tree to bind. bind resolves all seven
 * children by id in field order and throws on the first one that is missing. Callers then work on
 * the public fields directly.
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

public final class BottomSheetPaymentConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final MaterialCardView cardMomo;

  @NonNull
  public final MaterialCardView cardWallet;

  /**
   * A Guideline has no visible content, but bind still requires it, so removing it from the layout
   * makes binding fail.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView walletAmountTextView;

  @NonNull
  public final LinearLayout walletInfoLayout;

  @NonNull
  public final ProgressBar walletInfoLoader;

  private BottomSheetPaymentConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull MaterialCardView cardMomo,
      @NonNull MaterialCardView cardWallet, @NonNull Guideline guideline,
      @NonNull TextView walletAmountTextView, @NonNull LinearLayout walletInfoLayout,
      @NonNull ProgressBar walletInfoLoader) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.cardMomo = cardMomo;
    this.cardWallet = cardWallet;
    this.guideline = guideline;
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
  public static BottomSheetPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching, then attaches by hand if asked, so bind always receives the layout
   * root and not the parent. A non-null parent only supplies layout params unless attachToParent
   * is true, and true requires a non-null parent.
   */
  @NonNull
  public static BottomSheetPaymentConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_payment_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPaymentConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block to the throw below, with id left at the resource
    // that failed.
    missingId: {
      id = R.id.btn_close;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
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
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      // The three wallet ids are camelCase in the layout, so the field names use them exactly as
      // written.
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

      // All seven views were found. The layout root must be a ConstraintLayout, or this cast
      // throws ClassCastException.
      return new BottomSheetPaymentConfirmationBinding((ConstraintLayout) rootView, btnClose,
          cardMomo, cardWallet, guideline, walletAmountTextView, walletInfoLayout,
          walletInfoLoader);
    }
    // The message carries the full resource name of the first missing view, for example one ending
    // in card_wallet when that card is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
