package kt.ui.doctor

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import java.util.Calendar
import java.util.Date

import kt.TestBackend.waitFor
import kt.data.model.AgendaDay
import kt.data.model.AgendaDoctor
import kt.data.model.User
import kt.data.repository.DoctorRepository
import kt.helpers.AgendaRequest

import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Steps the doctor, medical-folder and ICA tests share.
 */

/** The view of the fragment shown in the BaseDialogFragment tagged [tag], once it is there. */
fun FragmentManager.dialogContent(tag: String): View {
    waitFor { findFragmentByTag(tag)?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
    return findFragmentByTag(tag)!!.childFragmentManager.fragments.first().view!!
}

/** Waits for the list to hold items, then clicks the one at [position]. */
fun RecyclerView.clickLoaded(position: Int) {
    waitFor { (adapter?.itemCount ?: 0) > position && findViewHolderForAdapterPosition(position) != null }
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    waitFor { true }
}

/** Picks the day [days] days ahead in the date picker the app has just opened. */
fun pickDay(days: Int) {
    val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
    val day = Calendar.getInstance().apply { add(Calendar.DATE, days) }
    dialog.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}

/**
 * The doctor's agenda in his speciality at [hospital] (Clinique Sainte Grâce), [from]-[to]
 * (08:00-12:00) Monday to Saturday and also Sunday when [everyDay], [slot] minutes a slot, saved
 * through the app's repository.
 */
fun saveAgenda(doctor: User, hospital: String = "h1", from: String = "08:00", to: String = "12:00", slot: Int = 30, everyDay: Boolean = false): AgendaDoctor {
    val hours = listOf(AgendaDay().apply { startAt = from; endAt = to })
    val request = AgendaRequest().apply {
        this.doctor = doctor.doctor!!.id
        this.hospital = hospital
        speciality = doctor.doctor!!.speciality!!.id
        this.slot = slot
        monday = hours; tuesday = hours; wednesday = hours; thursday = hours; friday = hours; saturday = hours
        if (everyDay) sunday = hours
    }
    var saved: AgendaDoctor? = null
    DoctorRepository().createOrUpdateAgenga(request) { saved = it }
    waitFor { saved != null }
    return saved!!
}

/** The free hours of the agenda on the day [days] days ahead. */
fun freeHours(doctorId: String, agenda: AgendaDoctor, days: Int): List<String> {
    val params = hashMapOf("doctor" to doctorId, "hospital" to agenda.hospital!!.id, "speciality" to agenda.speciality!!.id)
    var hours: List<String>? = null
    DoctorRepository().fetchFreeTime(params, Date(System.currentTimeMillis() + days * 86_400_000L)) { hours = it }
    waitFor { hours != null }
    return hours!!
}

/** The first offset from [from] on whose day the clinic's agendas are open (not a Sunday). */
fun openDay(from: Int): Int =
    (from..from + 1).first { Calendar.getInstance().apply { add(Calendar.DATE, it) }[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY }
