/*
 * Displays one onboarding page: a title and an illustration picked from two parallel four-entry
 * arrays by the position given to newInstance. Position counts from 1, so page 1 shows index 0 of
 * each array.
 */
package kt.ui.fragment.onboarding

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment

import co.torsaria.medical.R

import com.google.firebase.crashlytics.FirebaseCrashlytics

import kotlin.jvm.JvmStatic

class OnboardingFragment : Fragment() {
    /**
     * Holds the host only while attached: onAttach requires the host to implement the interface,
     * and onDetach clears it.
     */
    private var listener: OnOnboardingInteractionListener? = null
    /**
     * Set directly by newInstance rather than kept in fragment arguments, so a fragment recreated
     * by the system starts at 0.
     */
    private var position = 0

    private val listTitle = arrayOf(
        "Trouver des médecins et leur lieu d'intervention",
        "Prendre rendez-vous auprès d'un médecin",
        "Payer son rendez-vous ou celui d'un patient", "Consulter et compléter son mini dossier médical"
    )
    private val imageIcon = intArrayOf(R.drawable.obdillus1, R.drawable.obdillus2, R.drawable.obdillus3, R.drawable.obdillus4)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.onboarding_content, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // A position outside 1..4, 0 included, makes the array access throw; the exception goes to
        // Crashlytics and the inflated layout stays as it is.
        try {
            requireView().findViewById<TextView>(R.id.title).text = listTitle[position - 1]
            requireView().findViewById<ImageView>(R.id.image).setImageResource(imageIcon[position - 1])
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnOnboardingInteractionListener) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Has no methods; a host only has to declare it to pass the onAttach check.
     */
    interface OnOnboardingInteractionListener

    companion object {
        @JvmStatic
        fun newInstance(position: Int): OnboardingFragment {
            val fragment = OnboardingFragment()
            fragment.position = position
            return fragment
        }
    }
}
