/*
 * Binds each view field of a HistoryRdvHolder.ItemViewHolder to its view in a row layout, and
 * clears those fields again. The constructor looks up every id under source and stores the typed
 * view on the target. unbind nulls the same fields and can succeed only once per binding.
 */
package kt.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class HistoryRdvHolder$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound view holder until unbind; null afterwards marks the bindings as cleared.
   */
  private HistoryRdvHolder.ItemViewHolder target;

  public HistoryRdvHolder$ItemViewHolder_ViewBinding(HistoryRdvHolder.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if source has no view with this id, or the view is of another
    // class, the call throws and names the field in its message.
    target.date = Utils.findRequiredViewAsType(source, R.id.rdv_date, "field 'date'", TextView.class);
    target.dateWeekName = Utils.findRequiredViewAsType(source, R.id.date_week_name, "field 'dateWeekName'", TextView.class);
    target.type = Utils.findRequiredViewAsType(source, R.id.type, "field 'type'", TextView.class);
    target.textSpec = Utils.findRequiredViewAsType(source, R.id.textSpec, "field 'textSpec'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.recipient = Utils.findRequiredViewAsType(source, R.id.recipient, "field 'recipient'", TextView.class);
    target.imgSpec = Utils.findRequiredViewAsType(source, R.id.imgSpec, "field 'imgSpec'", ImageView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.hospital, "field 'hospital'", TextView.class);
    target.annuler = Utils.findRequiredViewAsType(source, R.id.buttonAnnuler, "field 'annuler'", TextView.class);
    target.reporter = Utils.findRequiredViewAsType(source, R.id.reporter, "field 'reporter'", TextView.class);
    // bottomline is used only as a plain View, so it is looked up without a type check.
    target.bottomline = Utils.findRequiredView(source, R.id.bottomline, "field 'bottomline'");
    target.codeValidation = Utils.findRequiredViewAsType(source, R.id.code, "field 'codeValidation'", TextView.class);
    target.showCodeTv = Utils.findRequiredViewAsType(source, R.id.showCodeTV, "field 'showCodeTv'", ImageView.class);
    target.toolsLayout = Utils.findRequiredViewAsType(source, R.id.tools, "field 'toolsLayout'", LinearLayout.class);
    target.background = Utils.findRequiredViewAsType(source, R.id.image, "field 'background'", LinearLayout.class);
    target.rootview = Utils.findRequiredViewAsType(source, R.id.rootview, "field 'rootview'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    HistoryRdvHolder.ItemViewHolder target = this.target;
    // A second unbind call throws here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are nulled, so the binding no longer keeps the
    // holder reachable.
    this.target = null;

    target.date = null;
    target.dateWeekName = null;
    target.type = null;
    target.textSpec = null;
    target.time = null;
    target.name = null;
    target.recipient = null;
    target.imgSpec = null;
    target.hospital = null;
    target.annuler = null;
    target.reporter = null;
    target.bottomline = null;
    target.codeValidation = null;
    target.showCodeTv = null;
    target.toolsLayout = null;
    target.background = null;
    target.rootview = null;
  }
}
