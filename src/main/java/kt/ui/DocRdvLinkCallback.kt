/*
 * Handles a doctor lookup result. It hides the loading indicator, then either stores the found
 * doctor in the activity-scoped RdvViewModel and opens the doctor detail screen, or shows a
 * not-found toast when the result is null.
 */
package kt.ui

import android.view.Gravity
import androidx.lifecycle.ViewModelProviders
import kt.data.model.Doctor
import kt.ui.fragment.doctor.DetailDoctorFragment
import kt.viewModel.RdvViewModel

internal class DocRdvLinkCallback(private val activity: MainActivity) : (Doctor?) -> Unit {

    override fun invoke(doc: Doctor?) {
        activity.hideLoading()
        if (doc != null) {
            ViewModelProviders.of(activity).get(RdvViewModel::class.java).selectedDoctor = doc
            // Both lookups return the same activity-scoped instance.
            val rdvVM = ViewModelProviders.of(activity).get(RdvViewModel::class.java)
            if (rdvVM.selectedDoctor != null)
                activity.switchFragment(DetailDoctorFragment())
        } else activity.showToast("Docteur correspondant non trouvé.", Gravity.BOTTOM)
    }
}
