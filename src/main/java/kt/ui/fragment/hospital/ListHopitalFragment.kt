/*
 * Loads every hospital from the API into a RecyclerView and uses a MultiStateView to show loading,
 * error, empty or content. onViewCreated builds the adapter and starts the fetch. The fetch
 * callback refills the shared hospitals list, and the inner adapter reads that list by position. A
 * tap on a row looks up the hospital at the row's current position in the same list.
 */
package kt.ui.fragment.hospital

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.kennyc.view.MultiStateView

import kt.data.model.Hospital
import kt.data.repository.send
import kt.framework.BaseFragment
import kt.util.apiService

/**
 * The hospitals, with the services (speciality, hours, price) each offers; a tapped one goes to
 * the listener set with setOnClickListener.
 */
class ListHopitalFragment : BaseFragment() {

    /**
     * Defaults to a no-op, so taps made before setOnClickListener is called do nothing.
     */
    private var listener: (Hospital?) -> Unit = {}
    /**
     * Filled only by the fetch callback. The adapter reads it for its count, its rows and its
     * taps.
     */
    private val hospitals = mutableListOf<Hospital>()

    /**
     * Returns the fragment itself, so the listener can be set in the same expression that creates
     * the fragment.
     */
    fun setOnClickListener(cb: (Hospital?) -> Unit): ListHopitalFragment {
        listener = cb
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflated layout must hold R.id.recycler and R.id.multiStateView, since onViewCreated
        // looks both up.
        return inflater.inflate(R.layout.fragment_list_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = HospitalAdapter()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        val multiStateView = view.findViewById<MultiStateView>(R.id.multiStateView)
        // The view stays in the loading state until the fetch callback sets error, empty or
        // content.
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        apiService.fetchAllHospital(true).send { response, error ->
            if (getView() == null) return@send
            if (error != null) {
                multiStateView.viewState = MultiStateView.VIEW_STATE_ERROR
                return@send
            }
            // The list lives as long as the fragment, and each new view fetches again. Clearing it
            // first keeps a second answer from adding duplicate rows.
            hospitals.clear()
            hospitals.addAll(response!!.body()!!)
            adapter.notifyDataSetChanged()
            // An answer with no hospitals shows the empty state instead of a blank list.
            multiStateView.viewState = if (hospitals.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        }
    }

    private inner class HospitalAdapter : RecyclerView.Adapter<HospitalAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.textName)
            val address: TextView = view.findViewById(R.id.textAddress)

            init {
                // adapterPosition is NO_POSITION while a row is being removed or laid out again.
                // Such a tap is dropped rather than indexing the list with it.
                view.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) listener(hospitals[adapterPosition]) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.rv_item_hospital, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = hospitals[position].name
            holder.address.text = hospitals[position].address
        }

        /**
         * The count comes from the same list that the binding and the taps index, so all three
         * agree.
         */
        override fun getItemCount(): Int = hospitals.size
    }
}
