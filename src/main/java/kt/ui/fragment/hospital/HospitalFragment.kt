/*
 * Loads every hospital through HospitalRepository and shows them with HospitalAdapter. A
 * MultiStateView leaves loading for empty or content when the answer arrives. The map button gets
 * its listener only inside that answer, so until then this code sets no action on it; afterwards
 * it shows all the hospitals that were loaded. A tapped row goes to
 * HospitalOrDoctorSelectedHandler, built on the hosting MainActivity.
 */
package kt.ui.fragment.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.views.hospital.adapters.HospitalAdapter

import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import kt.data.model.Hospital
import kt.data.repository.HospitalRepository
import kt.framework.BaseFragment
import kt.ui.HospitalOrDoctorSelectedHandler
import kt.ui.MainActivity
import kt.ui.adapters.HospitalHolder

/**
 * Every hospital, also on a map; one opens its page, where a doctor opens his.
 */
class HospitalFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hospital, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title goes to a label in the activity's layout, not to the activity's title.
        requireActivity().findViewById<TextView>(R.id.fragment_label).text = getString(R.string.hospitals_title)
        val states = view.findViewById<MultiStateView>(R.id.multiStateView)
        states.viewState = MultiStateView.VIEW_STATE_LOADING
        val list = view.findViewById<RecyclerView>(R.id.rvHospitals)
        list.layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        HospitalRepository().fetchAllHospital { hospitals ->
            if (this.view == null) return@fetchAllHospital
            view.findViewById<View>(R.id.btnHospitalsMap).setOnClickListener {
                // A null answer gives the map an empty list.
                switchFragment(HospitalLocationFragment.newInstance(data = ArrayList(hospitals ?: emptyList())))
            }
            val items = ArrayList<AbstractFlexibleItem<*>>()
            // A null answer adds no rows, which leads to the empty state.
            hospitals?.forEach { items.add(HospitalHolder(it) { h -> open(h) }) }
            @Suppress("UNCHECKED_CAST")
            list.adapter = HospitalAdapter(items as List<AbstractFlexibleItem<*>>, activity)
            states.viewState = if (items.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        }
    }

    private fun open(hospital: Hospital) {
        (activity as? MainActivity)?.let { HospitalOrDoctorSelectedHandler(it).invoke(hospital) }
    }
}
