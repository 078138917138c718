/*
 * Binds a custom chip: a text view and a close image button under a LinearLayoutCompat root.
 * inflate builds R.layout.custom_chip_view and passes the root to bind. bind resolves chip_close,
 * then chip_text, and throws NullPointerException with the full resource name of the first one
 * missing.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class CustomChipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton chipClose;

  @NonNull
  public final TextView chipText;

  private CustomChipViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton chipClose, @NonNull TextView chipText) {
    this.rootView = rootView;
    this.chipClose = chipClose;
    this.chipText = chipText;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Each call inflates a new tree and returns a new binding, so bindings made this way share no
   * views or state.
   */
  @NonNull
  public static CustomChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_chip_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomChipViewBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id on chip_close or chip_text. chip_close is checked
    // first, so it is the one named when both are missing.
    missingId: {
      id = R.id.chip_close;
      AppCompatImageButton chipClose = ViewBindings.findChildViewById(rootView, id);
      if (chipClose == null) {
        break missingId;
      }

      id = R.id.chip_text;
      TextView chipText = ViewBindings.findChildViewById(rootView, id);
      if (chipText == null) {
        break missingId;
      }

      // Both views were found. The root must be a LinearLayoutCompat, or the cast throws
      // ClassCastException.
      return new CustomChipViewBinding((LinearLayoutCompat) rootView, chipClose, chipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
