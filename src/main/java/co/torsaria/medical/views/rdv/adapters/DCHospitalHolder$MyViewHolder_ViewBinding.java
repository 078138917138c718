/*
 * Assigns the four view fields of a hospital row holder from views found by id under the given
 * root, and clears them on unbind. Unbind works once: it nulls the stored target, so a second call
 * throws.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class DCHospitalHolder$MyViewHolder_ViewBinding implements Unbinder {
  private DCHospitalHolder.MyViewHolder target;

  public DCHospitalHolder$MyViewHolder_ViewBinding(DCHospitalHolder.MyViewHolder target,
      View source) {
    this.target = target;

    // A required lookup fails, naming the quoted field, when the id is absent or the view is of
    // another type.
    target.textAddress = Utils.findRequiredViewAsType(source, R.id.textAddress, "field 'textAddress'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.rvSpec = Utils.findRequiredViewAsType(source, R.id.rvSpec, "field 'rvSpec'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DCHospitalHolder.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textAddress = null;
    target.textName = null;
    target.imgAvatar = null;
    target.rvSpec = null;
  }
}
