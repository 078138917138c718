/*
 * Shows a confirmation screen for sending money to another person's wallet, with a payment form
 * for that amount embedded in it. newInstance stores the recipient map and the callback in fields.
 * onViewCreated checks that they were set before init fills the name, phone and amount labels from
 * the map. init then places a PaymentFragment in the paymentFrag container, set to credit the
 * wallet formed from dial code and phone. Tapping the edit icon reports true through the callback,
 * and each completion reported by the payment form shows a Snackbar with the amount and the name.
 */
package kt.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import co.torsaria.medical.R
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.FragmentBase
import co.torsaria.paymentwallet.PaymentFragment
import co.torsaria.paymentwallet.TYPEPAYMENTACTIONVIEW

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

class HelpPaymentFragment : FragmentBase<BasePresenter>() {

    companion object {

        /**
         * Callback and data are kept in fields, not arguments, so a fragment rebuilt by the system
         * without them goes back. The map must hold "name", "dialcode", "phone" and "amount", and
         * "amount" must parse as an Int.
         */
        fun newInstance(
            data: Map<String, String>,
            callback: (Boolean) -> Unit
        ): HelpPaymentFragment {
            val f = HelpPaymentFragment()
            f.callback = callback
            f.data = data
            return f
        }
    }

    /**
     * Assigned in onCreateView and read by init, so init can only run after inflation.
     */
    private lateinit var rootView: View

    private lateinit var data: Map<String, String>

    private lateinit var callback: (Boolean) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.help_sombody_payment, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the callback is checked because newInstance sets it and data together, so data is
        // initialized whenever this passes.
        if (!::callback.isInitialized) {
            // Rebuilt by the system without the recipient and callback its opener handed it.
            parentFragmentManager.popBackStack()
            return
        }
        init()
    }

    private fun init() {
        rootView.findViewById<TextView>(R.id.name).text = data["name"]
        // With dialcode "33" and phone "612345678", this reads "( 33 612345678 )".
        rootView.findViewById<TextView>(R.id.phonetxt).text = "( ${data["dialcode"]} ${data["phone"]} )"
        rootView.findViewById<TextView>(R.id.amounttxt).text = "${data["amount"]} FCFA"
        rootView.findViewById<ImageView>(R.id.editor).setOnClickListener {
            callback.invoke(true)
        }
        // The amount is parsed with toInt here, so a missing or non-numeric value throws. The
        // completion lambda ignores its argument, so the Snackbar shows whenever PaymentFragment
        // invokes it.
        val payment = PaymentFragment.newInstance(TYPEPAYMENTACTIONVIEW.CREDIT_ANOTHER_WALLET, data["amount"]!!.toInt(), "Help ${data["name"]}"){ _ ->
            showDoneDialog()
        }
        // Dial code and phone are joined with no separator; "33" and "612345678" give
        // "33612345678".
        payment.setWalletAccountToCredit("${data["dialcode"]}${data["phone"]}")
        // Using the child manager ties the payment form's lifecycle to this fragment's.
        this.childFragmentManager.beginTransaction()
            .replace(R.id.paymentFrag, payment)
            .commit()
    }

    private fun showDoneDialog() {
        Snackbar.make(
            this.requireView(),
            "Vous venez d'envoyer ${data["amount"]} à ${data["name"]}",
            BaseTransientBottomBar.LENGTH_LONG
        ).show()
    }

    /**
     * Left empty; views are looked up in init instead.
     */
    override fun actionsViews() {
    }

    override fun findViews(view: View) {
    }
}
