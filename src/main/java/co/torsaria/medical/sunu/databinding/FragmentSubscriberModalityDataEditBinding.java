/*
 * Binds the fragment_subscriber_modality_data_edit layout to typed fields. inflate builds the view
 * tree and hands its root to bind, which finds each required child by id and passes them with the
 * root to the private constructor. Callers get either a binding with all five child references
 * set, or a NullPointerException naming the id that failed; no partial binding is returned.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.radiobutton.MaterialRadioButton;

public final class FragmentSubscriberModalityDataEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView availableModalities;

  @NonNull
  public final MaterialRadioButton btn12MoYes;

  @NonNull
  public final MaterialRadioButton btn6MoYes;

  @NonNull
  public final AppCompatImageView btnClose;

  @NonNull
  public final MaterialButton fieldEditValidate;

  /**
   * Private, so bind is its only caller; bind calls it only after every lookup succeeded.
   */
  private FragmentSubscriberModalityDataEditBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView availableModalities, @NonNull MaterialRadioButton btn12MoYes,
      @NonNull MaterialRadioButton btn6MoYes, @NonNull AppCompatImageView btnClose,
      @NonNull MaterialButton fieldEditValidate) {
    this.rootView = rootView;
    this.availableModalities = availableModalities;
    this.btn12MoYes = btn12MoYes;
    this.btn6MoYes = btn6MoYes;
    this.btnClose = btnClose;
    this.fieldEditValidate = fieldEditValidate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSubscriberModalityDataEditBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriberModalityDataEditBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root rather than the
    // parent, and bind receives the right view; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_subscriber_modality_data_edit, parent, false);
    // Passing true with a null parent throws NullPointerException at addView, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSubscriberModalityDataEditBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // A full pass returns from inside the labeled block, so the code after it runs only after a
    // break, with id left at the failed lookup.
    missingId: {
      id = R.id.available_modalities;
      RecyclerView availableModalities = ViewBindings.findChildViewById(rootView, id);
      if (availableModalities == null) {
        break missingId;
      }

      id = R.id.btn12MoYes;
      MaterialRadioButton btn12MoYes = ViewBindings.findChildViewById(rootView, id);
      if (btn12MoYes == null) {
        break missingId;
      }

      id = R.id.btn6MoYes;
      MaterialRadioButton btn6MoYes = ViewBindings.findChildViewById(rootView, id);
      if (btn6MoYes == null) {
        break missingId;
      }

      id = R.id.btn_close;
      AppCompatImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.field_edit_validate;
      MaterialButton fieldEditValidate = ViewBindings.findChildViewById(rootView, id);
      if (fieldEditValidate == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new FragmentSubscriberModalityDataEditBinding((RelativeLayout) rootView,
          availableModalities, btn12MoYes, btn6MoYes, btnClose, fieldEditValidate);
    }
    // Names the last id tried, e.g. "co.torsaria.medical.sunu:id/btn_close" when the close button is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
