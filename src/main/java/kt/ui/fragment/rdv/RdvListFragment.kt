/*
 * Sets up an empty, sectioned list when the view is created. Rows appear only when
 * getNextRdvHistory is called, so a host or subclass must call it. Appointments are sorted by
 * start time and each row is linked to its day's header, shared by every row on that day. The row
 * action callbacks are empty here, for subclasses to act on.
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

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.text.SimpleDateFormat

import kt.data.model.RdvConsultation
import kt.data.repository.RdvRepository
import kt.framework.BaseFragment
import kt.ui.adapters.HistoryRdvHolder
import kt.viewModel.RdvViewModel

/**
 * The user's upcoming appointments, one section per day. Subclasses act on a row's buttons; an
 * empty list offers to book one (setOnNewListener).
 */
open class RdvListFragment : BaseFragment(), HistoryRdvHolder.ActionOnHistoryRdvHolder {

    /**
     * Null until onViewCreated assigns the activity-scoped instance.
     */
    var viewModel_2: RdvViewModel? = null
    /**
     * Defaults to a no-op and is replaced by setOnNewListener.
     */
    var cb: () -> Unit = {}
    private val rdvRepository = RdvRepository()
    private var adapter: HistoryRdvAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rdv_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel_2 = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        adapter = HistoryRdvAdapter(ArrayList())
        // Section headers are shown as soon as the adapter has items.
        adapter!!.setDisplayHeadersAtStartUp(true)
        view.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@RdvListFragment.adapter
        }
    }

    fun setOnNewListener(cb: () -> Unit) {
        this.cb = cb
    }

    /**
     * Must run after onViewCreated, since it uses requireView and the adapter built there.
     */
    fun getNextRdvHistory() {
        val state = requireView().findViewById<MultiStateView>(R.id.multiStateView)
        state.viewState = MultiStateView.VIEW_STATE_LOADING
        rdvRepository.fetchNextRdv { list ->
            if (view == null) return@fetchNextRdv
            // A null list means the fetch failed (error state). An empty list shows the empty
            // state without touching the adapter.
            when {
                list == null -> state.viewState = MultiStateView.VIEW_STATE_ERROR
                list.isEmpty() -> state.viewState = MultiStateView.VIEW_STATE_EMPTY
                else -> {
                    // The dataset is replaced without animation.
                    adapter!!.updateDataSet(rows(list), false)
                    state.viewState = MultiStateView.VIEW_STATE_CONTENT
                }
            }
        }
    }

    private fun rows(list: List<RdvConsultation>): List<AbstractFlexibleItem<*>> {
        // Pattern in the default locale, with a full day name, so the headers follow the phone's
        // language.
        val day = SimpleDateFormat("EEEE d MMMM yyyy")
        // Keyed by the formatted day, so rows on the same day share one header instance. Example:
        // appointments at 9:00 and 15:00 on one day both get the same header object, and the
        // adapter groups them under it.
        val headers = HashMap<String, HistoryRdvHeaderHolder>()
        // Sorting before mapping keeps each day's rows contiguous and in time order. A null
        // startTime makes the !! below throw.
        return list.sortedBy { it.startTime }.map { rdv ->
            val title = day.format(rdv.startTime!!)
            HistoryRdvHolder(rdv, headers.getOrPut(title) { HistoryRdvHeaderHolder(HistoryRdvHeader(title)) }, requireContext(), true, this)
        }
    }

    /**
     * Empty here; subclasses override the actions they support.
     */
    override fun deleteHistoryRdvItem(position: Int, rdvConsultation: RdvConsultation?) {}

    override fun detailsRdv(position: Int, rdvConsultation: RdvConsultation?) {}

    override fun onCalendarDetailsRdv(position: Int, rdv: RdvConsultation?) {}

    override fun PosponeHistoryRdvItem(position: Int, rdvConsultation: RdvConsultation?) {}
}
