/*
 * Used as a (Doctor) -> Unit callback: writes the chosen doctor into the RdvViewModel scoped to
 * MainActivity, then shows DetailDoctorFragment.
 */
package kt.ui

import androidx.lifecycle.ViewModelProviders

import kt.data.model.Doctor
import kt.ui.fragment.doctor.DetailDoctorFragment
import kt.viewModel.RdvViewModel

class DoctorSelectedHandler(
    private val activity: MainActivity
) : (Doctor) -> Unit {
    override fun invoke(it: Doctor) {
        // ViewModelProviders.of(activity) yields the activity-scoped instance, so fragments of
        // this activity share the same selectedDoctor.
        val rdvViewModel =
            ViewModelProviders.of(activity).get(RdvViewModel::class.java)
        rdvViewModel.selectedDoctor = it
        if (rdvViewModel.selectedDoctor != null) {
            activity.switchFragment(DetailDoctorFragment())
        }
    }
}
