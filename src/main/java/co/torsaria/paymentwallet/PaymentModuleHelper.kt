package co.torsaria.paymentwallet

import android.app.Activity

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Pays from the logged-in user's wallet and reads its balance.
 */
class PaymentModuleHelper {

    private var phoneNumber = ""

    /**
     * The number the debits are made from, country code first (e.g. "22997000001").
     */
    fun setDefaultPhoneNumber(phoneNumber: String): PaymentModuleHelper {
        this.phoneNumber = phoneNumber
        return this
    }

    /**
     * Takes amount off the wallet. cb gets the backend's answer ({id, amount}) and the HTTP
     * status; the answer is null when the debit is refused (400 when the wallet holds less than
     * amount), when nobody is logged in (401) or when the backend could not be reached (-1).
     */
    fun debitWallet(amount: Int, cb: (Map<String, String>?, Int) -> Unit) {
        val transact = WalletTransact().apply {
            this.amount = amount
            type = WalletTransact.TYPE.DEBIT.name
            transactFrom = phoneNumber
        }
        val service = PaymentModule.getWalletService() ?: return cb(null, 401)
        service.transactWithWallet(transact).enqueue(object : Callback<Map<String, String>> {
            override fun onResponse(call: Call<Map<String, String>>, response: Response<Map<String, String>>) {
                cb(response.body(), response.code())
            }

            override fun onFailure(call: Call<Map<String, String>>, t: Throwable) {
                cb(null, -1)
            }
        })
    }

    /**
     * cb gets the wallet's balance, unless the activity is finishing by then or the balance could
     * not be read.
     */
    fun refreshWalletAmount(activity: Activity, cb: (Int) -> Unit) {
        PaymentModule.getWalletService()?.getWallet()?.enqueue(object : Callback<Wallet> {
            override fun onResponse(call: Call<Wallet>, response: Response<Wallet>) {
                val amount = response.body()?.amount
                if (amount != null && !activity.isFinishing) cb(amount)
            }

            override fun onFailure(call: Call<Wallet>, t: Throwable) {
            }
        })
    }
}
