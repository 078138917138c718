/*
 * Tests of the doctor side. They cover building an agenda in AddAgendaFragment and the slots
 * patients then get; the calendar listing a patient's booking, with a notification and a presence
 * document in Firestore; a doctor booking for a patient found by phone; and an unavailability
 * removing slots. The current user changes whenever someone registers or preferencesHelper.user is
 * assigned. The order of those steps therefore decides whose session openMain starts.
 */
package kt.ui.doctor

import android.app.NotificationManager
import android.content.Context
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider

import co.torsaria.medical.R

import com.google.firebase.firestore.FirebaseFirestore

import java.util.Calendar

import kt.TestBackend.waitFor
import kt.data.model.Doctor
import kt.ui.booking.awaitScreen
import kt.ui.booking.bookFirstFreeHour
import kt.ui.booking.click
import kt.ui.booking.item
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.pickHour
import kt.ui.booking.registerUser
import kt.ui.booking.screen
import kt.ui.booking.stepToHours
import kt.ui.fragment.calendar.DoctorCalendarFragment
import kt.ui.fragment.doctor.AddAgendaFragment
import kt.ui.fragment.doctor.DetailPatientFragment
import kt.ui.fragment.home.HomeFragment
import kt.ui.fragment.rdv.ChooseDateHourFragment
import kt.ui.fragment.rdv.ConfirmationRdvFragment
import kt.ui.fragment.rdv.NextRdvListFragment
import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DoctorTest {

    @Test
    fun agendaMadeByADoctorOffersItsSlotsToPatients() {
        val doctor = registerUser(isDoctor = true)
        val main = openMain()
        main.open(AddAgendaFragment())
        // Clicking the hospital field opens the dialog tagged dialog_hospital, and its first
        // hospital is chosen.
        main.click(R.id.textHospital)
        main.supportFragmentManager.dialogContent("dialog_hospital").findViewById<RecyclerView>(R.id.recycler).clickLoaded(0)
        // The clinic's general medicine opens 07:00-19:00 on weekdays: the day's hours start there.
        main.findViewById<RecyclerView>(R.id.rvAgendaSpec).clickLoaded(0)
        assertEquals("07:00", main.findViewById<TextView>(R.id.textStartTime).text.toString())
        main.findViewById<EditText>(R.id.editSlot).setText("30")
        main.click(R.id.buttonOK)
        // hours that enclose the day's hours overlap them, and are not added
        main.findViewById<TextView>(R.id.textStartTime).text = "06:00"
        main.findViewById<TextView>(R.id.textEndTime).text = "20:00"
        // The rejected enclosing range must leave the single day range, which the 24 slots checked
        // below confirm.
        main.click(R.id.buttonOK)
        main.click(R.id.buttonValidate)
        waitFor { main.screen !is AddAgendaFragment }

        // A patient is registered next, so the agenda is read from a patient's session.
        registerUser()
        val agenda = kt.ui.booking.agendasOf(Doctor().apply { id = doctor.doctor!!.id }).single()
        // This is the number of days to the next Monday, from 1 to 7. On a Monday it is 7.
        val days = (1..7).first { Calendar.getInstance().apply { add(Calendar.DATE, it) }[Calendar.DAY_OF_WEEK] == Calendar.MONDAY }
        val hours = freeHours(doctor.doctor!!.id, agenda, days)
        // From 07:00 to 19:00 at 30 minutes a slot gives 12 hours times 2, so 24 slots.
        assertEquals(24, hours.size)
        assertEquals(listOf("07:00", "07:30"), hours.take(2))
        // Only that Monday offers slots. The next day and six days later, a Sunday, both return
        // none.
        assertEquals(listOf(0, 0), listOf(freeHours(doctor.doctor!!.id, agenda, days + 1).size, freeHours(doctor.doctor!!.id, agenda, days + 6).size))
    }

    @Test
    fun calendarListsTheBookedAppointmentAndTheDoctorIsTold() {
        val doctor = registerUser(isDoctor = true)
        val agenda = saveAgenda(doctor)
        // The patient is registered last, so bookFirstFreeHour books from the patient's session in
        // the doctor's 08:00-12:00 agenda.
        val patient = registerUser()
        bookFirstFreeHour(Doctor().apply { id = doctor.doctor!!.id }, agenda, days = 1)

        // The session switches back to the doctor before the activity opens.
        preferencesHelper.user = doctor
        val main = openMain()
        main.open(DoctorCalendarFragment())
        val coming = main.findViewById<RecyclerView>(R.id.rvComing)
        waitFor { coming.adapter!!.itemCount == 1 && coming.findViewHolderForAdapterPosition(0) != null }
        val row = coming.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("${patient.firstName} ${patient.lastName}", row.findViewById<TextView>(R.id.text_patient_name).text.toString())

        val notifications = shadowOf(ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        waitFor { notifications.allNotifications.isNotEmpty() }
        // The notification text must name a new consultation at the agenda's clinic.
        assertTrue(notifications.allNotifications.last().extras.getString("android.text")!!.contains("nouvelle consultation à Clinique Sainte Grâce"))
        var connected: Any? = null
        // After the doctor opens the app, the doctor's document in connected_doctors must have
        // isConnected set to true.
        FirebaseFirestore.getInstance().collection("connected_doctors").document(doctor.doctor!!.id).get()
            .addOnCompleteListener { connected = it.result!!.data?.get("isConnected") }
        waitFor { connected == true }
    }

    @Test
    fun doctorBooksNextWeekForAPatientNamedByPhoneWhoSeesIt() {
        val patient = registerUser()
        // The doctor is registered after the patient, so the app opens in the doctor's session.
        val doctor = registerUser(isDoctor = true)
        saveAgenda(doctor)
        val main = openMain()
        main.open(DoctorCalendarFragment())
        // An unregistered number only shows a toast and opens no screen.
        main.findViewById<EditText>(R.id.editPatientPhone).setText("12345678")
        main.click(R.id.btnRdvPatient)
        waitFor { ShadowToast.getTextOfLatestToast() == "Cette personne n'est pas inscrite sur goMediCAL" }

        main.findViewById<EditText>(R.id.editPatientPhone).setText(patient.phone.toString())
        main.click(R.id.btnRdvPatient)
        val detail = main.awaitScreen<DetailPatientFragment>().requireView()
        assertEquals("${patient.firstName} ${patient.lastName}", detail.findViewById<TextView>(R.id.fullName).text.toString())
        detail.findViewById<RecyclerView>(R.id.recycler).clickLoaded(0)
        main.awaitScreen<ChooseDateHourFragment>()
        // The search starts a week ahead and moves on until a day offers hours.
        main.pickHour(main.stepToHours(7).first())
        main.click(R.id.buttonValidate)
        main.awaitScreen<ConfirmationRdvFragment>()
        main.open(DoctorCalendarFragment())
        val coming = main.findViewById<RecyclerView>(R.id.rvComing)
        waitFor { coming.adapter!!.itemCount == 1 }
        assertEquals("${patient.firstName} ${patient.lastName}", coming.item(0).findViewById<TextView>(R.id.text_patient_name).text.toString())

        preferencesHelper.user = patient
        // A new activity opened in the patient's session shows the home screen with its list of
        // upcoming appointments.
        val home = openMain().awaitScreen<HomeFragment>()
        waitFor { home.childFragmentManager.fragments.any { it is NextRdvListFragment && it.view != null } }
        val upcoming = home.childFragmentManager.fragments.single { it is NextRdvListFragment }.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // The patient sees more than one appointment. The row whose recipient line is shown is the
        // one the doctor booked.
        waitFor { upcoming.adapter!!.itemCount > 1 }
        val row = (0 until upcoming.adapter!!.itemCount).map { upcoming.item(it) }.single { it.findViewById<TextView>(R.id.recipient)?.isShown == true }
        assertEquals("Dr. Test USER${doctor.phone}", row.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Pris par Dr : Test USER${doctor.phone}", row.findViewById<TextView>(R.id.recipient).text.toString())
    }

    @Test
    fun unavailabilityRemovesTheSlots() {
        val doctor = registerUser(isDoctor = true)
        val agenda = saveAgenda(doctor)
        // This is tomorrow, or the day after if tomorrow is a Sunday. The "after" day is likewise
        // 5 or 6 days ahead.
        val during = openDay(1)
        val after = openDay(5)
        assertTrue(freeHours(doctor.doctor!!.id, agenda, during).isNotEmpty())

        val main = openMain()
        main.open(DoctorCalendarFragment())
        val agendas = main.findViewById<RecyclerView>(R.id.rvAgendas)
        waitFor { agendas.findViewHolderForAdapterPosition(0) != null }
        // A long click on the first agenda opens the unavailability dialog.
        agendas.findViewHolderForAdapterPosition(0)!!.itemView.performLongClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<TextView>(R.id.text_edit_end_date)!!.performClick()
        // The end date is three days ahead, so "during" falls inside the unavailability and
        // "after" falls beyond it.
        pickDay(3)
        dialog.findViewById<TextView>(R.id.button_ok)!!.performClick()
        waitFor { !dialog.isShowing }

        assertEquals(emptyList<String>(), freeHours(doctor.doctor!!.id, agenda, during))
        assertTrue(freeHours(doctor.doctor!!.id, agenda, after).isNotEmpty())
    }
}
