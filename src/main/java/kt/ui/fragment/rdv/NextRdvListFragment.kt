/*
 * Shows the user's upcoming appointments and handles the row actions raised by HistoryRdvHolder:
 * cancel, postpone, open details and add to calendar. Cancelling asks for confirmation in a
 * dialog, sends the request through RdvRepository, then reloads the list. Postponing loads the
 * doctor's agendas, stores the matching one and the appointment in viewModel_2, and reports "OK"
 * or "NO" through callBack. callBack must be set with setOnClickListener before any postpone
 * result arrives.
 */
package kt.ui.fragment.rdv

import android.os.Bundle
import android.util.Log
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.kennyc.view.MultiStateView

import java.text.SimpleDateFormat

import co.torsaria.medical.R

import kt.data.model.RdvConsultation
import kt.data.repository.DoctorRepository
import kt.data.repository.RdvRepository
import kt.framework.BaseActivity
import kt.framework.getuser
import kt.ui.adapters.HistoryRdvHolder
import kt.util.Agenda
import kt.viewModel.TypeOperation

class NextRdvListFragment : RdvListFragment(), HistoryRdvHolder.ActionOnHistoryRdvHolder {

    /**
     * Set only by setOnClickListener. It is lateinit, so a postpone result that arrives before it
     * is set throws.
     */
    private lateinit var callBack: ((String) -> Unit)
    /**
     * Holds the current cancel dialog so that the "non" and "remove" listeners, which are attached
     * before the dialog is created, can dismiss it. Each delete action replaces it.
     */
    private var dialog: AlertDialog? = null
    private val doctorRepository = DoctorRepository()

    override fun deleteHistoryRdvItem(position: Int, rdv: RdvConsultation?) {
        super.deleteHistoryRdvItem(position, rdv)
        val builder = AlertDialog.Builder(requireContext())
        // The cancel_rdv layout must contain the views R.id.non and R.id.remove.
        val view = LayoutInflater.from(context).inflate(R.layout.cancel_rdv, null, false)
        view.findViewById<View>(R.id.non).setOnClickListener { dialog?.dismiss() }

        view.findViewById<View>(R.id.remove).setOnClickListener {
            val params = HashMap<String, String>()
            params["phoneNumber"] = getuser().phone.toString()
            params["countryCode"] = getuser().countryCode.toString()
            showLoading("Suppression du rendez-vous...")
            val repository = RdvRepository()
            // The result is handled inside runOnUiThread before any view is touched. On success,
            // getNextRdvHistory reloads the list so the cancelled appointment disappears. If the
            // fragment is detached, activity?. skips the update.
            repository.cancelRdv(rdv!!.id, params) { bool ->
                if (bool){
                    activity?.runOnUiThread {
                        hideLoading()
                        Toast.makeText(context, R.string.rdv_delete, Toast.LENGTH_SHORT).show()
                        getNextRdvHistory()
                    }
                }
                else{
                    activity?.runOnUiThread {
                        hideLoading()
                        Toast.makeText(context, "Une erreur est survenue lors de la suppression du RDV", Toast.LENGTH_SHORT).show()
                    }
                }

            }
            // The dialog is dismissed as soon as the request is sent, not when it completes. The
            // loading indicator covers the wait.
            dialog?.dismiss()
        }
        builder.setView(view)
        dialog = builder.create()
        dialog?.show()
    }

    override fun PosponeHistoryRdvItem(position: Int, rdv: RdvConsultation?) {
        showLoading("Veuillez patienter ....")
        viewModel_2!!.typeOperation = TypeOperation.REPORT
        viewModel_2!!.selectedDoctor = rdv!!.doctor
        // Keeps only the agendas whose hospital id and speciality id both match the appointment.
        // Exactly one match is required. For example, two agendas for the same hospital and
        // speciality give size 2, and zero matches give size 0; both lead to "NO" and an error
        // message.
        doctorRepository.findAllHospitalCustom(rdv.doctor!!.id, false) { listAgendaDoctor ->
            hideLoading()
            val list =
                listAgendaDoctor.filter { it.hospital!!.id == rdv.hospital.id && it.speciality!!.id == rdv.speciality!!.id }
            if (list.size == 1) {
                viewModel_2!!.typeOperation = TypeOperation.REPORT
                viewModel_2!!.selectedAgendaDoctor = list[0]
                // The doctor takes the speciality of the matched agenda before being stored, so
                // viewModel_2 holds a doctor whose speciality matches selectedAgendaDoctor.
                rdv.doctor!!.speciality = list[0].speciality
                viewModel_2!!.selectedDoctor = rdv.doctor
                viewModel_2!!.rdvConsultation = rdv
                callBack("OK")
            } else {
                callBack("NO")
                showMessage("Erreur de chargement !")
            }
        }
    }

    override fun detailsRdv(position: Int, rdv: RdvConsultation?) {
        super.detailsRdv(position, rdv)
        DateFormat.format("HH:mm", rdv!!.startTime!!).toString()
        // The speciality is copied onto the doctor before rdv is handed to
        // ConfirmationRdvFragment.
        rdv.doctor?.speciality = rdv.speciality
        // If the activity is not a BaseActivity or the switch throws, the error is logged and a
        // message is shown.
        try {
            (activity as BaseActivity).switchFragment(
                ConfirmationRdvFragment.instance(rdv, true),
                true
            )
        } catch (e: Exception) {
            Log.e("NextRdvListFragment", "Unable to open appointment details", e)
            showMessage("Erreur de chargement !")
        }
    }

    override fun onCalendarDetailsRdv(position: Int, rdv: RdvConsultation?) {
        // After confirmation, the start and end times, a message built from the date (dd-MM-yyyy),
        // the time (HH:mm), the doctor and the clinic, and the hospital name as the location are
        // all passed to saveEventInAgendaWithIntent.
        val agenda: Agenda = Agenda(requireActivity())
        AlertDialog.Builder(requireContext())
            .setMessage("Voulez-vous ajouter ce rdv dans votre agenda ?")
            .setPositiveButton("Oui") { _, _ ->
                val sdf = SimpleDateFormat("dd-MM-yyyy")
                val horForm = SimpleDateFormat("HH:mm").format(rdv!!.startTime)
                val message =
                    "Vous avez rendez-vous le " + sdf.format(rdv.startTime) + " à " + horForm + " avec le Dr " + rdv.doctorName + " à la clinique " + rdv.hospital.name
                agenda.saveEventInAgendaWithIntent(
                    requireContext(),
                    rdv.startTime!!,
                    rdv.endTime!!,
                    "Rdv goMediCAL",
                    message,
                    rdv.hospital.name
                )
            }
            .setNegativeButton("Non", null)
            .show()
    }

    /**
     * Returns this so the call can be chained where the fragment is created.
     */
    fun setOnClickListener(cb: (String) -> Unit): NextRdvListFragment {
        callBack = cb
        return this
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Loads the upcoming appointments as soon as the view exists.
        super.getNextRdvHistory()

        val multiStateView = view.findViewById<MultiStateView>(R.id.multiStateView)!!
        // accessing a view for any particular state
        val emptyView: View = multiStateView.getView(MultiStateView.VIEW_STATE_EMPTY)!!
        emptyView.findViewById<View>(R.id.tap_to_retry).setOnClickListener {
            cb.invoke()
        }

        // feedName is in the activity's layout, not the fragment's, which is why it is found with
        // requireActivity().
        val feedName = requireActivity().findViewById<TextView>(R.id.feedName)
        feedName.text = getString(R.string.list_rdv_frag)
    }
}
