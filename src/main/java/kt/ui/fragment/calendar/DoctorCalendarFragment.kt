/*
 * Shows the logged doctor's appointments, split into today's and coming ones, and the agendas of
 * the places where he consults, each list fetched from the server. Appointments reload on every
 * onResume. Agendas load once in onViewCreated and load again after an unavailability period is
 * kept. Both fetch callbacks return early when the fragment's view is gone, because an answer can
 * arrive after the view is destroyed. The agenda adapter and loadAgendas share agendaItems:
 * loadAgendas empties and refills that list, then hands it to the adapter again.
 */
package kt.ui.fragment.calendar

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.Other
import co.torsaria.medical.views.MyFlexibleAdapter
import co.torsaria.medical.views.homedoctor.DoctorSaveRdvActivity

import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kt.data.model.RdvConsultation
import kt.data.repository.DoctorRepository
import kt.data.repository.send
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.adapters.AvailabilityHolder
import kt.ui.adapters.DocTodayRdvAdapter
import kt.ui.adapters.DoctorComingRdvAdapter
import kt.ui.fragment.doctor.AddAgendaFragment
import kt.ui.fragment.doctor.DetailPatientFragment
import kt.util.apiService
import kt.viewModel.RdvViewModel

/**
 * The doctor's calendar, where a doctor's booking flow ends: today's and the coming appointments
 * (the next [DAYS_AHEAD] days), and the agendas of the places he consults in, each with its
 * unavailability periods (long press) and its edit button; a new appointment he saves himself
 * shows when he comes back. He books for a patient he names by phone.
 */
class DoctorCalendarFragment : BaseFragment() {

    /**
     * Both adapters are created with the fragment, so their click lambdas reach showRdv. loadRdvs
     * replaces their contents through submitList.
     */
    private val todayAdapter = DocTodayRdvAdapter { showRdv(it) }
    private val comingAdapter = DoctorComingRdvAdapter { showRdv(it) }
    /**
     * Backing list of agendaAdapter. loadAgendas clears it and refills it in place before calling
     * updateDataSet.
     */
    private val agendaItems = ArrayList<AbstractFlexibleItem<*>>()
    /**
     * Nullable because it is built in onViewCreated. The loadAgendas callback dereferences it with
     * !! only after checking that the view still exists.
     */
    private var agendaAdapter: MyFlexibleAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_doctor_calendar, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.title).text = getString(R.string.doctor_calendar_frag)
        view.findViewById<TextView>(R.id.greeting).text = getString(R.string.doctor_calendar_greeting, getuser().lastName)

        view.findViewById<RecyclerView>(R.id.rvToday).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = todayAdapter
        }
        view.findViewById<RecyclerView>(R.id.rvComing).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = comingAdapter
        }
        agendaAdapter = MyFlexibleAdapter(agendaItems)
        view.findViewById<RecyclerView>(R.id.rvAgendas).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = agendaAdapter
        }
        view.findViewById<View>(R.id.btnAddAgenda).setOnClickListener { switchFragment(AddAgendaFragment()) }
        view.findViewById<View>(R.id.btnSaveRdv).setOnClickListener { startActivity(Intent(requireContext(), DoctorSaveRdvActivity::class.java)) }
        // The field is read when the button is tapped, not when the listener is set, so the search
        // uses whatever number is typed at that moment.
        view.findViewById<View>(R.id.btnRdvPatient).setOnClickListener { bookFor(view.findViewById<EditText>(R.id.editPatientPhone).text.toString()) }

        // Agendas load once per view here. Appointments are left to onResume, which also runs
        // after the first onViewCreated.
        loadAgendas()
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so the lists are refreshed whenever the fragment comes back to the
        // foreground.
        loadRdvs()
    }

    private fun loadRdvs() {
        // Dates go to the server as yyyy-MM-dd. Locale.US keeps the digits ASCII whatever the
        // device locale is.
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        val from = Calendar.getInstance()
        // The range ends DAYS_AHEAD days after today. For example, from 1 March, adding 60 days
        // gives 30 April.
        val to = Calendar.getInstance().apply { add(Calendar.DATE, DAYS_AHEAD) }
        // The error argument is ignored. A null list is treated as no appointments.
        apiService.fetchDoctorRdv(day.format(from.time), day.format(to.time)).send { list, _ ->
            val view = view ?: return@send
            // The split point is the last second of the current day (23:59:59). Earlier hours of
            // today still count as today.
            val endOfToday = Calendar.getInstance().apply {
                set(Calendar.HOUR_OF_DAY, 23)
                set(Calendar.MINUTE, 59)
                set(Calendar.SECOND, 59)
            }.time
            // Sorting before filtering keeps both lists in start order. Each appointment needs a
            // non-null startTime, because the filters apply !! to it.
            val rdvs = (list ?: emptyList()).sortedBy { it.startTime }
            // This filter and the next are exact complements, so each appointment lands in exactly
            // one of the two lists.
            val today = rdvs.filter { !it.startTime!!.after(endOfToday) }
            val coming = rdvs.filter { it.startTime!!.after(endOfToday) }
            todayAdapter.submitList(today)
            comingAdapter.submitList(coming)
            // The empty-state labels follow the filtered lists, one label for each section.
            view.findViewById<View>(R.id.textNoToday).visibility = if (today.isEmpty()) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.textNoComing).visibility = if (coming.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    private fun loadAgendas() {
        // The logged user must have a doctor, since doctor!! throws otherwise. The agendas fetched
        // are those of his own id.
        DoctorRepository().fetchHospitalOfDotor(getuser().doctor!!.id, false) { list, _ ->
            val view = view ?: return@fetchHospitalOfDotor
            agendaItems.clear()
            // Each agenda becomes an AvailabilityHolder. Its first lambda opens AddAgendaFragment
            // for that agenda; its second passes state codes to onUnavailability.
            list?.forEach { agenda ->
                agendaItems.add(AvailabilityHolder(agenda, requireContext(),
                    { switchFragment(AddAgendaFragment.newInstance(it)) },
                    { state -> onUnavailability(state) }))
            }
            // The same list instance is passed back after being rebuilt.
            agendaAdapter!!.updateDataSet(agendaItems)
            // The empty label is shown when no agenda came back, including when the list is null.
            view.findViewById<View>(R.id.textNoAgenda).visibility = if (agendaItems.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * 0: the period is being sent; 1: it is kept (the coming free hours change); -1: it failed.
     */
    private fun onUnavailability(state: Int) {
        // A normal run calls this twice: 0 shows the loader, then 1 hides it, shows a toast and
        // reloads. Any value other than 0 or 1 is treated as a failure.
        when (state) {
            0 -> showLoading(getString(R.string.unavailability_title))
            1 -> {
                hideLoading()
                showToast(getString(R.string.unavailability_saved), Gravity.CENTER)
                // The agendas reload so that they reflect the period just kept.
                loadAgendas()
            }
            else -> {
                hideLoading()
                showToast(getString(R.string.unavailability_failed), Gravity.CENTER)
            }
        }
    }

    /**
     * The patient with this number, found as InfoFragment finds one, is the one
     * DetailPatientFragment books for, in the doctor's places.
     */
    private fun bookFor(phone: String) {
        // A null result means the request failed. An empty result means no patient matched the
        // number.
        DoctorRepository().findPatientWithPhone(phone) { result, _ ->
            when {
                result == null -> showToast("Une erreur est survenue.", Gravity.BOTTOM)
                result.isEmpty() -> showToast("Cette personne n'est pas inscrite sur goMediCAL", Gravity.BOTTOM)
                else -> {
                    // Only the first match is used. Its f_individu map supplies the first and last
                    // names.
                    val person = result[0]["f_individu"] as Map<*, *>
                    // The ViewModel is scoped to the activity, so DetailPatientFragment in the
                    // same activity sees the doctor and patient set here.
                    val rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
                    // The account's doctor carries no names: the booking shows the account's.
                    rdvVM.selectedDoctor = getuser().let { me -> me.doctor?.apply { firstName = me.firstName; lastName = me.lastName } }
                    rdvVM.takeRdvFor = Other().apply {
                        fullName = "${person["firstName"]} ${person["lastName"]}"
                        // The patient's phoneNumber is the string form of the match's
                        // phone_countryCode field.
                        phoneNumber = result[0]["phone_countryCode"].toString()
                    }
                    switchFragment(DetailPatientFragment())
                }
            }
        }
    }

    /**
     * Shows the patient's name, phone with country code, place and start time, e.g. "… - Clinique
     * 05/03/2024 14:30". startTime must be non-null.
     */
    private fun showRdv(rdv: RdvConsultation) {
        showMessage("${rdv.firstName} ${rdv.lastName} +${rdv.countryCode} ${rdv.phone} - ${rdv.hospitalName} " +
                SimpleDateFormat("dd/MM/yyyy HH:mm").format(rdv.startTime!!))
    }

    companion object {
        /**
         * The number of days after today that loadRdvs asks appointments for.
         */
        const val DAYS_AHEAD = 60
    }
}
