/*
 * Hosts the two steps of helping someone in its own child fragment manager, both in
 * walletPaymentFrame. InfoFragment collects the data and hands it to showPayment. That pushes
 * HelpPaymentFragment onto the back stack, so the back button or its edit action returns to
 * InfoFragment.
 */
package kt.ui.fragment.wallet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import co.torsaria.medical.R

import kt.framework.BaseFragment
import kt.ui.fragment.HelpPaymentFragment
import kt.ui.fragment.InfoFragment

/**
 * "Soutenir un proche": the recipient and the amount (InfoFragment), then the payment for them
 * (HelpPaymentFragment); its edit button goes back to the first step.
 */
class WalletPaymentFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_wallet_payment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragTitle(getString(R.string.help_somebody))
        // On recreation the child fragment manager restores its own fragments and back stack, so
        // InfoFragment is added only on the first creation.
        if (savedInstanceState != null) return
        childFragmentManager.beginTransaction()
            .replace(R.id.walletPaymentFrame, InfoFragment.newInstance { data -> showPayment(data) })
            .commit()
    }

    private fun showPayment(data: HashMap<String, String>) {
        // The data is copied into a new HashMap for the payment step; the callback pops the back
        // stack only when edit is true.
        val payment = HelpPaymentFragment.newInstance(HashMap(data)) { edit ->
            if (edit) childFragmentManager.popBackStack()
        }
        // addToBackStack lets popBackStack bring InfoFragment back.
        childFragmentManager.beginTransaction()
            .replace(R.id.walletPaymentFrame, payment)
            .addToBackStack(null)
            .commit()
    }
}
