/*
 * Assigns the doctor row holder's five view fields, three texts and two images, from views found
 * by id under the root, and nulls them on unbind. Unbind can run only once: after it the stored
 * target is null, so another call throws.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class DoctorsHospitalHolder$MyViewHolder_ViewBinding implements Unbinder {
  private DoctorsHospitalHolder.MyViewHolder target;

  public DoctorsHospitalHolder$MyViewHolder_ViewBinding(DoctorsHospitalHolder.MyViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another type, fails the lookup with the quoted field name in the
    // message.
    target.textSpec = Utils.findRequiredViewAsType(source, R.id.textSpec, "field 'textSpec'", TextView.class);
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textAgenda = Utils.findRequiredViewAsType(source, R.id.textAgenda, "field 'textAgenda'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
    target.imgSpec = Utils.findRequiredViewAsType(source, R.id.imgSpec, "field 'imgSpec'", ImageView.class);
  }

  @Override
  public void unbind() {
    DoctorsHospitalHolder.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textSpec = null;
    target.textName = null;
    target.textAgenda = null;
    target.imgAvatar = null;
    target.imgSpec = null;
  }
}
