/*
 * Lets the user pay the subscription amount of 200 in one of two ways and, on success, replaces
 * itself with the payment-success sheet, passing on the insured and submission strings unchanged.
 * The momo card path goes through Kkiapay. A tap starts requestPayment, the result comes back
 * through onActivityResult with request code 2748, and the listener set in onCreate then picks
 * between success and a failure toast. The wallet path debits through PaymentModuleHelper and has
 * its own callback. Meanwhile the wallet balance is fetched on each view creation and shown
 * through a LiveData loading flag.
 */
package co.torsaria.medical.sunu.subscription

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.preferencesHelper
import co.torsaria.medical.sunu.showToast
import co.torsaria.paymentwallet.PaymentModuleHelper

@Suppress("DEPRECATION")
class PaymentConfirmationBottomSheet : DialogFragment() {
    var insured: String? = null
    var submission: String? = null
    /**
     * Starts true, so the loader shows until refreshWalletAmount answers. The shown code only ever
     * sets it to false.
     */
    private val isLoadingWallet = MutableLiveData<Boolean>(true)
    /**
     * Null until the balance arrives. While it is null the text shows 0.
     */
    private var walletAmount: Int? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { insured = it.getString(ARG_INSURED); submission = it.getString(ARG_SUBMISSION) }
        // The listener is set in onCreate, so it is in place before the momo card can start a
        // payment. Any status other than SUCCESS only shows a toast and leaves this sheet open for
        // another try.
        Kkiapay.get()
            .setListener { status, _ ->
                when (status) {
                    STATUS.SUCCESS -> {
                        // These are the same success steps as the wallet callback below: close
                        // this sheet, then open the success sheet.
                        this.dismiss()
                        showSuccess(insured, submission)
                    }
                    else ->
                        context?.showToast("Paiement non effectué.")
                }}

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.windowAnimations = R.style.bottomSheetAnimation
        val view = inflater.inflate(
            R.layout.bottom_sheet_payment_confirmation,
            container,
            false
        )

        view.findViewById<View>(R.id.btn_close).setOnClickListener {
            dismiss()
        }
        view.findViewById<View>(R.id.card_momo).setOnClickListener {
            val user = preferencesHelper.user
            // Charges 200 with a fixed label. The payer name falls back to an empty string when no
            // user is stored.
            Kkiapay.get().requestPayment(
                (requireActivity() as AppCompatActivity), 200,
                "Assurance Fees",
                user?.fullName ?: "",
                data = "")
        }
        view.findViewById<View>(R.id.card_wallet).setOnClickListener {
            // The stored number loses its leading plus, so "+123" becomes "123", and it is empty
            // with no user. The debit is the same 200 as the momo path. A non-null debit counts as
            // success, and null shows the failure toast.
            PaymentModuleHelper().setDefaultPhoneNumber(preferencesHelper.user?.fullPhoneNumber?.removePrefix("+") ?: "")
                .debitWallet(200) { debit, _ ->
                    if (debit != null) {
                        this.dismiss()
                        showSuccess(insured, submission)
                    } else context?.showToast("Paiement non effectué.")
                }
        }
        // Each change of the flag swaps the loader for the info layout and rewrites the text. With
        // walletAmount 1500 the text reads "1500 Fcfa", and with null it reads "0 Fcfa".
        isLoadingWallet.observe(this) { loading ->
            view.findViewById<View>(R.id.walletInfoLoader).visibility = if (loading) View.VISIBLE else View.GONE
            view.findViewById<View>(R.id.walletInfoLayout).visibility = if (loading) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.walletAmountTextView).text = "${walletAmount ?: 0} Fcfa"
        }
        // walletAmount is set before the flag flips, so the observer reads the new amount when it
        // runs.
        PaymentModuleHelper().refreshWalletAmount(requireActivity()) {
            walletAmount = it
            isLoadingWallet.value = false
        }


        return view
    }



    /**
     * Shown through the activity's fragment manager rather than this sheet's, since this sheet has
     * just been dismissed. Because it is non-cancelable, back and outside taps do not close it.
     */
    private fun showSuccess(insured: String?, submission: String?) {
        val bottomSheet = PaymentSuccessfulBottomSheet.newInstance(insured, submission)
        bottomSheet.isCancelable = false
        bottomSheet.setStyle(STYLE_NORMAL, R.style.AppThemeMaterial_BottomSheet)
        bottomSheet.show(
            requireActivity().supportFragmentManager,
            PaymentSuccessfulBottomSheet.TAG
        )
    }

    /**
     * Only results with request code 2748 are handed to Kkiapay. The hosting activity forwards the
     * same code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2748) Kkiapay.get().handleActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val TAG = "ModalBottomSheet"
        private const val ARG_INSURED = "insured"
        private const val ARG_SUBMISSION = "submission"
        @JvmStatic
        fun newInstance(ins: String?, sub: String?): PaymentConfirmationBottomSheet =
            PaymentConfirmationBottomSheet().apply {
                // Kept in the arguments, so a sheet rebuilt by the system still has them. They are
                // passed on unchanged to the success sheet.
                arguments = Bundle().apply { putString(ARG_INSURED, ins); putString(ARG_SUBMISSION, sub) }
            }
    }
}
