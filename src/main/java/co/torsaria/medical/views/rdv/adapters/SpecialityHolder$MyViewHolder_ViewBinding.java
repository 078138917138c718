/*
 * Finds the name text and the avatar image of a speciality row under the given root view and
 * stores them in a SpecialityHolder.MyViewHolder. unbind sets both fields and the stored target to
 * null, so a second unbind throws IllegalStateException.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class SpecialityHolder$MyViewHolder_ViewBinding implements Unbinder {
  private SpecialityHolder.MyViewHolder target;

  public SpecialityHolder$MyViewHolder_ViewBinding(SpecialityHolder.MyViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type raises an exception that quotes the field
    // description.
    target.textName = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'textName'", TextView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.imgAvatar, "field 'imgAvatar'", ImageView.class);
  }

  @Override
  public void unbind() {
    SpecialityHolder.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.imgAvatar = null;
  }
}
