/*
 * An end-to-end test of a patient booking. It validates dr1's first free hour two or more days
 * ahead, pays in cash through the payment screen, then checks the stored appointment, the
 * confirmation screen and the reminder alarms that were scheduled.
 */
package kt.ui.booking

import android.app.AlarmManager
import android.content.Context
import android.widget.TextView

import co.torsaria.medical.R

import java.text.SimpleDateFormat
import java.util.Calendar

import kt.ui.fragment.PaymentFragment
import kt.ui.fragment.rdv.ConfirmationRdvFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PatientBookingTest {

    @Test
    fun patientBooksWithCashDepositAndGetsReminders() {
        registerUser()
        val main = openMain()
        val hour = main.patientValidatesFirstHour("dr1", days = 2)
        // Entry 3 of the payment-type dialog leads to a cash payment, as the CASH assertion below
        // confirms.
        choosePaymentType(3)
        main.awaitScreen<PaymentFragment>()
        main.click(R.id.buttonPay)
        main.awaitScreen<ConfirmationRdvFragment>()

        val rdv = nextRdvs().single()
        assertEquals(hour, SimpleDateFormat("HH:mm").format(rdv.startTime!!))
        assertEquals("dr1", rdv.doctor!!.id)
        assertEquals("CASH", rdv.payment!!.paymentType.name)
        assertEquals(SimpleDateFormat("HH'h'mm").format(rdv.startTime!!), main.findViewById<TextView>(R.id.hourRdv).text)

        // Alarms are keyed by their intent action. A repeated action would keep only its last
        // trigger time.
        val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .associate { shadowOf(it.operation).savedIntent.action to it.triggerAtMs }
        fun at(field: Int, amount: Int) = Calendar.getInstance().apply { time = rdv.startTime!!; add(field, amount) }.timeInMillis
        // Because the appointment is at least two days ahead, all three reminders lie in the
        // future: three hours before, one day before and two hours after.
        assertEquals(
            mapOf("3hour" to at(Calendar.HOUR_OF_DAY, -3), "1day" to at(Calendar.DAY_OF_MONTH, -1), "2hourAfter" to at(Calendar.HOUR_OF_DAY, 2)),
            alarms
        )
    }
}
