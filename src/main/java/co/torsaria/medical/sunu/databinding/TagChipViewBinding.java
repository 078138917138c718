package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

/**
 * <p>
 * This class implements a ViewBinding for layout <b>tag_chip_view</b>.
 * <p>
 * View binding is a feature that allows you to easily write code that interacts with views. Once
 * binding is enabled in a module, a binding class is generated for each XML layout file
 * present in that module. An instance of a binding class contains direct references to
 * all views that have an ID in the corresponding layout.
 */
public final class TagChipViewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * This is the same object as rootView, not a child.
   */
  @NonNull
  public final MaterialCardView tagChip;

  @NonNull
  public final MaterialCardView tagChipDot;

  @NonNull
  public final TextView tagChipText;

  private TagChipViewBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView tagChip,
      @NonNull MaterialCardView tagChipDot, @NonNull TextView tagChipText) {
    this.rootView = rootView;
    this.tagChip = tagChip;
    this.tagChipDot = tagChipDot;
    this.tagChipText = tagChipText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagChipViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagChipViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps parent as a source of layout params only. With true, the inflater would return
    // the parent, and the cast in bind would be applied to it.
    View root = inflater.inflate(R.layout.tag_chip_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagChipViewBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a MaterialCardView fails before its
      // children are searched.
      MaterialCardView tagChip = (MaterialCardView) rootView;

      id = R.id.tag_chip_dot;
      // This is a second card view nested inside the root card. It is found by id, not by cast.
      MaterialCardView tagChipDot = ViewBindings.findChildViewById(rootView, id);
      if (tagChipDot == null) {
        break missingId;
      }

      id = R.id.tag_chip_text;
      TextView tagChipText = ViewBindings.findChildViewById(rootView, id);
      if (tagChipText == null) {
        break missingId;
      }

      // rootView is passed both as the private root and as tagChip.
      return new TagChipViewBinding((MaterialCardView) rootView, tagChip, tagChipDot, tagChipText);
    }
    // Reached only through a break; id names the dot or the text view, whichever was missing
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
