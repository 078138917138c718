/*
 * Last sheet of the flow. Its confirm button opens SuiviItemActivity with the insured and
 * submission strings and an isNewlyCreated flag set to true, then finishes the activity that
 * hosted the sheets. The values arrive through the arguments built in newInstance, so they are
 * still there if the system rebuilds the sheet.
 */
package co.torsaria.medical.sunu.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.logDebug
import co.torsaria.medical.sunu.suivi.SuiviItemActivity

class SubscriptionSuccessfulBottomSheet : DialogFragment() {
    var insured: String? = null
    var submission: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        arguments?.let { insured = it.getString(ARG_INSURED); submission = it.getString(ARG_SUBMISSION) }
        dialog?.window?.attributes?.windowAnimations = R.style.bottomSheetAnimation
        val view = inflater.inflate(
            R.layout.bottom_sheet_subscription_successful,
            container,
            false
        )

        // The extras go under the plain keys "insured", "submission" and "isNewlyCreated", and the
        // receiving activity must read them by the same names. Null values are put as well.
        view.findViewById<View>(R.id.btn_confirm_subscription).setOnClickListener {
            val intent = Intent(requireContext(), SuiviItemActivity::class.java)
            logDebug("FOLL3", "++++>insured: $insured")
            logDebug("FOLL3", "++++>submission: $submission")
            intent.putExtra("insured", insured)
            intent.putExtra("submission", submission)
            intent.putExtra("isNewlyCreated", true)
            startActivity(intent)
            // Finishing the host activity also closes this sheet and the sheets beneath it. Back
            // from SuiviItemActivity then does not return to the subscription screens.
            requireActivity().finish()
        }

        return view
    }

    companion object {
        const val TAG = "SubscriptionSuccessfulBottomSheet"
        private const val ARG_INSURED = "insured"
        private const val ARG_SUBMISSION = "submission"
        @JvmStatic
        fun newInstance(ins: String?, sub: String?): SubscriptionSuccessfulBottomSheet =
            SubscriptionSuccessfulBottomSheet().apply {
                // Kept in the arguments, so a sheet rebuilt by the system still has them.
                arguments = Bundle().apply { putString(ARG_INSURED, ins); putString(ARG_SUBMISSION, sub) }
            }
    }
}
