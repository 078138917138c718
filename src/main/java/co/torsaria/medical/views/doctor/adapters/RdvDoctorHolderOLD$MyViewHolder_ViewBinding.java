/*
 * Binds a MyViewHolder to its row views. The constructor finds each view by id under the given
 * root and stores it in the holder's fields, and unbind sets those fields back to null.
 */
package co.torsaria.medical.views.doctor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class RdvDoctorHolderOLD$MyViewHolder_ViewBinding implements Unbinder {
  private RdvDoctorHolderOLD.MyViewHolder target;

  public RdvDoctorHolderOLD$MyViewHolder_ViewBinding(RdvDoctorHolderOLD.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class;
    // the quoted text names the field in that error.
    target.name = Utils.findRequiredViewAsType(source, R.id.dc_name, "field 'name'", TextView.class);
    target.speciality = Utils.findRequiredViewAsType(source, R.id.dc_speciality, "field 'speciality'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.dc_hospital, "field 'hospital'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgSpec = Utils.findRequiredViewAsType(source, R.id.imgSpec, "field 'imgSpec'", ImageView.class);
  }

  @Override
  public void unbind() {
    RdvDoctorHolderOLD.MyViewHolder target = this.target;
    // A second unbind fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.speciality = null;
    target.hospital = null;
    target.imgAvatar = null;
    target.imgSpec = null;
  }
}
