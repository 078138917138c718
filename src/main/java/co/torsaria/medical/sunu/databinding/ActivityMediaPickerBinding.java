/*
 * Binds the activity_media_picker layout to typed fields for four views: three FrameLayouts and
 * one MaterialCardView under a ConstraintLayout root. Inflate delegates to bind, which looks them
 * up in field order and constructs the binding only if all four are present, so callers never see
 * a partly filled instance.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

public final class ActivityMediaPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout btnCamera;

  @NonNull
  public final MaterialCardView btnCancel;

  @NonNull
  public final FrameLayout btnGallery;

  @NonNull
  public final FrameLayout dismissLayout;

  private ActivityMediaPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout btnCamera, @NonNull MaterialCardView btnCancel,
      @NonNull FrameLayout btnGallery, @NonNull FrameLayout dismissLayout) {
    this.rootView = rootView;
    this.btnCamera = btnCamera;
    this.btnCancel = btnCancel;
    this.btnGallery = btnGallery;
    this.dismissLayout = dismissLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets its layout params apply while the call still
    // returns the inflated root, which bind needs; attaching is done separately afterwards.
    View root = inflater.inflate(R.layout.activity_media_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPickerBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btn_camera;
      FrameLayout btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      // The assignment to MaterialCardView type-checks the found view, so a view with ID
      // btn_cancel of another class raises ClassCastException.
      MaterialCardView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_gallery;
      FrameLayout btnGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnGallery == null) {
        break missingId;
      }

      id = R.id.dismiss_layout;
      FrameLayout dismissLayout = ViewBindings.findChildViewById(rootView, id);
      if (dismissLayout == null) {
        break missingId;
      }

      // All four views exist here; the root cast to ConstraintLayout fails with ClassCastException
      // for any other root type.
      return new ActivityMediaPickerBinding((ConstraintLayout) rootView, btnCamera, btnCancel,
          btnGallery, dismissLayout);
    }
    // id keeps the value set just before the failing check; with btn_camera and btn_cancel present
    // and btn_gallery absent, the message names btn_gallery by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
