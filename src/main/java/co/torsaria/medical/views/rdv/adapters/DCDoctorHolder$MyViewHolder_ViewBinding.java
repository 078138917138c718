/*
 * Fills the six view fields of DCDoctorHolder.MyViewHolder from the row view by id: the two texts,
 * the two images, the clickable front layout and the nested hospitals list. unbind nulls all of
 * them so the holder no longer points at the views. A second unbind throws because the target
 * reference is already gone.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class DCDoctorHolder$MyViewHolder_ViewBinding implements Unbinder {
  private DCDoctorHolder.MyViewHolder target;

  @UiThread
  public DCDoctorHolder$MyViewHolder_ViewBinding(DCDoctorHolder.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the requested type; the quoted
    // text names the field in the message.
    target.textSpec = Utils.findRequiredViewAsType(source, R.id.textSpec, "field 'textSpec'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgSpec = Utils.findRequiredViewAsType(source, R.id.imgSpec, "field 'imgSpec'", ImageView.class);
    target.front_view = Utils.findRequiredViewAsType(source, R.id.front_view, "field 'front_view'", RelativeLayout.class);
    target.rvHospitals = Utils.findRequiredViewAsType(source, R.id.rvHospitals, "field 'rvHospitals'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DCDoctorHolder.MyViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSpec = null;
    target.textName = null;
    target.imgAvatar = null;
    target.imgSpec = null;
    target.front_view = null;
    target.rvHospitals = null;
  }
}
