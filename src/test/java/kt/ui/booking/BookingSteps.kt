package kt.ui.booking

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.kennyc.view.MultiStateView

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.Doctor
import kt.data.model.RdvConsultation
import kt.data.model.User
import kt.helpers.fromListDoctorToDoctorModel
import kt.ui.MainActivity
import kt.util.apiService
import kt.util.preferencesHelper
import kt.viewModel.RdvViewModel

import org.robolectric.Robolectric


/**
 * Steps the booking tests share: a user registered against the backend stand-in, the main
 * activity, and the clicks of the booking screens.
 */

/** Registers a new patient (or doctor) with a number of its own; the app stores and uses it. */
fun registerUser(isDoctor: Boolean = false): User {
    TestBackend.start()
    val user = TestBackend.register(TestBackend.newPhone(), "secret", isDoctor)
    preferencesHelper.user = user
    return user
}

fun availableDoctor(id: String): Doctor =
    fromListDoctorToDoctorModel(apiService.fetchAllDoctor().blockingFirst().response()!!.body()!!).first { it.id == id }

fun nextRdvs(): List<RdvConsultation> = apiService.fetchNextRdv().execute().body()!!

fun openMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

val MainActivity.rdvVM: RdvViewModel
    get() = ViewModelProvider(this).get(RdvViewModel::class.java)

val MainActivity.screen: Fragment?
    get() = supportFragmentManager.findFragmentById(R.id.container)

inline fun <reified T : Fragment> MainActivity.awaitScreen(): T {
    waitFor { screen is T && screen!!.view != null }
    return screen as T
}

fun MainActivity.open(fragment: Fragment) {
    switchFragment(fragment)
    waitFor { screen === fragment && fragment.view != null }
}

fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    waitFor { true }
}

fun RecyclerView.item(position: Int): View {
    scrollToPosition(position)
    waitFor { findViewHolderForAdapterPosition(position) != null }
    return findViewHolderForAdapterPosition(position)!!.itemView
}

fun RecyclerView.clickItem(position: Int) {
    item(position).performClick()
}

/** The hours the grid offers once loaded. */
fun MainActivity.hoursShown(): List<String> {
    val states = findViewById<MultiStateView>(R.id.multiStateView)
    waitFor { states.viewState != MultiStateView.VIEW_STATE_LOADING }
    val grid = findViewById<RecyclerView>(R.id.listviewhour)
    return (0 until grid.adapter!!.itemCount).map { grid.item(it).findViewById<TextView>(R.id.hour).text.toString() }
}

/** Steps `days` days ahead; returns the hours offered that day. */
fun MainActivity.stepDays(days: Int): List<String> {
    hoursShown()
    repeat(days) { click(R.id.datenext); hoursShown() }
    return hoursShown()
}

/** Steps to the next day at least `days` times, then on until a day offers hours; returns them. */
fun MainActivity.stepToHours(days: Int): List<String> {
    stepDays(days)
    repeat(8) {
        val hours = hoursShown()
        if (hours.isNotEmpty()) return hours
        click(R.id.datenext)
    }
    throw AssertionError("no day with free hours")
}

fun MainActivity.pickHour(hour: String) {
    findViewById<RecyclerView>(R.id.listviewhour).clickItem(hoursShown().indexOf(hour))
}

fun MainActivity.textShown(text: String): Boolean = window.decorView.hasText(text)

private fun View.hasText(text: String): Boolean = when {
    this is TextView && this.text.toString() == text && isShown -> true
    this is ViewGroup -> (0 until childCount).any { getChildAt(it).hasText(text) }
    else -> false
}

/** Picks the payment type at `index` of the dialog the patient's validation opens. */
fun choosePaymentType(index: Int) {
    val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
    dialog.listView.performItemClick(null, index, index.toLong())
    waitFor { true }
}

/** As a patient, from the doctor's page to the payment-type dialog, for the first free hour `days` days ahead or later. */
fun MainActivity.patientValidatesFirstHour(doctorId: String, days: Int): String {
    rdvVM.selectedDoctor = availableDoctor(doctorId)
    open(kt.ui.fragment.doctor.DetailDoctorFragment())
    findViewById<RecyclerView>(R.id.recycler).clickItem(0)
    awaitScreen<kt.ui.fragment.rdv.ChooseDateHourFragment>()
    val hour = stepToHours(days).first()
    pickHour(hour)
    click(R.id.buttonValidate)
    return hour
}

fun hhmm(date: java.util.Date?): String = java.text.SimpleDateFormat("HH:mm").format(date!!)

fun agendasOf(doctor: Doctor): List<kt.data.model.AgendaDoctor> {
    var agendas: List<kt.data.model.AgendaDoctor>? = null
    kt.data.repository.DoctorRepository().fetchHospitalOfDotor(doctor.id, false) { list, _ -> agendas = list }
    waitFor { agendas != null }
    return agendas!!
}

/**
 * Books for the user, through the app's repository, the first free hour of the agenda on the first
 * day from `days` days ahead that has one; returns the booking and that day's offset from today.
 */
fun bookFirstFreeHour(doctor: Doctor, agenda: kt.data.model.AgendaDoctor, days: Int): Pair<RdvConsultation, Int> {
    val params = hashMapOf("doctor" to doctor.id, "hospital" to agenda.hospital!!.id, "speciality" to agenda.speciality!!.id)
    for (offset in days..days + 8) {
        val day = java.util.Calendar.getInstance().apply { add(java.util.Calendar.DATE, offset) }
        var hours: List<String>? = null
        kt.data.repository.DoctorRepository().fetchFreeTime(params, day.time) { hours = it }
        waitFor { hours != null }
        if (hours!!.isEmpty()) continue
        day[java.util.Calendar.HOUR_OF_DAY] = hours!![0].substring(0, 2).toInt()
        day[java.util.Calendar.MINUTE] = hours!![0].substring(3).toInt()
        val rdv = RdvConsultation().apply {
            date = day.time
            startTime = day.time
            endTime = java.util.Date(day.timeInMillis + agenda.slot * 60_000L)
            this.doctor = doctor
            hospital = agenda.hospital!!
            speciality = agenda.speciality
            rdvActor = "PATIENT"
            payment = co.torsaria.medical.data.models.Payment().apply {
                paymentType = co.torsaria.medical.data.models.Payment.TYPE.CASH
                paymentMode = co.torsaria.medical.data.models.Payment.MODE.PAY_NOW
            }
        }
        var booked: RdvConsultation? = null
        kt.data.repository.RdvRepository().createRdv(rdv) { booked = it }
        waitFor { booked != null }
        return booked!! to offset
    }
    throw AssertionError("no free hour")
}
