/*
 * Binds the item_hospital layout: inflate builds it and bind finds the address and name text views
 * and the call and itinerary layouts under a MaterialCardView root. bind returns a binding only
 * when all four are present. Otherwise it throws a NullPointerException naming the missing id.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;

import com.google.android.material.card.MaterialCardView;

public final class ItemHospitalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView sunuHospitalAddress;

  @NonNull
  public final LinearLayoutCompat sunuHospitalCall;

  @NonNull
  public final LinearLayoutCompat sunuHospitalItinerary;

  @NonNull
  public final TextView sunuHospitalName;

  /**
   * Private, so every instance comes from bind, which supplies only views it has found.
   */
  private ItemHospitalBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView sunuHospitalAddress, @NonNull LinearLayoutCompat sunuHospitalCall,
      @NonNull LinearLayoutCompat sunuHospitalItinerary, @NonNull TextView sunuHospitalName) {
    this.rootView = rootView;
    this.sunuHospitalAddress = sunuHospitalAddress;
    this.sunuHospitalCall = sunuHospitalCall;
    this.sunuHospitalItinerary = sunuHospitalItinerary;
    this.sunuHospitalName = sunuHospitalName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHospitalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the card root gets no layout params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHospitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the card root, which bind requires;
    // attaching is done explicitly next.
    View root = inflater.inflate(R.layout.item_hospital, parent, false);
    // If true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHospitalBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its id.
    int id;
    // Lookups run address, call, itinerary, name. Each break skips the return, so code after the
    // block sees id set to the failing lookup.
    missingId: {
      id = R.id.sunu_hospital_address;
      TextView sunuHospitalAddress = ViewBindings.findChildViewById(rootView, id);
      if (sunuHospitalAddress == null) {
        break missingId;
      }

      id = R.id.sunu_hospital_call;
      LinearLayoutCompat sunuHospitalCall = ViewBindings.findChildViewById(rootView, id);
      if (sunuHospitalCall == null) {
        break missingId;
      }

      id = R.id.sunu_hospital_itinerary;
      LinearLayoutCompat sunuHospitalItinerary = ViewBindings.findChildViewById(rootView, id);
      if (sunuHospitalItinerary == null) {
        break missingId;
      }

      id = R.id.sunu_hospital_name;
      TextView sunuHospitalName = ViewBindings.findChildViewById(rootView, id);
      if (sunuHospitalName == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a MaterialCardView.
      return new ItemHospitalBinding((MaterialCardView) rootView, sunuHospitalAddress,
          sunuHospitalCall, sunuHospitalItinerary, sunuHospitalName);
    }
    // Reports the first view missing in lookup order, e.g.
    // "co.torsaria.medical.sunu:id/sunu_hospital_call".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
