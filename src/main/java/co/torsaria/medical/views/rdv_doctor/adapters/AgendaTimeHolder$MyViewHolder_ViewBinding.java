/*
 * Connects an AgendaTimeHolder.MyViewHolder to its row view. The constructor finds textName,
 * textHours, imgDelete and line by id in the source view and stores them in the holder, and unbind
 * sets all four back to null. Each lookup is required, so a layout that lacks any of these ids
 * fails at construction.
 */
package co.torsaria.medical.views.rdv_doctor.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class AgendaTimeHolder$MyViewHolder_ViewBinding implements Unbinder {
  private AgendaTimeHolder.MyViewHolder target;

  @UiThread
  public AgendaTimeHolder$MyViewHolder_ViewBinding(AgendaTimeHolder.MyViewHolder target,
      View source) {
    this.target = target;

    target.textName = Utils.findRequiredViewAsType(source, R.id.textName, "field 'textName'", TextView.class);
    target.textHours = Utils.findRequiredViewAsType(source, R.id.textHours, "field 'textHours'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AgendaTimeHolder.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently, so unbind must run only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textName = null;
    target.textHours = null;
    target.imgDelete = null;
    target.line = null;
  }
}
