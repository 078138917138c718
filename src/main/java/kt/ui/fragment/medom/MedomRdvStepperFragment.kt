package kt.ui.fragment.medom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.navigation.Navigation

import co.torsaria.medical.R

import com.google.gson.Gson

import kt.App
import kt.data.model.medom.CustomMedomRDV
import kt.data.model.medom.MedomHealthInfos
import kt.data.model.medom.MedomLocation
import kt.data.model.medom.MedomRecipient
import kt.data.repository.MedomRepository
import kt.framework.BaseFragment

/**
 * A new MEDOM request in three steps shown one above the other in R.id.medomStepContainer (back
 * returns to the step before): who it is for, the symptoms, then place, time and cost. The last
 * step sends the request and goes back to the list of requests.
 */
class MedomRdvStepperFragment : BaseFragment(), MedomRdvStepperListener {

    private var isForMe = true
    private var recipient: MedomRecipient? = null
    private var healthInfos = MedomHealthInfos()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Rebuilt by the system, the stepper gets back the answers of the steps already passed
        savedInstanceState?.let {
            isForMe = it.getBoolean("isForMe", isForMe)
            recipient = Gson().fromJson(it.getString("recipient"), MedomRecipient::class.java)
            healthInfos = Gson().fromJson(it.getString("healthInfos"), MedomHealthInfos::class.java)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isForMe", isForMe)
        outState.putString("recipient", Gson().toJson(recipient))
        outState.putString("healthInfos", Gson().toJson(healthInfos))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medom_rdv_stepper, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        childFragmentManager.addOnBackStackChangedListener { showStepTitle() }
        if (childFragmentManager.findFragmentById(R.id.medomStepContainer) == null) {
            childFragmentManager.beginTransaction().add(R.id.medomStepContainer, MedomRdvFirstStepFragment()).commit()
        }
        showStepTitle()
    }

    /**
     * The step shown is the one on top of the steps already passed.
     */
    private fun showStepTitle() {
        view?.findViewById<TextView>(R.id.medomStepTitle)?.text =
            resources.getStringArray(R.array.medom_steps)[childFragmentManager.backStackEntryCount]
    }

    private fun showStep(step: Fragment) {
        val current = childFragmentManager.findFragmentById(R.id.medomStepContainer)!!
        childFragmentManager.beginTransaction()
            .hide(current)
            .add(R.id.medomStepContainer, step)
            .addToBackStack(null)
            .commit()
    }

    override fun setRecipient(isForMe: Boolean) {
        this.isForMe = isForMe
    }

    override fun goToSecondStep(r: MedomRecipient?) {
        recipient = r
        showStep(MedomRdvSecondStepFragment())
    }

    override fun goToThirdStep(i: MedomHealthInfos) {
        healthInfos = i
        showStep(MedomRdvThirdStepFragment())
    }

    /**
     * Without a recipient the server takes the user's own account as the patient.
     */
    override fun finishStep(loc: MedomLocation, cost: Int, startTime: String, place: String) {
        val rdv = CustomMedomRDV().apply {
            recipient = if (isForMe) null else this@MedomRdvStepperFragment.recipient
            healthInfos = this@MedomRdvStepperFragment.healthInfos
            location = loc
            this.cost = cost
            startTimeRdv = startTime
            placeOfConsultation = place
        }
        showLoading(getString(R.string.medom_sending_request))
        MedomRepository().createMedomRequest(rdv) { result ->
            hideLoading()
            if (view == null) return@createMedomRequest
            if (result != null) {
                Toast.makeText(App.context, R.string.medom_request_sent, Toast.LENGTH_LONG).show()
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment).popBackStack()
            } else {
                showMessage(getString(R.string.medom_error))
            }
        }
    }
}
