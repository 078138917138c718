/*
 * Lists the patient's MEDOM requests and lets them start a new one through the navigation graph.
 * fetchRequests shows the progress bar, then fills the adapter and the error or empty text. It
 * finally calls redirect. Opening a request stores it in the activity-scoped MedomViewModel before
 * navigating, so the details screen reads the same model. redirect looks for the request whose id
 * the model holds, and clears that id once the request is found.
 */
package kt.ui.fragment.medom

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.gson.Gson

import kt.data.model.medom.MedomRDV
import kt.data.repository.MedomRepository
import kt.framework.getuser
import kt.ui.MedomPopupActivity
import kt.ui.adapters.MedomPatientRequestAdapter
import kt.viewModel.MedomViewModel

/**
 * The patient's MEDOM requests, newest first, and the button that starts a new one. A request
 * opens its details. The request the activity was opened for (MedomViewModel.shouldRedirectId),
 * once accepted, opens the popup that asks when it is paid.
 */
class MedomHomeFragment : Fragment() {

    /**
     * Scoped to the activity, so this fragment, the details screen and whatever sets
     * shouldRedirectId share one model.
     */
    private val model: MedomViewModel by lazy {
        ViewModelProvider(requireActivity()).get(MedomViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medom_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.medomRequestsRecycler).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<AppCompatButton>(R.id.medomNewRequest).setOnClickListener {
            Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                .navigate(R.id.action_medomHomeFragment_to_medomRdvStepperFragment)
        }
        fetchRequests()
    }

    private fun fetchRequests() {
        requireView().findViewById<ProgressBar>(R.id.medomRequestsProgress).show()
        // The callback gets the error first and the list second. It returns early when the view is
        // gone.
        MedomRepository().getPatientRequests(getuser().patient?.id ?: "") { error, requests ->
            val view = view ?: return@getPatientRequests
            view.findViewById<ProgressBar>(R.id.medomRequestsProgress).hide()
            val empty = view.findViewById<TextView>(R.id.medomRequestsEmpty)
            // The error text takes priority; the "no request" text is used only when the call
            // succeeded with an empty list.
            when {
                error != null -> empty.setText(R.string.medom_requests_failed)
                requests.isEmpty() -> empty.setText(R.string.medom_no_request)
            }
            // The text is shown for an error or an empty list, and hidden otherwise.
            if (error != null || requests.isEmpty()) empty.show() else empty.hide()
            // The adapter is set in every case, with whatever list the repository returned.
            view.findViewById<RecyclerView>(R.id.medomRequestsRecycler).adapter =
                MedomPatientRequestAdapter(requests, { openDetails(it) }, requireContext())
            redirect(requests)
        }
    }

    private fun openDetails(rdv: MedomRDV) {
        // The request is stored before navigating, since the details screen reads it from the
        // shared model.
        model.setRDV(rdv)
        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
            .navigate(R.id.action_medomHomeFragment_to_medomPatientConsultationDetailsFragment)
    }

    private fun redirect(requests: List<MedomRDV>) {
        val id = model.shouldRedirectId.value ?: ""
        val rdv = requests.firstOrNull { it.id == id } ?: return
        // The redirect id is cleared as soon as the request is found, before the status check, so
        // a request opens the popup at most once. It is cleared even when the request is not yet
        // accepted.
        model.resetShouldRedirect()
        // Only an ACCEPTED request opens the popup.
        if (!rdv.requestStatus.contentEquals("ACCEPTED")) return
        // The doctor's names are read from nested maps: f_doctor, then f_person, then f_individu.
        val doctor = (rdv.f_doctor!!["f_person"] as Map<*, *>)["f_individu"] as Map<*, *>
        val intent = Intent(requireContext(), MedomPopupActivity::class.java)
        intent.putExtra("rdv", rdv.id)
        // The popup gets the cost and the names as strings, plus the whole request as JSON in
        // rdvStringified.
        intent.putExtra("amount", rdv.cost.toString())
        intent.putExtra("recipient", "${rdv.recipient.lastName} ${rdv.recipient.firstName}")
        intent.putExtra("doctor", "${doctor["lastName"]} ${doctor["firstName"]}")
        intent.putExtra("rdvStringified", Gson().toJson(rdv))
        startActivity(intent)
    }
}
