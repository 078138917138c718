/*
 * Binds the info_chip_view layout: inflate builds it and bind resolves the action button, icon,
 * title and value views under a LinearLayoutCompat root. If any of the four is missing, bind
 * throws a NullPointerException naming it instead of returning a binding.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class InfoChipViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageButton infoChipAction;

  @NonNull
  public final ImageView infoChipIcon;

  @NonNull
  public final TextView infoChipTitle;

  @NonNull
  public final TextView infoChipValue;

  /**
   * Only bind calls this, and only after all four lookups returned views.
   */
  private InfoChipViewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageButton infoChipAction, @NonNull ImageView infoChipIcon,
      @NonNull TextView infoChipTitle, @NonNull TextView infoChipValue) {
    this.rootView = rootView;
    this.infoChipAction = infoChipAction;
    this.infoChipIcon = infoChipIcon;
    this.infoChipTitle = infoChipTitle;
    this.infoChipValue = infoChipValue;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the layout root as the return value for bind; attaching happens below.
    View root = inflater.inflate(R.layout.info_chip_view, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoChipViewBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // On success the return inside the block exits the method, so the statements after the block
    // are only reached via break, with id still set.
    missingId: {
      id = R.id.info_chip_action;
      AppCompatImageButton infoChipAction = ViewBindings.findChildViewById(rootView, id);
      if (infoChipAction == null) {
        break missingId;
      }

      id = R.id.info_chip_icon;
      ImageView infoChipIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoChipIcon == null) {
        break missingId;
      }

      id = R.id.info_chip_title;
      TextView infoChipTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoChipTitle == null) {
        break missingId;
      }

      id = R.id.info_chip_value;
      TextView infoChipValue = ViewBindings.findChildViewById(rootView, id);
      if (infoChipValue == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root view is not a LinearLayoutCompat.
      return new InfoChipViewBinding((LinearLayoutCompat) rootView, infoChipAction, infoChipIcon,
          infoChipTitle, infoChipValue);
    }
    // Gives the full resource name of the first absent view, e.g.
    // "co.torsaria.medical.sunu:id/info_chip_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
