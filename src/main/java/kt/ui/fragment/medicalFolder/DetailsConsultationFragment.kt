/*
 * Shows the appointment stored in the activity-scoped MainViewModel's selectedRdv. When none is
 * selected, the method returns and the fields keep the layout's own text.
 */
package kt.ui.fragment.medicalFolder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import java.text.SimpleDateFormat

import kt.framework.BaseFragment
import kt.viewModel.MainViewModel

/**
 * A past consultation: the appointment chosen in the list (MainViewModel.selectedRdv).
 */
class DetailsConsultationFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_details_consultation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rdv = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java).selectedRdv ?: return
        // The pattern gives the full day name, day, month name and year, then "à" and the 24-hour
        // time, in the device's default locale.
        view.findViewById<TextView>(R.id.text_date).text = SimpleDateFormat("EEEE d MMMM yyyy à HH:mm").format(rdv.startTime!!)
        view.findViewById<TextView>(R.id.text_drname).text = "Dr. " + rdv.doctorName
        view.findViewById<TextView>(R.id.textSpec).text = rdv.speciality?.name
        view.findViewById<TextView>(R.id.hospital).text = rdv.hospital.name
        // The cost is shown as stored, followed by the currency text "FCFA".
        view.findViewById<TextView>(R.id.text_cost).text = "${rdv.cost} FCFA"
    }
}
