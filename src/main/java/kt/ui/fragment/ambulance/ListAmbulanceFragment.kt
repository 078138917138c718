/*
 * Shows a horizontal row of emergency numbers and a vertical list of ambulances, both from
 * AmbulanceRepository. The numbers saved in preferencesHelper appear first and are replaced by the
 * fetched list when one arrives. showNumbers also hands each list it shows to the activity's
 * RdvViewModel. Both fetch callbacks check this.view first, so results that arrive after the view
 * is gone are dropped.
 */
package kt.ui.fragment.ambulance

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.repository.AmbulanceRepository
import kt.framework.BaseFragment
import kt.ui.adapters.AmbulanceAdapter
import kt.ui.adapters.EmergencyNumberAdapter
import kt.util.preferencesHelper
import kt.viewModel.RdvViewModel

/**
 * The emergency numbers and the ambulances; a tap on either opens the dialer with its number.
 * The numbers last received are kept, so they show at once the next time.
 */
class ListAmbulanceFragment : BaseFragment() {
    private val repository = AmbulanceRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_ambulance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title label belongs to the activity's layout, not this fragment's.
        requireActivity().findViewById<TextView>(R.id.fragment_label).text = getString(R.string.ambulance_title)
        val numbers = view.findViewById<RecyclerView>(R.id.rvEmergencyNumbers)
        numbers.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val ambulances = view.findViewById<RecyclerView>(R.id.rvAmbulances)
        ambulances.layoutManager = LinearLayoutManager(requireContext())

        // showNumbers calls requireView, so it can only run once the view exists, as it does here.
        showNumbers(preferencesHelper.emergencyCallNumber)
        repository.fetchEmergencyNumbers { list ->
            if (list != null && this.view != null) {
                preferencesHelper.emergencyCallNumber = list
                showNumbers(list)
            }
        }
        repository.fetchAllAmbulance { list ->
            if (this.view == null) return@fetchAllAmbulance
            // A null result gives an empty adapter, and the line below then shows the no-ambulance
            // text.
            ambulances.adapter = AmbulanceAdapter(list ?: emptyList(), { dial(it.phoneNumber) }, requireContext())
            view.findViewById<View>(R.id.text_no_ambulance).visibility = if (list.isNullOrEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun showNumbers(list: List<String>) {
        getViewModel<RdvViewModel>().defineEmergencyNumbers(list)
        requireView().findViewById<RecyclerView>(R.id.rvEmergencyNumbers).adapter =
            EmergencyNumberAdapter(list, { dial(it) }, requireContext())
    }

    private fun dial(number: String) {
        // ACTION_DIAL only opens the dialer with the number filled in. Spaces around the number
        // are trimmed before it goes into the tel: URI.
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())))
    }
}
