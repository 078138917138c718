/*
 * Inflates the attachment_item_view layout and binds its text view and image view to final fields
 * on a ConstraintLayout root. Both inflate overloads lead to bind, which looks up the text view
 * first and the image view second, then builds the object. If either view is absent, bind throws a
 * NullPointerException naming that view's resource.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

public final class AttachmentItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView fileOwner;

  @NonNull
  public final AppCompatImageView fileView;

  private AttachmentItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView fileOwner, @NonNull AppCompatImageView fileView) {
    this.rootView = rootView;
    this.fileOwner = fileOwner;
    this.fileView = fileView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params to the inflater. Attaching happens in the step below
    // and requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.attachment_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      // fileOwner is checked before fileView, so when both are missing the message names
      // fileOwner.
      id = R.id.fileOwner;
      TextView fileOwner = ViewBindings.findChildViewById(rootView, id);
      if (fileOwner == null) {
        break missingId;
      }

      id = R.id.fileView;
      AppCompatImageView fileView = ViewBindings.findChildViewById(rootView, id);
      if (fileView == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout, even after
      // both lookups succeed.
      return new AttachmentItemViewBinding((ConstraintLayout) rootView, fileOwner, fileView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
