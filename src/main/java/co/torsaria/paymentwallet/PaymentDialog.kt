/*
 * Hosts a payment-status popup that switches among three panels (loading, success and error)
 * inside one inflated layout. Construction inflates the layout, attaches it, looks up the views
 * and wires the buttons, so every lateinit field is set before any public method runs. Each show
 * method hides the other two panels and reveals its own. It opens the dialog only if it is not
 * already open, so callers can move between states without reopening it.
 */
package co.torsaria.paymentwallet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import co.torsaria.kkiapay.STATUS

class PaymentDialog(context: Context) : AlertDialog(context) {
    private lateinit var vieww: View
    private lateinit var loading: View
    private lateinit var success: View
    private lateinit var error: View
    private lateinit var errormessage: TextView
    private lateinit var phoneNumber: EditText
    private lateinit var ok: Button
    private lateinit var retry: Button

    init {
        initView()
    }

    private fun initView() {
        vieww = LayoutInflater.from(context).inflate(R.layout.payment_dialog, null, false)
        // Taps outside the dialog do not close it; only the close icon, the two buttons or a call
        // to dismiss do.
        setCanceledOnTouchOutside(false)

        setView(vieww)
        bindView()
        setListener()
    }

    private fun bindView() {
        errormessage = vieww.findViewById(R.id.error_message)
        // The close icon is looked up with a safe call, so a layout without it still binds; the
        // other views are required.
        vieww.findViewById<ImageView>(R.id.close)?.setOnClickListener { dismiss() }
        loading = vieww.findViewById(R.id.containerLoading)
        success = vieww.findViewById(R.id.containerSuccess)
        error = vieww.findViewById(R.id.containerError)
        phoneNumber = vieww.findViewById(R.id.phoneNumber)
        ok = vieww.findViewById(R.id.ok)
        retry = vieww.findViewById(R.id.retry)
    }

    internal fun showLoading(){
        success.visibility = View.GONE
        error.visibility = View.GONE
        loading.visibility = View.VISIBLE

        if (!isShowing) {
            this.show()
        }
    }

     fun showSuccess() {
        success.visibility = View.VISIBLE
        error.visibility = View.GONE
        loading.visibility = View.GONE

        if (!isShowing) {
            this.show()
        }
    }

    /**
     * Finds the text view through the dialog's own lookup rather than the bound layout. The
     * non-null assertion throws if the view cannot be found.
     */
    fun changeLoadingText(message: String) {
        (this.findViewById<TextView>(R.id.testLoading))!!.text = message
    }

    fun showError(status: STATUS?, message: String?) {
        success.visibility = View.GONE
        loading.visibility = View.GONE

        // A known status picks a preset French message; any other status leaves the previous text.
        if (status != null) {
            when (status) {
                STATUS.FAILED ->{
                    errormessage.text = "Une erreur inattendue est survenue lors du paiement: veuillez réessayer"
                }
                STATUS.INSUFFICIENT_FUND->{
                    errormessage.text = "Votre solde est insuffisant pour effectuer ce paiement: veuillez recharger votre compte et réessayer"
                }
                STATUS.INVALID_PHONE_NUMBER->{
                    errormessage.text = "Votre numéro mobile money est incorrect: veuillez réessayer avec un autre numéro"
                }
                else -> {}
            }
        }

        // A non-null message overrides any preset text from the status. When both are null, the
        // error panel keeps whatever text it last had.
        if (message != null) {
            errormessage.text = message
        }

        error.visibility = View.VISIBLE

        if (!isShowing) {
            this.show()
        }
    }

    private fun setListener() {

        // Dismisses first, then hides the soft keyboard using the tapped button's window token.
        ok.setOnClickListener {
            dismiss()
            hideKeyboardFrom(it)
        }

        retry.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Any exception thrown while opening the dialog or hiding the keyboard is swallowed, so
     * callers never see a failure from show.
     */
    override fun show() {
        try {
            if (!super.isShowing) {
                super.show()
            }
            // Runs on every call, even when the dialog was already showing.
            hideKeyboardFrom(vieww)
        } catch (e: Exception) {
            // Failures while showing the dialog are ignored.
        }
    }
    private fun hideKeyboardFrom(view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
