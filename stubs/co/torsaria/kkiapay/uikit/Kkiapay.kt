/*
 * Stand-in for the payment SDK's entry point (co.torsaria.kkiapay, the maker's mobile-money payment
 * library, which can't be had here). Mobile-money billing can't be had, so a payment request
 * never collects anything: it reports FAILED, without a transaction id, to the listener.
 */
package co.torsaria.kkiapay.uikit

import android.content.Intent
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import co.torsaria.kkiapay.STATUS

class Kkiapay private constructor() {

    private var listener: ((STATUS, String?) -> Unit)? = null

    /**
     * The one listener that receives every request's outcome; a later call replaces it.
     */
    fun setListener(listener: (STATUS, String?) -> Unit) {
        this.listener = listener
    }

    /**
     * Requests a payment of [amount]. The outcome reaches the listener on the main thread, after
     * this call returns: always FAILED here, since nothing can be collected.
     */
    fun requestPayment(
        activity: AppCompatActivity,
        amount: Int,
        category: String,
        name: String?,
        phone: String? = null,
        email: String? = null,
        reference: String? = null,
        country: String? = null,
        depositNumber: String = "",
        theme: String? = null,
        data: String = "",
        sandbox: Boolean = false
    ) {
        Handler(Looper.getMainLooper()).post { listener?.invoke(STATUS.FAILED, null) }
    }

    /**
     * Hands on the result of the payment screen. This stand-in opens no payment screen, so no
     * result of its own ever comes back and there is nothing to hand on.
     */
    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    }

    companion object {
        private val instance = Kkiapay()

        @JvmStatic
        fun get(): Kkiapay = instance
    }
}
