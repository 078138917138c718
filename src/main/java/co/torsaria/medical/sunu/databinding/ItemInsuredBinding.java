/*
 * Binds the item_insured layout. inflate builds it, and bind looks up a navigation image, two text
 * views and a shapeable picture under a MaterialCardView root. insureCardView is the root itself,
 * not a looked-up child. If any looked-up view is absent, bind throws a NullPointerException
 * naming its id instead of returning a binding.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemInsuredBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView btnNavUp;

  /**
   * Refers to the root card, so changes through it and through getRoot() affect one view.
   */
  @NonNull
  public final MaterialCardView insureCardView;

  @NonNull
  public final TextView insuredFullName;

  @NonNull
  public final TextView insuredMatricule;

  @NonNull
  public final ShapeableImageView insuredPicture;

  /**
   * Private; only bind creates instances, passing the root as both rootView and insureCardView.
   */
  private ItemInsuredBinding(@NonNull MaterialCardView rootView, @NonNull ImageView btnNavUp,
      @NonNull MaterialCardView insureCardView, @NonNull TextView insuredFullName,
      @NonNull TextView insuredMatricule, @NonNull ShapeableImageView insuredPicture) {
    this.rootView = rootView;
    this.btnNavUp = btnNavUp;
    this.insureCardView = insureCardView;
    this.insuredFullName = insuredFullName;
    this.insuredMatricule = insuredMatricule;
    this.insuredPicture = insuredPicture;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInsuredBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, no attachment: the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInsuredBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the card root for bind; attaching is handled
    // below.
    View root = inflater.inflate(R.layout.item_insured, parent, false);
    // Passing true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInsuredBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Only a break reaches the code after this block, because a full pass returns inside it; id
    // then holds the lookup that failed.
    missingId: {
      id = R.id.btn_nav_up;
      ImageView btnNavUp = ViewBindings.findChildViewById(rootView, id);
      if (btnNavUp == null) {
        break missingId;
      }

      // The root stands in for insureCardView without a lookup, so id is not updated here. A root
      // of another type throws ClassCastException before the name, matricule and picture lookups
      // run.
      MaterialCardView insureCardView = (MaterialCardView) rootView;

      id = R.id.insured_full_name;
      TextView insuredFullName = ViewBindings.findChildViewById(rootView, id);
      if (insuredFullName == null) {
        break missingId;
      }

      id = R.id.insured_matricule;
      TextView insuredMatricule = ViewBindings.findChildViewById(rootView, id);
      if (insuredMatricule == null) {
        break missingId;
      }

      id = R.id.insured_picture;
      ShapeableImageView insuredPicture = ViewBindings.findChildViewById(rootView, id);
      if (insuredPicture == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail once the one above succeeded.
      return new ItemInsuredBinding((MaterialCardView) rootView, btnNavUp, insureCardView,
          insuredFullName, insuredMatricule, insuredPicture);
    }
    // Names the first absent child, e.g. "co.torsaria.medical.sunu:id/insured_picture".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
