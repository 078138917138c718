/*
 * Robolectric tests of three appointment flows: a patient booking a slot, a patient rescheduling
 * an appointment, and a doctor booking for a patient. All three drive ChooseDateHourFragment
 * through the shared booking steps. Each test registers a fresh user first and reads the result
 * back through nextRdvs, expecting it to list only what the test booked. The RdvViewModel is
 * filled before a screen opens, because the screens read the doctor, agenda and operation type
 * from it when they load.
 */
package kt.ui.booking

import co.torsaria.medical.R
import co.torsaria.medical.data.models.Other

import com.google.gson.Gson

import androidx.recyclerview.widget.RecyclerView

import kt.ui.fragment.doctor.DetailPatientFragment
import kt.ui.fragment.home.HomeMenu
import kt.ui.fragment.rdv.ChooseDateHourFragment
import kt.ui.fragment.rdv.ConfirmationRdvFragment
import kt.viewModel.TypeOperation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppointmentTest {

    @Test
    fun takenSlotIsNoLongerOffered() {
        registerUser()
        val doctor = availableDoctor("dr3")
        val agenda = agendasOf(doctor).first()
        // The offset is the first day from tomorrow on that had a free hour. For example, it is 2
        // when tomorrow had none.
        val (booked, offset) = bookFirstFreeHour(doctor, agenda, days = 1)
        val main = openMain()
        main.rdvVM.apply { selectedDoctor = doctor; selectedAgendaDoctor = agenda; typeOperation = TypeOperation.CREATE }
        main.open(ChooseDateHourFragment())

        // Clicking to the next day offset times lands the grid on the same day the booking was
        // made.
        val hours = main.stepDays(offset)
        assertTrue(hours.isNotEmpty())
        // The booked start, formatted HH:mm, must drop out of the grid while other hours remain.
        assertFalse(hhmm(booked.startTime) in hours)
    }

    @Test
    fun rescheduleMovesTheAppointment() {
        registerUser()
        val doctor = availableDoctor("dr3")
        val agenda = agendasOf(doctor).first()
        val offset = bookFirstFreeHour(doctor, agenda, days = 1).second
        val rdv = nextRdvs().single()
        val main = openMain()
        main.rdvVM.apply {
            // REPORT, together with rdvConsultation, makes validation move this existing
            // appointment instead of creating one. The id check below relies on that.
            typeOperation = TypeOperation.REPORT
            selectedDoctor = rdv.doctor
            selectedAgendaDoctor = agenda
            rdvConsultation = rdv
        }
        main.open(ChooseDateHourFragment())

        // The last hour is picked because the booked first free hour is no longer offered.
        val newHour = main.stepDays(offset).last()
        main.pickHour(newHour)
        main.click(R.id.buttonValidate)
        main.awaitScreen<HomeMenu>()
        val moved = nextRdvs().single()
        assertEquals(rdv.id, moved.id)
        assertEquals(newHour, hhmm(moved.startTime))
    }

    @Test
    fun doctorBooksForAPatient() {
        registerUser(isDoctor = true)
        val main = openMain()
        main.rdvVM.apply {
            selectedDoctor = availableDoctor("dr2")
            // The person the doctor books for is parsed from JSON into Other and read by the
            // patient screens.
            takeRdvFor = Gson().fromJson("""{"fullName":"Codjo Ahouansou","phoneNumber":"+22996000011"}""", Other::class.java)
        }
        main.open(DetailPatientFragment())
        main.findViewById<RecyclerView>(R.id.recycler).clickItem(0)
        main.awaitScreen<ChooseDateHourFragment>()
        // The search starts tomorrow and advances day by day until a day offers hours.
        val hour = main.stepToHours(1).first()
        main.pickHour(hour)
        main.click(R.id.buttonValidate)
        main.awaitScreen<ConfirmationRdvFragment>()

        val rdv = nextRdvs().single()
        assertEquals("Codjo Ahouansou", rdv.recipient!!.fullName)
        // The actor records who booked. Bookings made by bookFirstFreeHour carry "PATIENT"
        // instead.
        assertEquals("DOCTOR", rdv.rdvActor)
        assertEquals(hour, hhmm(rdv.startTime))
    }
}
