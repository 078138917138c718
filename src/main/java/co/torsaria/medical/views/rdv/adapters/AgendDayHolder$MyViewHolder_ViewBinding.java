/*
 * Fills the three view fields of AgendDayHolder.MyViewHolder by looking them up by id in the row
 * view, and clears them again in unbind. unbind may be called only once per binding.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class AgendDayHolder$MyViewHolder_ViewBinding implements Unbinder {
  private AgendDayHolder.MyViewHolder target;

  @UiThread
  public AgendDayHolder$MyViewHolder_ViewBinding(AgendDayHolder.MyViewHolder target, View source) {
    this.target = target;

    // Throws when the id is missing or has another type; the description string names the field in
    // that message.
    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textHours = Utils.findRequiredViewAsType(source, R.id.textHours, "field 'textHours'", TextView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendDayHolder.MyViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textHours = null;
    target.line = null;
  }
}
