/*
 * Shows the doctors from DoctorRepository in a RecyclerView, sorted by last name. A MultiStateView
 * moves from loading to empty or content each time the repository's LiveData emits. The adapter
 * reads the fragment's own doctors list, and each emission replaces that list in full before
 * notifyDataSetChanged, so the rows always match it. A tapped row goes through onDoctorSelected,
 * which prefers the listener set with setDoctorSelectedListener.
 */
package kt.ui.fragment.doctor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.views.rdv.RdvDoctorKnownActivity

import com.kennyc.view.MultiStateView

import kt.data.model.Doctor
import kt.data.repository.DoctorRepository
import kt.framework.BaseFragment

/**
 * The doctors one can book with. A chosen doctor goes to the listener when one is set, otherwise
 * to the hosting booking activity.
 */
class ListDoctor : BaseFragment() {

    /**
     * Held only in this field, not in the arguments, so an instance rebuilt by the system has no
     * listener and falls back to the activity.
     */
    private var listener: ((Doctor) -> Unit)? = null
    private val doctors = mutableListOf<Doctor>()

    /**
     * Returns this so the call can be chained, e.g. newInstance(true).setDoctorSelectedListener {
     * ... }.
     */
    fun setDoctorSelectedListener(listener: (Doctor) -> Unit): ListDoctor {
        this.listener = listener
        return this
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_list_doctor, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Shown in a dialog, the list leaves the host's title alone.
        if (arguments?.getBoolean(ARG_IN_DIALOG) != true) requireActivity().title = getString(R.string.list_doctor_frag)

        val adapter = DoctorAdapter()
        val recycler = view.findViewById<RecyclerView>(R.id.recycler)
        recycler.layoutManager = LinearLayoutManager(context)
        recycler.adapter = adapter
        val multiStateView = view.findViewById<MultiStateView>(R.id.multiStateView)
        multiStateView.viewState = MultiStateView.VIEW_STATE_LOADING
        // Observed with viewLifecycleOwner, so the observer goes away with the view. Each emission
        // replaces the whole list: last names C, A, B arrive and show as A, B, C.
        DoctorRepository().findAll().observe(viewLifecycleOwner) { list ->
            doctors.clear()
            doctors.addAll(list.sortedBy { it.lastName })
            adapter.notifyDataSetChanged()
            multiStateView.viewState = if (doctors.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        }
    }

    private fun onDoctorSelected(doctor: Doctor) {
        // invoke returns Unit, so the elvis branch runs only when no listener is set. Then the
        // doctor reaches the activity only if it is an RdvDoctorKnownActivity; otherwise the tap
        // does nothing.
        listener?.invoke(doctor) ?: (activity as? RdvDoctorKnownActivity)?.onDoctorSelected(doctor)
    }

    private inner class DoctorAdapter : RecyclerView.Adapter<DoctorAdapter.Holder>() {

        inner class Holder(view: View) : RecyclerView.ViewHolder(view) {
            val name: TextView = view.findViewById(R.id.name)
            val speciality: TextView = view.findViewById(R.id.speciality)

            init {
                // adapterPosition is NO_POSITION while a row is being removed or rebound, so a tap
                // at that moment is ignored instead of indexing doctors with -1.
                view.setOnClickListener { if (adapterPosition != RecyclerView.NO_POSITION) onDoctorSelected(doctors[adapterPosition]) }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            return Holder(LayoutInflater.from(parent.context).inflate(R.layout.row_doctor_item, parent, false))
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.name.text = doctors[position].getFullName()
            // A doctor without a speciality gets null text, which TextView shows as empty.
            holder.speciality.text = doctors[position].speciality?.name
        }

        override fun getItemCount(): Int = doctors.size
    }

    companion object {
        private const val ARG_IN_DIALOG = "inDialog"

        /**
         * inDialog: the list is shown in a dialog, as a picker.
         */
        fun newInstance(inDialog: Boolean): ListDoctor {
            return ListDoctor().apply { arguments = Bundle().apply { putBoolean(ARG_IN_DIALOG, inDialog) } }
        }
    }
}
