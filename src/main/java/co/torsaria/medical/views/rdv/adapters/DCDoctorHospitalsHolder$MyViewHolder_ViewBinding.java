/*
 * Fills the name and price text fields of DCDoctorHospitalsHolder.MyViewHolder from the row view
 * by id. unbind nulls both fields, and a second unbind throws.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class DCDoctorHospitalsHolder$MyViewHolder_ViewBinding implements Unbinder {
  private DCDoctorHospitalsHolder.MyViewHolder target;

  @UiThread
  public DCDoctorHospitalsHolder$MyViewHolder_ViewBinding(DCDoctorHospitalsHolder.MyViewHolder target,
      View source) {
    this.target = target;

    // Throws when the id is missing or is not a TextView.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCDoctorHospitalsHolder.MyViewHolder target = this.target;
    // Refuses to clear bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textPrice = null;
  }
}
