/*
 * A screen that credits a wallet. newInstance sets the type, amount, notif data and callback.
 * onViewCreated hides the amount field for another wallet's credit, or the pay-from-wallet option
 * for the user's own wallet. The pay button then chooses payFromWallet or payByMobileMoney. Both
 * end in transact(), which posts a WalletTransact and reports through the PaymentDialog. Only a
 * successful HTTP response calls the callback.
 */
package co.torsaria.paymentwallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay

import kt.framework.getuser

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pays a wallet credit: of the user's own wallet (CREDIT_WALLET, the amount typed here), or of the
 * wallet set with setWalletAccountToCredit (CREDIT_ANOTHER_WALLET, the amount given), by mobile
 * money or, for another wallet, from the user's own. The callback gets {id, amount} once the
 * wallet is credited; amount is the sum credited.
 */
class PaymentFragment : Fragment() {

    companion object {
        /**
         * The values are written to the instance's properties before it is shown, not to its
         * arguments Bundle.
         */
        fun newInstance(
            type: TYPEPAYMENTACTIONVIEW,
            amount: Int,
            data: String,
            callback: (Map<String, String>) -> Unit
        ): PaymentFragment {
            val f = PaymentFragment()
            f.type = type
            f.amount = amount
            f.data = data
            f.callback = callback
            return f
        }
    }

    private var type = TYPEPAYMENTACTIONVIEW.CREDIT_WALLET
    private var amount = 0
    /**
     * JSON text that is sent unchanged as every transaction's notif.
     */
    private var data = "{}"
    private var callback: (Map<String, String>) -> Unit = {}
    /**
     * While null, the credit goes to the user's own wallet.
     */
    private var walletAccount: String? = null
    /**
     * Created in onViewCreated and used later by every payment path and network callback.
     */
    private lateinit var dialog: PaymentDialog

    /**
     * The wallet credited in CREDIT_ANOTHER_WALLET: its owner's country code followed by the phone
     * number, e.g. "22997000001".
     */
    fun setWalletAccountToCredit(account: String) {
        walletAccount = account
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_wallet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialog = PaymentDialog(requireContext())
        val amountEdit = view.findViewById<EditText>(R.id.paymentAmount)
        val fromWallet = view.findViewById<RadioButton>(R.id.payFromWallet)
        if (type == TYPEPAYMENTACTIONVIEW.CREDIT_WALLET) {
            fromWallet.visibility = View.GONE
        } else {
            amountEdit.visibility = View.GONE
        }
        view.findViewById<Button>(R.id.payButton).setOnClickListener {
            // With CREDIT_WALLET the typed text is used, so " 500 " gives 500 and "abc" gives 0.
            // With CREDIT_ANOTHER_WALLET the amount from newInstance is used.
            val sum = if (type == TYPEPAYMENTACTIONVIEW.CREDIT_WALLET) amountEdit.text.toString().trim().toIntOrNull() ?: 0 else amount
            if (sum <= 0) {
                amountEdit.error = getString(R.string.wallet_amount_missing)
                return@setOnClickListener
            }
            // The loading state is shown before the asynchronous payment starts. Every path then
            // ends in showSuccess or showError.
            dialog.showLoading()
            if (fromWallet.isChecked) payFromWallet(sum) else payByMobileMoney(sum)
        }
    }

    private fun payByMobileMoney(sum: Int) {
        // Removes the plus sign, so "+22997000001" becomes "22997000001".
        val phone = getuser().fullPhoneNumber.replace("+", "")
        // The listener is set on the shared Kkiapay instance, so each payment replaces the
        // previous one's listener.
        Kkiapay.get().setListener { status, transactionId ->
            if (status == STATUS.SUCCESS) {
                transact(WalletTransact().apply {
                    this.amount = sum
                    type = WalletTransact.TYPE.CREDIT.name
                    transactWith = "MTN"
                    transactFrom = phone
                    transactId = transactionId
                    notif = data
                    // Inside apply, a bare walletAccount would mean the WalletTransact's own
                    // property. this@PaymentFragment reads the fragment's field instead.
                    walletAccount = this@PaymentFragment.walletAccount
                })
            } else {
                dialog.showError(status, null)
            }
        }
        // Charges sum by mobile money. The wallet is credited in the listener above only after
        // this reports SUCCESS.
        Kkiapay.get().requestPayment(
            requireActivity() as AppCompatActivity, sum, "WALLET", getuser().fullName, null, null, null, null,
            "", null, "{\"phone\": \"$phone\", \"reason\": \"WALLET\"}"
        )
    }

    private fun payFromWallet(sum: Int) {
        transact(WalletTransact().apply {
            this.amount = sum
            // A debit of the user's own wallet. When walletAccount is set, the debit is handed on
            // to that wallet.
            type = WalletTransact.TYPE.DEBIT.name
            transactWith = "WALLET"
            transactFrom = getuser().fullPhoneNumber.replace("+", "")
            notif = data
            walletAccount = this@PaymentFragment.walletAccount
        })
    }

    private fun transact(transact: WalletTransact) {
        // Without a logged-in token there is no service, so the dialog shows FAILED and nothing is
        // sent.
        val service = PaymentModule.getWalletService() ?: return dialog.showError(STATUS.FAILED, null)
        service.transactWithWallet(transact).enqueue(object : Callback<Map<String, String>> {
            override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
                if (response.isSuccessful) {
                    dialog.showSuccess()
                    // id falls back to "" if the body lacks it. amount is the sum that was sent,
                    // not the amount field of the body.
                    callback(mapOf("id" to (response.body()?.get("id") ?: ""), "amount" to transact.amount.toString()))
                } else if (transact.type == WalletTransact.TYPE.DEBIT.name && response.code() == 400) {
                    dialog.showError(STATUS.INSUFFICIENT_FUND, null)
                } else {
                    dialog.showError(STATUS.FAILED, null)
                }
            }

            override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
                dialog.showError(STATUS.FAILED, null)
            }
        })
    }
}
