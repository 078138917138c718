/*
 * Keeps one selected day, starting today, and reloads the doctors available on it when the day
 * changes or retry is tapped. Each load takes a sequence number, so only the latest reply updates
 * the list. rows and available are filled in the same order, so a tapped position maps back to its
 * agenda. Choosing a doctor stores the day in RdvViewModel, then hands the booking to the hosting
 * RdvDatechoosenActivity.
 */
package kt.ui.fragment.rdv

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes
import co.torsaria.medical.views.rdv.RdvDatechoosenActivity
import co.torsaria.medical.views.rdv.adapters.DCDoctorAdapter
import co.torsaria.medical.views.rdv.adapters.DCDoctorHolder

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kt.data.model.AgendaDoctorAvailable
import kt.data.repository.send
import kt.framework.BaseFragment
import kt.util.apiService
import kt.viewModel.RdvViewModel

/**
 * Booking by date: the doctors with free hours on a day (today, or a later day stepped to); a
 * doctor tapped is booked on that day in the hospital of his agenda.
 */
class DateChoosenFragment : BaseFragment() {

    /**
     * Implemented by the activities that host this screen.
     */
    interface OnFragmentInteractionListener {
        fun onFragmentInteraction(uri: Uri)
    }

    /**
     * Keeps the clock time of creation; stepping adds or removes whole days, so that time stays.
     */
    private val day: Calendar = Calendar.getInstance()
    /**
     * Index-aligned with available; row n is built from available[n].
     */
    private val rows = ArrayList<AbstractFlexibleItem<*>>()
    private var available: List<AgendaDoctorAvailable> = emptyList()
    /**
     * Each load increments this counter. A reply carrying an older number is dropped, so stepping
     * quickly never shows an earlier day's doctors.
     */
    private var loadSeq = 0
    private lateinit var adapter: DCDoctorAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_date_choosen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = DCDoctorAdapter(rows)
        // The position is valid for available only because rows are rebuilt from it in the same
        // order.
        adapter.setOnFlexibleClickListener { position -> choose(available[position]) }
        val list = view.findViewById<RecyclerView>(R.id.doctorsList)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // Moving forward has no upper limit.
        view.findViewById<View>(R.id.dateNext).setOnClickListener { day.add(Calendar.DATE, 1); load() }
        view.findViewById<View>(R.id.datePrev).setOnClickListener {
            // day holds the creation time, which is already past, so on today this check fails and
            // going back is refused. One day forward it passes and steps back to today, so past
            // days are never reached.
            if (day.after(Calendar.getInstance())) {
                day.add(Calendar.DATE, -1)
                load()
            }
        }
        // Retry reloads the same day.
        view.findViewById<MultiStateView>(R.id.multiStateView).getView(MultiStateView.VIEW_STATE_ERROR)!!
            .findViewById<View>(R.id.tap_to_retry).setOnClickListener { load() }
        load()
    }

    private fun load() {
        val states = requireView().findViewById<MultiStateView>(R.id.multiStateView)
        requireView().findViewById<TextView>(R.id.dateText).text =
            SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRANCE).format(day.time)
        states.viewState = MultiStateView.VIEW_STATE_LOADING
        val seq = ++loadSeq
        // Locale.ROOT keeps the yyyy-MM-dd digits unlocalised for the API. The second argument is
        // passed empty.
        apiService.fetchDoctorAvailableDate(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(day.time), "").send { response, error ->
            if (view == null || seq != loadSeq) return@send
            // On error the old rows stay in the adapter, hidden behind the error state.
            if (error != null) {
                states.viewState = MultiStateView.VIEW_STATE_ERROR
                return@send
            }
            // A successful reply is expected to carry a body; the !! throws if it is null.
            available = response!!.body()!!
            rows.clear()
            available.forEach { rows.add(DCDoctorHolder(it)) }
            adapter.updateDataSet(rows)
            states.viewState = if (rows.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
        }
    }

    /**
     * Both doctor and hospital must be present in the agenda, or the !! throws.
     */
    private fun choose(agenda: AgendaDoctorAvailable) {
        getViewModel<RdvViewModel>().rdvUrgentDate = day.time
        val doctor = agenda.doctor!!
        // The agenda's speciality is written onto the doctor object itself before it is passed on.
        doctor.speciality = agenda.speciality
        (activity as RdvDatechoosenActivity).chooseDate(doctor, day.time, agenda.hospital!!, weekOf(agenda))
    }

    /** The agenda's first range of each day, as the booking screens take a doctor's week. */
    private fun weekOf(agenda: AgendaDoctorAvailable): AgendaDoctorHospitalRes {
        // Built as JSON and converted by Gson, so each key must match a field name of
        // AgendaDoctorHospitalRes. A day with no ranges is left out and keeps its default value.
        val week = JsonObject()
        val days = mapOf(
            "monday" to agenda.monday, "tuesday" to agenda.tuesday, "wednesday" to agenda.wednesday,
            "thursday" to agenda.thursday, "friday" to agenda.friday, "saturday" to agenda.saturday, "sunday" to agenda.sunday
        )
        // Only the first range of each day is kept. A null or empty day adds nothing.
        days.forEach { (name, ranges) -> ranges?.firstOrNull()?.let { week.add(name, Gson().toJsonTree(it)) } }
        return Gson().fromJson(week, AgendaDoctorHospitalRes::class.java)
    }
}
