/*
 * Assigns the service row holder's name, price and icon views from views found by id under the
 * root, and nulls them on unbind. A second unbind throws because the stored target is already
 * cleared.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class DCServiceHolder$MyViewHolder_ViewBinding implements Unbinder {
  private DCServiceHolder.MyViewHolder target;

  public DCServiceHolder$MyViewHolder_ViewBinding(DCServiceHolder.MyViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view is of another
    // type.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textPrice = Utils.findRequiredViewAsType(source, R.id.textPrice, "field 'textPrice'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    DCServiceHolder.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textPrice = null;
    target.imgAvatar = null;
  }
}
