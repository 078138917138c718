/*
 * An AlertDialog for payment progress that shows one of three panels from payment_dialog: loading,
 * success or error. The views are inflated and bound in init, so the show methods work right after
 * construction. Each show method hides the other two panels, reveals its own and opens the dialog
 * only if it is not already showing. The close, ok and retry buttons all dismiss it.
 */
package kt.ui.fragment.wallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import co.torsaria.kkiapay.STATUS
import co.torsaria.medical.R

class WalletDialog(context: Context) : AlertDialog(context) {

private var vieww: View? = null
private var loading: View? = null
private var success: View? = null
private var error: View? = null
private var errormessage: TextView? = null
private var ok: Button? = null
private var retry: Button? = null

init {
    initView()
}

private fun initView() {
    vieww = LayoutInflater.from(context).inflate(R.layout.payment_dialog, null, false)
    // Touches outside do not dismiss, so only close, ok and retry close the dialog.
    setCanceledOnTouchOutside(false)
    setView(vieww)
    bindView()
    setListener()
}

private fun bindView() {
    errormessage = vieww!!.findViewById(R.id.error_message)
    vieww?.findViewById<ImageView>(R.id.close)?.setOnClickListener {
        dismiss()
    }
    loading = vieww!!.findViewById(R.id.containerLoading)
    success = vieww!!.findViewById(R.id.containerSuccess)
    error = vieww!!.findViewById(R.id.containerError)
    ok = vieww!!.findViewById(R.id.ok)
    retry = vieww!!.findViewById(R.id.retry)
}

internal fun showLoading() {
    success!!.visibility = View.GONE
    error!!.visibility = View.GONE
    loading!!.visibility = View.VISIBLE
    if (!isShowing) show()
}

fun showSuccess() {
    success!!.visibility = View.VISIBLE
    error!!.visibility = View.GONE
    loading!!.visibility = View.GONE
    if (!isShowing) show()
}

fun changeLoadingText(message: String) {
    // Looked up on every call rather than bound in bindView.
    val test = findViewById<View>(R.id.testLoading) as TextView
    test.text = message
}

/**
 * A status picks a preset French message, and a non-null message then replaces it. For example,
 * INSUFFICIENT_FUND with message "x" shows "x". When both are null, the previous text stays.
 */
fun showError(status: STATUS?, message: String?) {
    success!!.visibility = View.GONE
    loading!!.visibility = View.GONE
    if (status != null) {
        when(status) {
            STATUS.INSUFFICIENT_FUND -> { errormessage!!.text = "Votre solde est insuffisant pour effectuer ce paiement: veuillez recharger votre compte et réessayer" }
            STATUS.INVALID_PHONE_NUMBER -> { errormessage!!.text = "Votre numéro mobile money est incorrect: veuillez réessayer avec un autre numéro" }
            STATUS.FAILED -> { errormessage!!.text = "Une erreur inattendue est survenue lors du paiement: veuillez réessayer" }
            else -> {}
        }
    }
    if (message != null) {
        errormessage!!.text = message
    }
    error!!.visibility = View.VISIBLE
    if (!isShowing) show()
}

private fun setListener() {
    ok!!.setOnClickListener {
        dismiss()
        // Hides the keyboard using the ok button's window token.
        hideKeyboardFrom(it)
    }
    retry!!.setOnClickListener { dismiss() }
}

/**
 * Shows only when not already showing, then hides the keyboard using the dialog view's token. Any
 * exception thrown here is caught and ignored.
 */
override fun show() {
    try {
        if (!super.isShowing)  super.show()
        hideKeyboardFrom(vieww)
    } catch (e: Exception) {

    }
}



/**
 * Flag 0 asks for the soft keyboard to be hidden with no extra conditions.
 */
private fun hideKeyboardFrom(view: View?) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view!!.windowToken, 0)
}
}
