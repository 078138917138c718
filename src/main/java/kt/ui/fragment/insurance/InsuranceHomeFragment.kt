/*
 * Sets up the insurance home screen. It titles the host activity, shows or hides two buttons based
 * on the build flag IS_SUNU_MODE, and wires three buttons to open the insurance list fragment, the
 * subscription tracking activity or the insured picker.
 */
package kt.ui.fragment.insurance

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.sunu.InsuredPickerActivity
import co.torsaria.medical.sunu.suivi.SuiviActivity

import kt.framework.BaseFragment

class InsuranceHomeFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_insurance_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title view is looked up in the activity's layout, not this fragment's, so the host
        // activity must contain titleTextView.
        requireActivity().findViewById<TextView>(R.id.titleTextView).text = "Assurances"
        /** ── SUNU mode: 2 boutons visibles ────────────────────────── */
        if (BuildConfig.IS_SUNU_MODE) {
            requireView().findViewById<LinearLayout>(R.id.btn_subscription_list).visibility =
                View.VISIBLE
            requireView().findViewById<LinearLayout>(R.id.btn_individuelle_accident).visibility =
                View.VISIBLE
        } else {
            // INVISIBLE rather than GONE keeps the buttons' space in the layout; their listeners
            // below are still set, but invisible views receive no taps.
            requireView().findViewById<LinearLayout>(R.id.btn_subscription_list).visibility =
                View.INVISIBLE
            requireView().findViewById<LinearLayout>(R.id.btn_individuelle_accident).visibility =
                View.INVISIBLE
        }

        /** ══════════════════════════════════════════════════════════
         *  Bouton 1 — Liste des assurances
         *  → AllInsuranceFragment
         * ══════════════════════════════════════════════════════════ */
        requireView().findViewById<LinearLayout>(R.id.btn_list_insurances).setOnClickListener {
            // A new AllInsuranceFragment is created on every tap.
            switchFragment(AllInsuranceFragment())
        }

        /** ══════════════════════════════════════════════════════════
         *  Bouton 2 — Liste des souscriptions
         *  → SuiviActivity
         * ══════════════════════════════════════════════════════════ */
        requireView().findViewById<LinearLayout>(R.id.btn_subscription_list).setOnClickListener {
            // Each tap starts a fresh activity with no extras.
            startActivity(Intent(requireContext(), SuiviActivity::class.java))
        }

        /** ══════════════════════════════════════════════════════════
         *  Bouton 3 — Individuelle accident
         *  → InsuredPickerActivity
         * ══════════════════════════════════════════════════════════ */
        requireView().findViewById<LinearLayout>(R.id.btn_individuelle_accident).setOnClickListener {
            // Each tap also starts its activity with a plain intent carrying no extras.
            startActivity(Intent(requireContext(), InsuredPickerActivity::class.java))
        }
    }

}
