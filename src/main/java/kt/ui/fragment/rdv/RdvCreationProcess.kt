package kt.ui.fragment.rdv

import androidx.appcompat.app.AlertDialog

import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment

import java.util.Calendar
import java.util.Date

import kt.data.model.AgendaDoctor
import kt.data.model.Doctor
import kt.data.model.Hour
import kt.framework.BaseActivity
import kt.ui.fragment.PaymentFragment

/**
 * A patient's way from the chosen slot to its payment.
 */
class RdvCreationProcess(private val activity: BaseActivity) {

    /**
     * Asks how the appointment is paid, in the order of R.array.payment_types. Mobile money and
     * card are paid at once through the payment widget, so they go to cb; the wallet, cash and
     * payment by a relative open the payment screen in that mode.
     */
    fun choosePaymentType(
        d: Doctor,
        h: Hour,
        date: Date,
        p: Payment,
        a: AgendaDoctor,
        cb: (Payment.TYPE) -> Unit
    ) {
        val types = arrayOf(Payment.TYPE.MOMO, Payment.TYPE.VISA, Payment.TYPE.WALLET, Payment.TYPE.CASH, Payment.TYPE.NONE)
        AlertDialog.Builder(activity)
            .setTitle(R.string.choose_payment_type)
            .setItems(R.array.payment_types) { dialog, which ->
                dialog.dismiss()
                when (val type = types[which]) {
                    Payment.TYPE.MOMO, Payment.TYPE.VISA -> cb(type)
                    else -> {
                        p.paymentType = type
                        p.paymentMode = if (type == Payment.TYPE.NONE) Payment.MODE.PAY_BY_REFERENT else Payment.MODE.PAY_NOW
                        goToPaymentProcess(d, h, date, p, a)
                    }
                }
            }
            .show()
    }

    /**
     * Opens the payment screen for the slot starting at hour h of date, in the mode of
     * p.paymentType.
     */
    fun goToPaymentProcess(d: Doctor, h: Hour, date: Date, p: Payment, a: AgendaDoctor) {
        val start = Calendar.getInstance()
        start.time = date
        start[Calendar.HOUR_OF_DAY] = h.getHour().toInt()
        start[Calendar.MINUTE] = h.getMinute().toInt()
        start[Calendar.SECOND] = 0
        start[Calendar.MILLISECOND] = 0
        activity.switchFragment(PaymentFragment.newInstance(PaymentFragment.PaymentData(d, h, start.time, p, a)))
    }
}
