/*
 * Dispatches a selected item by runtime type. A Doctor goes into the activity-scoped RdvViewModel
 * before DetailDoctorFragment is shown. A Hospital opens DetailHospitalFragment, whose doctor
 * picks are routed to DoctorSelectedHandler. Any other type is ignored.
 */
package kt.ui

import androidx.lifecycle.ViewModelProviders

import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.ui.fragment.doctor.DetailDoctorFragment
import kt.ui.fragment.hospital.DetailHospitalFragment
import kt.viewModel.RdvViewModel

class HospitalOrDoctorSelectedHandler(
    private val activity: MainActivity
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        if (it is Doctor){
            val rdvViewModel =
                ViewModelProviders.of(activity).get(RdvViewModel::class.java)
            rdvViewModel.selectedDoctor = it
            if (rdvViewModel.selectedDoctor != null) {
                activity.switchFragment(DetailDoctorFragment())
            }
        }else if (it is Hospital) {
            // The hospital is passed through start rather than the view model; the doctor listener
            // leads back to the same store-then-switch path as the Doctor branch.
            activity.switchFragment(
                DetailHospitalFragment.start(it, activity)
                    .setDoctorSelectedListener(DoctorSelectedHandler(activity))
            )
        }
    }
}
