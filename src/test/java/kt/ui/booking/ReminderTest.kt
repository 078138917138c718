/*
 * Tests of ConfirmationRdvFragment opened with an appointment that starts five hours from now. One
 * checks which reminder alarms the screen schedules. The other checks that the appointment is
 * shown again after the activity is recreated.
 */
package kt.ui.booking

import android.app.AlarmManager
import android.content.Context
import android.widget.TextView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.Payment

import java.text.SimpleDateFormat
import java.util.Calendar

import kt.data.model.RdvConsultation
import kt.ui.MainActivity
import kt.ui.fragment.rdv.ConfirmationRdvFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReminderTest {

    @Test
    fun remindersWhoseTimeIsPastAreNotSet() {
        registerUser()
        val main = openMain()
        // With a start five hours ahead, the three-hour reminder falls two hours from now. The
        // one-day reminder would fall nineteen hours in the past.
        val start = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 5) }
        val rdv = RdvConsultation().apply {
            id = "rdv-in-5-hours"
            startTime = start.time
            doctor = availableDoctor("dr1")
            payment = Payment().apply { paymentType = Payment.TYPE.CASH }
        }
        main.open(ConfirmationRdvFragment.instance(rdv))

        val alarms = shadowOf(main.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
            .associate { shadowOf(it.operation).savedIntent.action to it.triggerAtMs }
        fun at(hours: Int) = Calendar.getInstance().apply { time = start.time; add(Calendar.HOUR_OF_DAY, hours) }.timeInMillis
        // The map has no "1day" entry, because only reminders whose time is still ahead are
        // scheduled.
        assertEquals(mapOf("3hour" to at(-3), "2hourAfter" to at(2)), alarms)
    }

    @Test
    fun confirmationRebuiltByARotationShowsItsAppointmentAgain() {
        registerUser()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val start = Calendar.getInstance().apply { add(Calendar.HOUR_OF_DAY, 5) }
        controller.get().open(ConfirmationRdvFragment.instance(RdvConsultation().apply {
            id = "rdv-in-5-hours"
            startTime = start.time
            doctor = availableDoctor("dr1")
        }))
        // After recreate, the restored fragment must show the same hour formatted HH'h'mm, for
        // example 14h05.
        controller.recreate()
        val confirmation = controller.get().awaitScreen<ConfirmationRdvFragment>().requireView()
        assertEquals(SimpleDateFormat("HH'h'mm").format(start.time), confirmation.findViewById<TextView>(R.id.hourRdv).text)
    }
}
