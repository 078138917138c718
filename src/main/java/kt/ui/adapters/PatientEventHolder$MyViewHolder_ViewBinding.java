/*
 * Binds the name and hour text views of a PatientEventHolder.MyViewHolder to their views under a
 * row, and unbind clears both fields once.
 */
package kt.ui.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class PatientEventHolder$MyViewHolder_ViewBinding implements Unbinder {
  private PatientEventHolder.MyViewHolder target;

  public PatientEventHolder$MyViewHolder_ViewBinding(PatientEventHolder.MyViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are required, so a row layout lacking either id fails at construction.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textHour = Utils.findRequiredViewAsType(source, R.id.textHour, "field 'textHour'", TextView.class);
  }

  @Override
  public void unbind() {
    PatientEventHolder.MyViewHolder target = this.target;
    // Unbinding twice throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textHour = null;
  }
}
