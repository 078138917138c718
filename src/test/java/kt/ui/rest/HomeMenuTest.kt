/*
 * Checks the dashboard a doctor sees: a three-page slider whose buttons start the subscription and
 * follow-up activities, and the list of the day's appointments. To fill that list, a doctor saves
 * an all-day, every-day agenda with 5-minute slots, and a patient registers and books the first
 * free hour today. The current user is then switched back to the doctor. A submission is also
 * created and awaited before the home screen is opened; the test then expects a
 * pending-subscription button on the slider's third page. The Before hook shifts the default time
 * zone, and After restores it.
 */
package kt.ui.rest

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import co.torsaria.medical.R
import co.torsaria.medical.sunu.data.models.Submission
import co.torsaria.medical.sunu.data.repository.SubmissionRepository
import co.torsaria.medical.sunu.subscription.SubscriptionActivity
import co.torsaria.medical.sunu.suivi.SuiviActivity

import java.util.Calendar
import java.util.TimeZone

import kt.TestBackend.waitFor
import kt.data.model.Doctor
import kt.ui.booking.bookFirstFreeHour
import kt.ui.booking.item
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.doctor.saveAgenda
import kt.ui.fragment.home.HomeMenu
import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeMenuTest {

    /**
     * Captured when the instance is built, before midday changes the default, so restoreZone puts
     * back the original zone.
     */
    private val zone = TimeZone.getDefault()

    /** Today keeps free slots whatever the hour: the app and the backend run where it is midday. */
    @Before
    fun midday() {
        // Picks the whole-hour offset that makes local time about noon. For example, at UTC hour
        // 20 the offset is -8, and %+03d gives "GMT-08:00"; at hour 3 it gives "GMT+09:00". The
        // offset always falls between -11 and +12.
        val offset = 12 - Calendar.getInstance(TimeZone.getTimeZone("UTC"))[Calendar.HOUR_OF_DAY]
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)))
    }

    @After
    fun restoreZone() = TimeZone.setDefault(zone)

    @Test
    fun dashboardShowsTheSliderAndTheDoctorsAppointmentsOfTheDay() {
        val doctor = registerUser(isDoctor = true)
        // Polyclinique du Lac's general medicine is open round the clock.
        val agenda = saveAgenda(doctor, hospital = "h3", from = "00:00", to = "23:59", slot = 5, everyDay = true)
        val patient = registerUser()
        bookFirstFreeHour(Doctor().apply { id = doctor.doctor!!.id }, agenda, days = 0)
        // The booking was made as the patient. Setting the stored user back to the doctor makes
        // the home screen show his dashboard.
        preferencesHelper.user = doctor
        var pending: Submission? = null
        // The callback hands back the created submission, and waitFor holds until it has arrived.
        SubmissionRepository().createSubmission(Submission().apply { firstName = "Awa"; lastName = "Houngbo" }) { pending = it }
        waitFor { pending != null }

        val main = openMain()
        main.open(HomeMenu())
        val slider = main.findViewById<ViewPager>(R.id.slider)
        waitFor { slider.adapter!!.count == 3 }
        slider.findViewById<View>(R.id.slider_next_button).performClick()
        assertEquals(1, slider.currentItem)
        slider.findViewById<View>(R.id.sunu_module_opener).performClick()
        assertEquals(SubscriptionActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The page is set directly, and the test then waits for the button, which may appear only
        // after the page is built.
        slider.currentItem = 2
        waitFor { slider.findViewById<View>(R.id.sunuPendingSubscriptionButton) != null }
        slider.findViewById<View>(R.id.sunuPendingSubscriptionButton).performClick()
        assertEquals(SuiviActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val today = main.findViewById<RecyclerView>(R.id.rvTodayRdv)
        waitFor { today.adapter?.itemCount == 1 }
        // The one appointment of the day must show the patient's full name and the hospital named
        // for h3.
        assertEquals("${patient.firstName} ${patient.lastName}", today.item(0).findViewById<TextView>(R.id.rdvPatient).text.toString())
        assertEquals("Polyclinique du Lac", today.item(0).findViewById<TextView>(R.id.rdvLocation).text.toString())
    }
}
