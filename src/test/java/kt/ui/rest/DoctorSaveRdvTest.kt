/*
 * A doctor with a saved agenda opens his calendar and taps its save button. Robolectric then
 * builds DoctorSaveRdvActivity from the intent that tap started, so both activities run side by
 * side. The test fills in a day, 09:00 and a place, and saves. It then pauses and resumes the main
 * activity before checking that the upcoming list shows the one new appointment on that day at
 * that hour.
 */
package kt.ui.rest

import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.views.homedoctor.DoctorSaveRdvActivity

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

import java.text.SimpleDateFormat
import java.util.Calendar

import kt.TestBackend.waitFor
import kt.ui.MainActivity
import kt.ui.booking.click
import kt.ui.booking.item
import kt.ui.booking.open
import kt.ui.booking.registerUser
import kt.ui.doctor.openDay
import kt.ui.doctor.pickDay
import kt.ui.doctor.saveAgenda
import kt.ui.fragment.calendar.DoctorCalendarFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DoctorSaveRdvTest {

    @Test
    fun doctorSavesAnAppointmentThatShowsInHisCalendar() {
        saveAgenda(registerUser(isDoctor = true))
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        main.open(DoctorCalendarFragment())
        main.click(R.id.btnSaveRdv)
        // nextStartedActivity is the intent that the btnSaveRdv click started.
        val save = Robolectric.buildActivity(DoctorSaveRdvActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        val days = openDay(1)
        save.findViewById<View>(R.id.editDate).performClick()
        pickDay(days)
        save.findViewById<View>(R.id.editHour).performClick()
        waitFor { save.supportFragmentManager.findFragmentByTag("Timepickerdialog") != null }
        // Calls onTimeSet directly with hour 9 and minute 0, instead of operating the picker's own
        // controls.
        save.onTimeSet(save.supportFragmentManager.findFragmentByTag("Timepickerdialog") as TimePickerDialog, 9, 0, 0)
        assertEquals("09:00", save.findViewById<EditText>(R.id.editHour).text.toString())
        // Saving waits until the places spinner has its adapter.
        waitFor { save.findViewById<Spinner>(R.id.spinnerPlace).adapter != null }
        save.findViewById<View>(R.id.buttonSave).performClick()
        waitFor { save.isFinishing }
        assertEquals("Rendez-vous enregistré.", ShadowToast.getTextOfLatestToast())

        controller.pause().resume()
        val coming = main.findViewById<RecyclerView>(R.id.rvComing)
        waitFor { coming.adapter!!.itemCount == 1 }
        // days is the offset from today that openDay(1) returned. The expected text is that date
        // in the default locale's EEE d MMM yyyy form, followed by " à 09:00".
        val day = Calendar.getInstance().apply { add(Calendar.DATE, days) }.time
        assertEquals(SimpleDateFormat("EEE d MMM yyyy").format(day) + " à 09:00",
            coming.item(0).findViewById<TextView>(R.id.text_date_hour_rdv).text.toString())
    }
}
