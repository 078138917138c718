/*
 * Same flow as DoctorSelectedHandler: records the picked doctor in the activity-scoped
 * RdvViewModel, then swaps in DetailDoctorFragment.
 */
package kt.ui

import androidx.lifecycle.ViewModelProviders

import kt.ui.fragment.doctor.DetailDoctorFragment
import kt.viewModel.RdvViewModel

class DoctorSelectedNavHandler(private val activity: MainActivity) : (kt.data.model.Doctor) -> Unit {
    override fun invoke(it: kt.data.model.Doctor) {
        val rdvViewModel =
            ViewModelProviders.of(activity).get(RdvViewModel::class.java)
        // Stored before the fragment switch, so selectedDoctor is already set when the new
        // fragment is created.
        rdvViewModel.selectedDoctor = it
        if (rdvViewModel.selectedDoctor != null) {
            activity.switchFragment(DetailDoctorFragment())
        }
    }
}
