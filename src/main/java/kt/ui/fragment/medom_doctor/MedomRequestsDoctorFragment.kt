/*
 * Fetches the doctor's pending and accepted requests once per view and keeps them in a local
 * LiveData. The list is redrawn from that cache whenever the cache or either shared filter
 * changes. Filter choices live in the activity-scoped MedomViewModel, so applying one never
 * refetches. Tapping a row stores it as the selected request, then navigates to the details
 * screen, which reads it back from the same view model.
 */
package kt.ui.fragment.medom_doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.unaccent

import kt.data.model.medom.MedomRDV
import kt.data.repository.MedomRepository
import kt.framework.getuser
import kt.ui.adapters.MedomDoctorRdvAdapter
import kt.ui.fragment.chat.adapters.MedomDoctorRdvFilterAdapter
import kt.ui.fragment.chat.adapters.MedomDoctorRdvFilterByTimeAdapter
import kt.ui.fragment.medom.FILTER_BY_DAY
import kt.ui.fragment.medom.FILTER_BY_TYPE
import kt.viewModel.MedomViewModel

/**
 * The MEDOM doctor's requests: the pending ones open to him and those he accepted, paid or not.
 * The two option lists choose which states show and the order (MedomViewModel's filters); a
 * request opens its details.
 */
class MedomRequestsDoctorFragment : Fragment() {

    /**
     * Activity scope shares the filters and the selected request with MedomRDVDetailsFragment.
     */
    private val model: MedomViewModel by lazy {
        ViewModelProvider(requireActivity())[MedomViewModel::class.java]
    }

    /**
     * Null while the requests are being fetched.
     */
    private val requests = MutableLiveData<List<MedomRDV>?>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medom_requests_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.medomTypeFilters).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // A chip's position is used as an index into FILTER_BY_TYPE.values(), so the adapter's
            // items must follow that enum's declaration order. current highlights the filter the
            // view model already holds.
            adapter = MedomDoctorRdvFilterAdapter(requireContext()) { _, position ->
                model.setTypeFilter(FILTER_BY_TYPE.values()[position])
            }.apply { current = model.filterByType.value!!.ordinal }
        }
        view.findViewById<RecyclerView>(R.id.medomDayFilters).apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // As above, positions map to FILTER_BY_DAY.values() in declaration order.
            adapter = MedomDoctorRdvFilterByTimeAdapter(requireContext()) { _, position ->
                model.setDayFilter(FILTER_BY_DAY.values()[position])
            }.apply { current = model.filterByDay.value!!.ordinal }
        }
        view.findViewById<RecyclerView>(R.id.medomDoctorRequestsRecycler).layoutManager = LinearLayoutManager(requireContext())

        // Any of these three sources changing redraws from the cached list. Filter changes only
        // re-sort and re-filter; they never call the repository.
        requests.observe(viewLifecycleOwner) { showRequests() }
        model.filterByType.observe(viewLifecycleOwner) { showRequests() }
        model.filterByDay.observe(viewLifecycleOwner) { showRequests() }
        fetchRequests()
    }

    private fun fetchRequests() {
        // Null first, so showRequests shows the spinner until both calls have answered.
        requests.value = null
        // Requires the signed-in user to have a doctor profile; the !! throws otherwise.
        val doctorId = getuser().doctor!!.id
        val repository = MedomRepository()
        // The calls are chained, so the list appears only after both have answered. Pending
        // requests come before accepted ones in the combined list, before any sorting. The first
        // callback argument is not read.
        repository.getDoctorPendingRequest(doctorId) { _, pending ->
            repository.getDoctorAcceptedRequest(doctorId) { _, taken -> requests.value = pending + taken }
        }
    }

    private fun showRequests() {
        val all = requests.value
        val progress = requireView().findViewById<ProgressBar>(R.id.medomDoctorRequestsProgress)
        val empty = requireView().findViewById<TextView>(R.id.medomDoctorRequestsEmpty)
        val list = requireView().findViewById<RecyclerView>(R.id.medomDoctorRequestsRecycler)
        // A null list means a fetch is still running, so only the progress bar shows.
        if (all == null) {
            progress.show()
            empty.hide()
            list.hide()
            return
        }
        progress.hide()
        val shown = filter(all, model.filterByType.value!!, model.filterByDay.value!!)
        if (shown.isEmpty()) empty.show() else empty.hide()
        // A new adapter is built on every redraw instead of the old one being updated.
        list.adapter = MedomDoctorRdvAdapter("requests", shown, { openDetails(it) }, requireContext())
        list.show()
    }

    /**
     * The requests in the state chosen (all of them for ALL), by hour (the backend's dates sort as
     * text) or by the patient's name, accents and case ignored.
     */
    private fun filter(all: List<MedomRDV>, type: FILTER_BY_TYPE, order: FILTER_BY_DAY): List<MedomRDV> {
        // A filter constant keeps only requests whose requestStatus string equals that constant's
        // name exactly, so the match is case-sensitive.
        val kept = if (type == FILTER_BY_TYPE.ALL) all else all.filter { it.requestStatus == type.name }
        // The sort key is "lastName firstName" without accents and in lower case, so "Élise" and
        // "elise" compare equal.
        val name = { rdv: MedomRDV -> "${rdv.recipient.lastName} ${rdv.recipient.firstName}".unaccent().lowercase() }
        // The when covers every FILTER_BY_DAY constant with no else branch, so a new constant must
        // get its own branch here.
        return when (order) {
            FILTER_BY_DAY.HOUR_DECREASE -> kept.sortedByDescending { it.startTimeRdv }
            FILTER_BY_DAY.HOUR_INCREASE -> kept.sortedBy { it.startTimeRdv }
            FILTER_BY_DAY.NAME_INCREASE -> kept.sortedBy(name)
            FILTER_BY_DAY.NAME_DECREASE -> kept.sortedByDescending(name)
        }
    }

    private fun openDetails(rdv: MedomRDV) {
        // Set before navigating, because MedomRDVDetailsFragment reads selectedRDV in its
        // onViewCreated.
        model.setRDV(rdv)
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment_medom)
            .navigate(R.id.action_medomRequestsDoctorFragment_to_medomRDVDetailsFragment)
    }
}
