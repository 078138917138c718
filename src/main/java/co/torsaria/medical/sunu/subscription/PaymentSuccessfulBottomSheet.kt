/*
 * Shown after a successful payment. It reads the insured and submission strings from its
 * arguments, and its finish button opens the subscription-success sheet with the same two values.
 * The close button only dismisses it.
 */
package co.torsaria.medical.sunu.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import co.torsaria.medical.sunu.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PaymentSuccessfulBottomSheet : BottomSheetDialogFragment() {
    var insured: String? = null
    var submission: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The arguments are read here, before the finish listener that uses them is set. Either
        // value may be null if the opener passed null.
        arguments?.let { insured = it.getString(ARG_INSURED); submission = it.getString(ARG_SUBMISSION) }
        dialog?.window?.attributes?.windowAnimations = R.style.bottomSheetAnimation
        val view = inflater.inflate(
            R.layout.bottom_sheet_payment_successful,
            container,
            false
        )

        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        // Opens the next sheet on the activity's fragment manager as non-cancelable. This sheet is
        // not dismissed here, so it remains shown as well.
        view.findViewById<View>(R.id.btn_finish).setOnClickListener {
            val bottomSheet = SubscriptionSuccessfulBottomSheet.newInstance(insured, submission)
            bottomSheet.isCancelable = false
            bottomSheet.setStyle(STYLE_NORMAL, R.style.AppThemeMaterial_BottomSheet)
            bottomSheet.show(
                requireActivity().supportFragmentManager,
                SubscriptionSuccessfulBottomSheet.TAG
            )
        }

        return view
    }

    companion object {
        /**
         * This is the same tag string the confirmation sheet uses.
         */
        const val TAG = "ModalBottomSheet"
        private const val ARG_INSURED = "insured"
        private const val ARG_SUBMISSION = "submission"
        @JvmStatic
        fun newInstance(ins: String?, sub: String?): PaymentSuccessfulBottomSheet =
            PaymentSuccessfulBottomSheet().apply {
                // Kept in the arguments, so a sheet rebuilt by the system still has them.
                arguments = Bundle().apply { putString(ARG_INSURED, ins); putString(ARG_SUBMISSION, sub) }
            }
    }
}
