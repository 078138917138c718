/*
 * Connects an ALAgendDayHolder.MyViewHolder to its row view. The constructor finds textName,
 * textHours and line by id in the source view and writes them into the holder, and unbind sets
 * those fields back to null. Each lookup is required, so a row layout that lacks one of the ids
 * fails at construction.
 */
package co.torsaria.medical.views.rdv_doctor.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class ALAgendDayHolder$MyViewHolder_ViewBinding implements Unbinder {
  private ALAgendDayHolder.MyViewHolder target;

  @UiThread
  public ALAgendDayHolder$MyViewHolder_ViewBinding(ALAgendDayHolder.MyViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textHours = Utils.findRequiredViewAsType(source, R.id.textHours, "field 'textHours'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ALAgendDayHolder.MyViewHolder target = this.target;
    // Clearing a second time throws, so unbind must run exactly once for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textHours = null;
    target.line = null;
  }
}
