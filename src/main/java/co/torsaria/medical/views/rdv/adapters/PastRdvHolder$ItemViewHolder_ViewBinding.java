/*
 * Looks up each view of a past-appointment row under the given root view and stores it in the
 * matching field of a PastRdvHolder.ItemViewHolder, and unbind sets those fields back to null. The
 * holder's fields can only be read after the constructor has run. Because unbind also clears the
 * stored target, a second unbind call throws.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class PastRdvHolder$ItemViewHolder_ViewBinding implements Unbinder {
  private PastRdvHolder.ItemViewHolder target;

  public PastRdvHolder$ItemViewHolder_ViewBinding(PastRdvHolder.ItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception quoting the field description when the id is
    // missing from the layout or the view has another type, so any layout without one of these ids
    // cannot be bound.
    target.date = Utils.findRequiredViewAsType(source, R.id.rdv_date, "field 'date'", TextView.class);
    target.dateWeekName = Utils.findRequiredViewAsType(source, R.id.rdv_date_week_name, "field 'dateWeekName'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.rdv_type, "field 'type'", TextView.class);
    target.textSpec = Utils.findRequiredViewAsType(source, R.id.rdv_textSpec, "field 'textSpec'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.imgSpec = Utils.findRequiredViewAsType(source, R.id.imgSpec, "field 'imgSpec'", ImageView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    // bottomline is fetched as a plain View, so any view type with that id is accepted.
    target.bottomline = Utils.findRequiredView(source, R.id.bottomline, "field 'bottomline'");
  }

  @Override
  public void unbind() {
    PastRdvHolder.ItemViewHolder target = this.target;
    // The stored target doubles as the bound flag: it is null only after an earlier unbind, and in
    // that case nothing is cleared again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.date = null;
    target.dateWeekName = null;
    target.type = null;
    target.textSpec = null;
    target.time = null;
    target.name = null;
    target.imgSpec = null;
    target.hospital = null;
    target.bottomline = null;
  }
}
