/*
 * Fills the day, weekday, patient-name and toolbar fields of DossierMedicalDoctorViewActivity from
 * the views under a root view, and sets them back to null on unbind. The one-argument constructor
 * uses the activity window's decor view as the root, so the content view must already be set when
 * it runs. unbind also clears the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package co.torsaria.medical.views.rdv_doctor;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import co.torsaria.medical.R;

public class DossierMedicalDoctorViewActivity_ViewBinding implements Unbinder {
  private DossierMedicalDoctorViewActivity target;

  public DossierMedicalDoctorViewActivity_ViewBinding(DossierMedicalDoctorViewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DossierMedicalDoctorViewActivity_ViewBinding(DossierMedicalDoctorViewActivity target,
      View source) {
    this.target = target;

    // Each lookup throws an exception quoting the field description when the id is absent or the
    // view is not of the requested type.
    target.mTextDay = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'mTextDay'", TextView.class);
    target.mTextDayName = Utils.findRequiredViewAsType(source, R.id.tv_day_name, "field 'mTextDayName'", TextView.class);
    target.mTextPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'mTextPatientName'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    DossierMedicalDoctorViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextDay = null;
    target.mTextDayName = null;
    target.mTextPatientName = null;
    target.toolbar = null;
  }
}
