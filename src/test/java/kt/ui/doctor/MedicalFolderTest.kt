/*
 * Checks the medical folder screen in two ways. Entering two constants through their edit dialogs
 * makes a third show a computed value, and the folder can be shared with a doctor until a picked
 * end day and hour. Each test first registers a user and books the first free hour with a doctor,
 * and that appointment's id names the folder in the backend's share log. The valueAt and enter
 * helpers address the constants RecyclerView by adapter position. enter blocks until the saved
 * value shows, so the calls can run one after another.
 */
package kt.ui.doctor

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.MedicalFolder
import kt.ui.booking.agendasOf
import kt.ui.booking.availableDoctor
import kt.ui.booking.awaitScreen
import kt.ui.booking.bookFirstFreeHour
import kt.ui.booking.click
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.booking.screen
import kt.ui.fragment.medicalFolder.MedicalFolderFragment
import kt.ui.fragment.medicalFolder.ShareMedicalFolderFragment

import java.util.Calendar

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MedicalFolderTest {

    /**
     * Throws if the position is not bound, so callers first wait for the holder.
     */
    private fun RecyclerView.valueAt(position: Int): String =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(R.id.value).text.toString()

    /** Taps the constant at [position] and saves [value] in the dialog it opens. */
    private fun RecyclerView.enter(position: Int, value: String) {
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // getLatestDialog returns the dialog most recently shown, which is the one the row tap
        // just opened.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.findViewById<EditText>(R.id.contentTV)!!.setText(value)
        dialog.findViewById<TextView>(R.id.saveButton)!!.performClick()
        // Waits for the saved value to show in the list, so the next edit starts from a settled
        // screen.
        waitFor { valueAt(position) == value }
    }

    @Test
    fun constantsGiveTheBmiAndTheFolderIsSharedWithADoctor() {
        registerUser()
        val doctor = availableDoctor("dr3")
        // The first item of the returned pair is the appointment, and its id is expected in the
        // share log.
        val rdv = bookFirstFreeHour(doctor, agendasOf(doctor).first(), days = 1).first
        val main = openMain()
        main.open(MedicalFolderFragment())

        val constants = main.findViewById<RecyclerView>(R.id.rvConstants)
        // Position 5 being bound means all six rows are laid out before any are tapped.
        waitFor { constants.adapter!!.itemCount == 6 && constants.findViewHolderForAdapterPosition(5) != null }
        // With 81 at position 0 and 180 at position 1, the BMI is 81 / (1.80 × 1.80) = 81 / 3.24 =
        // 25.0, read back from position 2.
        constants.enter(0, "81")
        constants.enter(1, "180")
        assertEquals("25.0", constants.valueAt(2))

        // Sharing starts only after the folder text has loaded.
        waitFor { main.findViewById<TextView>(R.id.textFolder).text.isNotEmpty() }
        main.click(R.id.btnShare)
        val share = main.awaitScreen<ShareMedicalFolderFragment>()
        main.click(R.id.text_doctor)
        // The doctor list shows in a child dialog tagged list_doctor, and the first loaded doctor
        // is chosen.
        share.childFragmentManager.dialogContent("list_doctor").findViewById<RecyclerView>(R.id.recycler).clickLoaded(0)
        main.click(R.id.edit_end_date)
        // The end date is picked seven days ahead, the same offset the second test computes.
        pickDay(7)
        main.click(R.id.btn_valid_period)
        // Only the folder id and a doctor are matched here, and the end date is left free.
        TestBackend.awaitLog(Regex("folder ${rdv.id} shared with Dr \\S+ until"))
        main.awaitScreen<MedicalFolderFragment>()
    }

    @Test
    fun theChosenEndHourIsTheOneSent() {
        registerUser()
        val doctor = availableDoctor("dr3")
        val rdv = bookFirstFreeHour(doctor, agendasOf(doctor).first(), days = 1).first
        val main = openMain()
        // Opens the share screen directly, with a folder that holds only the appointment id.
        val share = ShareMedicalFolderFragment.newInstance(false, MedicalFolder().apply { id = rdv.id })
        main.open(share)
        main.click(R.id.text_doctor)
        share.childFragmentManager.dialogContent("list_doctor").findViewById<RecyclerView>(R.id.recycler).clickLoaded(0)
        // the hour first, then the day
        main.click(R.id.edit_end_hour)
        // The hour picker is the latest dialog: updateTime sets 10:30 and the positive button
        // confirms it.
        val hour = ShadowDialog.getLatestDialog() as TimePickerDialog
        hour.updateTime(10, 30)
        hour.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        main.click(R.id.edit_end_date)
        pickDay(7)
        main.click(R.id.btn_valid_period)
        // The expected day is today plus seven. %tF formats this Calendar as yyyy-MM-dd before the
        // string becomes a Regex.
        val day = Calendar.getInstance().apply { add(Calendar.DATE, 7) }
        TestBackend.awaitLog(Regex("folder ${rdv.id} shared with Dr \\S+ until %tF 10:30".format(day)))
    }
}
