/*
 * Shows past appointments under month headers, reading them from a repository as observable data.
 * onViewCreated sets up the list and a multi-state container in the loading state, then rebuilds
 * every row each time the observed list changes. detailsRdv stores the chosen appointment in an
 * activity-scoped view model and then asks the host callbacks to navigate, so
 * initGoToDetailsConsultCallback must be called first for navigation to happen.
 */
package kt.ui.fragment.rdv

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.views.rdv.adapters.HistoryRdvAdapter
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeader
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder

import com.kennyc.view.MultiStateView

import java.text.SimpleDateFormat

import kt.data.model.RdvConsultation
import kt.data.repository.RdvRepository
import kt.framework.BaseFragment
import kt.ui.adapters.HistoryRdvHolder
import kt.ui.fragment.hospital.HospitalCallbacks
import kt.viewModel.MainViewModel

/**
 * The user's past appointments, latest first, one section per month; a tap opens the
 * consultation's details.
 */
class PreviousRdvFragment : BaseFragment() {

    /**
     * Stays null until initGoToDetailsConsultCallback runs; while null, detailsRdv still records
     * the selection but navigates nowhere.
     */
    private var callbacks: HospitalCallbacks? = null

    fun initGoToDetailsConsultCallback(callbacks: HospitalCallbacks) {
        this.callbacks = callbacks
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rdv_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = HistoryRdvAdapter(ArrayList())
        adapter.setDisplayHeadersAtStartUp(true)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
        val state = view.findViewById<MultiStateView>(R.id.multiStateView)
        // The empty state hides its retry control, since nothing here reloads the data.
        state.getView(MultiStateView.VIEW_STATE_EMPTY)!!.findViewById<View>(R.id.tap_to_retry).visibility = View.GONE
        state.viewState = MultiStateView.VIEW_STATE_LOADING
        // Month name plus four-digit year in the default locale; this string is both the header
        // title and the grouping key.
        val month = SimpleDateFormat("MMMM yyyy")
        val selected = ViewModelProviders.of(requireActivity()).get(MainViewModel::class.java)
        val showDetails = object : HistoryRdvHolder.ActionOnHistoryRdvHolder {
            override fun detailsRdv(position: Int, rdvConsultation: RdvConsultation) {
                // Set before navigating so the details screen, which shares the activity's view
                // model, can read the selection.
                selected.selectedRdv = rdvConsultation
                callbacks?.goToDetailsConsultation()
            }

            override fun deleteHistoryRdvItem(position: Int, rdvConsultation: RdvConsultation) {}
            override fun onCalendarDetailsRdv(position: Int, rdv: RdvConsultation) {}
            override fun PosponeHistoryRdvItem(position: Int, rdvConsultation: RdvConsultation) {}
        }
        // Observing with the view lifecycle stops updates once the view is destroyed.
        RdvRepository().findAllPrev().observe(viewLifecycleOwner) { list ->
            val headers = HashMap<String, HistoryRdvHeaderHolder>()
            // The header map is rebuilt on each emission, so rows of one month share a single
            // header holder, and a null startTime throws.
            adapter.updateDataSet(list.sortedByDescending { it.startTime }.map { rdv ->
                val title = month.format(rdv.startTime!!)
                HistoryRdvHolder(rdv, headers.getOrPut(title) { HistoryRdvHeaderHolder(HistoryRdvHeader(title)) }, requireContext(), false, showDetails)
            }, false)
            // An empty list shows the empty view, otherwise the content.
            state.viewState = if (list.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        }
    }
}
