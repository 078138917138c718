/*
 * Binds the fragment_rdv_history layout: a ConstraintLayout root with three required children, the
 * date chevron, the date layout and rdvItem. bind checks them in that order and throws with the
 * resource name of the first missing one. Otherwise the private constructor stores them as final
 * fields.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class FragmentRdvHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView rdvDateChevron;

  @NonNull
  public final LinearLayout rdvDateLayout;

  /**
   * rdvItem is a ConstraintLayout found below the root and is distinct from the view returned by
   * getRoot, because the child lookup never matches rootView itself.
   */
  @NonNull
  public final ConstraintLayout rdvItem;

  private FragmentRdvHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView rdvDateChevron, @NonNull LinearLayout rdvDateLayout,
      @NonNull ConstraintLayout rdvItem) {
    this.rootView = rootView;
    this.rdvDateChevron = rdvDateChevron;
    this.rdvDateLayout = rdvDateLayout;
    this.rdvItem = rdvItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRdvHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRdvHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment is done explicitly afterwards, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_rdv_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRdvHistoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rdvDateChevron;
      AppCompatImageView rdvDateChevron = ViewBindings.findChildViewById(rootView, id);
      if (rdvDateChevron == null) {
        break missingId;
      }

      id = R.id.rdvDateLayout;
      LinearLayout rdvDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rdvDateLayout == null) {
        break missingId;
      }

      id = R.id.rdvItem;
      ConstraintLayout rdvItem = ViewBindings.findChildViewById(rootView, id);
      if (rdvItem == null) {
        break missingId;
      }

      return new FragmentRdvHistoryBinding((ConstraintLayout) rootView, rdvDateChevron,
          rdvDateLayout, rdvItem);
    }
    // id still holds the failed lookup's id. If rdvDateChevron and rdvDateLayout exist but rdvItem
    // does not, the message names the resource of R.id.rdvItem.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
