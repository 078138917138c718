/*
 * Tests of the insurance screens that open MainActivity for a registered user and tick an
 * insurance in the full list, which brings up an AlertDialog asking for its period. Dates are set
 * through the DatePickerDialog that ShadowDialog reports as the latest one. The screen is then
 * checked through the rows and row helpers, and the server side through InsuranceRepository, whose
 * callback is turned into a blocking call by patientInsurances.
 */
package kt.ui.insurance

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.widget.CheckBox
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import java.util.Calendar

import kt.TestBackend.waitFor
import kt.data.model.Insurance
import kt.data.repository.InsuranceRepository
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.click
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.fragment.insurance.AllInsuranceFragment
import kt.ui.fragment.insurance.InsuranceHomeFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * A patient adds an insurance with its period from the list of insurances and finds it among his
 * own, on the screen and on the server; then removes it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class InsuranceTest {

    @Test
    fun addedInsuranceIsAmongMine() {
        val user = registerUser()
        val activity = openMain()
        val period = activity.tickInsurance("Prévoyance Ouémé")
        period.findViewById<android.view.View>(R.id.text_add_end_date)!!.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // the last day of next year, which lies in the first week of the year after
        val year = Calendar.getInstance()[Calendar.YEAR] + 1
        // updateDate only moves the picker; the date reaches the period dialog once the positive
        // button is clicked.
        picker.updateDate(year, Calendar.DECEMBER, 31)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The period is confirmed only after the picker has closed, so the chosen end date is
        // already in place.
        waitFor { !picker.isShowing }
        period.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()

        val mine = activity.findViewById<RecyclerView>(R.id.rvMyInsurances)
        // rows(1) waits until the user's list shows exactly one row; only its first two texts, the
        // name and the expiry line, are compared.
        assertEquals(listOf("Prévoyance Ouémé", "Expire le 31 December $year"), mine.rows(1).single().split(" | ").take(2))
        // The server must list the same insurance for the patient, under the id "as2".
        assertEquals(listOf("as2"), patientInsurances(user.patient!!.id).map { it.id })

        // Deleting asks for confirmation; the positive button of that AlertDialog removes the
        // insurance.
        mine.row("Prévoyance Ouémé").findViewById<android.view.View>(R.id.deleteInsuranceButton).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { true }
        // rows(0) blocks until the list has no rows left on screen.
        mine.rows(0)
        assertEquals(emptyList<String>(), patientInsurances(user.patient!!.id).map { it.id })
    }

    @Test
    fun todayPickedAsStartDateReadsToday() {
        registerUser()
        val start = openMain().tickInsurance("Prévoyance Ouémé").findViewById<TextView>(R.id.text_add_start_date)!!
        start.performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // Confirming without moving the picker keeps its starting date, which is expected to be
        // today and to read "Aujourd'hui".
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { !picker.isShowing }
        assertEquals("Aujourd'hui", start.text.toString())
    }

    /** Ticks [name] in the full list of insurances; gives the period dialog that opens. */
    private fun MainActivity.tickInsurance(name: String): AlertDialog {
        // The full list is reached from the insurance home screen through its list button.
        open(InsuranceHomeFragment())
        click(R.id.btn_list_insurances)
        awaitScreen<AllInsuranceFragment>()
        val all = findViewById<RecyclerView>(R.id.rvInsurances)
        // Waiting for all three rows to be laid out before searching keeps row() from matching a
        // list that is still filling.
        all.rows(3)
        all.row(name).findViewById<CheckBox>(R.id.checkInsurance).performClick()
        // Ticking the checkbox opens the period dialog, so it is the latest dialog right after the
        // click.
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun patientInsurances(patientId: String): List<Insurance> {
        var list: List<Insurance>? = null
        // The repository answers through a callback, so the result is kept in a local and waited
        // for.
        InsuranceRepository().listPatientInsurance(patientId) { list = it }
        waitFor { list != null }
        return list!!
    }
}
