/*
 * Tests of the home screen that drive MainActivity under Robolectric, using helpers from
 * kt.ui.booking to register a user and book appointments. Each test prepares its data before the
 * activity is built: bookings are made, and any that should appear as past ones are moved back in
 * time and written to the local database first, so the home lists load them on start. The page and
 * row helpers block until a child fragment of HomeFragment, or a list row showing a given name, is
 * ready, and then return it. The rating tests start MainActivity from a reminder intent, answer
 * the chain of feedback dialogs one by one and read what was sent from the TestBackend log.
 */
package kt.ui.home

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import java.text.SimpleDateFormat
import java.util.Calendar

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.RdvConsultation
import kt.framework.diskIO
import kt.ui.MainActivity
import kt.ui.booking.agendasOf
import kt.ui.booking.availableDoctor
import kt.ui.booking.awaitScreen
import kt.ui.booking.bookFirstFreeHour
import kt.ui.booking.item
import kt.ui.booking.nextRdvs
import kt.ui.booking.rdvVM
import kt.ui.booking.registerUser
import kt.ui.booking.screen
import kt.ui.fragment.home.HomeFragment
import kt.ui.fragment.medicalFolder.DetailsConsultationFragment
import kt.ui.fragment.rdv.ChooseDateHourFragment
import kt.ui.fragment.rdv.ConfirmationRdvFragment
import kt.ui.fragment.rdv.NextRdvListFragment
import kt.ui.fragment.rdv.PreviousRdvFragment
import kt.util.dataBase
import kt.viewModel.TypeOperation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class HomeTest {

    /**
     * bookFirstFreeHour takes the first agenda of the doctor and returns a pair; only its first
     * item, the appointment, is kept.
     */
    private fun book(doctorId: String = "dr1"): RdvConsultation {
        val doctor = availableDoctor(doctorId)
        return bookFirstFreeHour(doctor, agendasOf(doctor).first(), 1).first
    }

    /** Stores [rdv] as one of the user's past appointments. */
    private fun storeAsPast(rdv: RdvConsultation) {
        // The insert runs on diskIO, off the test thread, so this flag is set only once insertAll
        // has returned and waitFor can block on it.
        var stored = false
        diskIO {
            dataBase.rdvDao().insertAll(listOf(rdv))
            stored = true
        }
        // The row has to be in the database before the activity is built, or the list of past
        // appointments would load without it.
        waitFor { stored }
    }

    /**
     * reified is needed for the `is T` checks. The wait requires a child fragment of type T that
     * already has a view; single() then fails if the home screen holds more than one fragment of
     * that type.
     */
    private inline fun <reified T> MainActivity.page(): T {
        val home = awaitScreen<HomeFragment>()
        waitFor { home.childFragmentManager.fragments.any { it is T && it.view != null } }
        return home.childFragmentManager.fragments.single { it is T } as T
    }

    private fun RecyclerView.row(text: String): View {
        // A row whose name view is missing counts as an empty text here, so it can never match a
        // real name.
        waitFor { (0 until (adapter?.itemCount ?: 0)).any { (item(it).findViewById<TextView>(R.id.name)?.text ?: "") == text } }
        // adapter!! holds because the wait above only succeeds when the adapter exists; the first
        // row showing the name is returned.
        return (0 until adapter!!.itemCount).map { item(it) }.first { it.findViewById<TextView>(R.id.name)?.text == text }
    }

    @Test
    fun homeListsCancelPostponeAndDetails() {
        registerUser()
        val rdv = book()
        // The second booking is moved three days back, with its end equal to its start, so it
        // belongs among the past appointments rather than the upcoming ones.
        val past = book("dr2").apply {
            startTime = Calendar.getInstance().apply { add(Calendar.DATE, -3) }.time
            endTime = startTime
        }
        storeAsPast(past)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val upcoming = main.page<NextRdvListFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)

        upcoming.row("Dr. Koffi ADJOVI").performClick()
        val confirmation = main.awaitScreen<ConfirmationRdvFragment>().requireView()
        // The confirmation screen shows the hour as hours, a literal 'h', then minutes, so a 14:30
        // start reads "14h30".
        assertEquals(SimpleDateFormat("HH'h'mm").format(rdv.startTime!!), confirmation.findViewById<TextView>(R.id.hourRdv).text)
        // Going back to the home screen lets the same upcoming list be used for the next step.
        main.onBackPressed()

        // The reporter button must open the date and hour choice in REPORT mode, holding the same
        // appointment in the shared view model.
        upcoming.row("Dr. Koffi ADJOVI").findViewById<View>(R.id.reporter).performClick()
        main.awaitScreen<ChooseDateHourFragment>()
        assertEquals(TypeOperation.REPORT, main.rdvVM.typeOperation)
        assertEquals(rdv.id, main.rdvVM.rdvConsultation!!.id)
        main.onBackPressed()

        // The list is found again through page(), which waits for the page to have a view after
        // the back press.
        val list = main.page<NextRdvListFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        list.row("Dr. Koffi ADJOVI").findViewById<View>(R.id.buttonAnnuler).performClick()
        // Cancelling asks for confirmation in a dialog; its remove button has to exist before it
        // is clicked.
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.remove) != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.remove).performClick()
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals("Rendez-vous annulé", ShadowToast.getTextOfLatestToast())
        // The cancelled appointment must be gone from the user's upcoming appointments as well as
        // from the screen.
        assertTrue(nextRdvs().none { it.id == rdv.id })

        // The appointment stored as past appears on the previous page; tapping it opens its
        // consultation details.
        val previous = main.page<PreviousRdvFragment>().requireView().findViewById<RecyclerView>(R.id.recyclerView)
        previous.row("Dr. Afiavi HOUNGBO").performClick()
        val details = main.awaitScreen<DetailsConsultationFragment>().requireView()
        assertEquals("Clinique Sainte Grâce", details.findViewById<TextView>(R.id.hospital).text)
    }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Each answer replaces the dialog with the next one, so waiting until the given view is shown
     * tells which step the chain has reached.
     */
    private fun latest(id: Int): Dialog {
        waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(id)?.isShown == true }
        return ShadowDialog.getLatestDialog()
    }

    /**
     * The reminder carries the action "2hourAfter", the isRdvNotification flag and the appointment
     * id; the tests expect the activity to open the feedback dialogs for that appointment.
     */
    private fun rateAfterReminder(rdv: RdvConsultation): ActivityController<MainActivity> {
        val reminder = Intent(kt.App.context, MainActivity::class.java)
            .setAction("2hourAfter")
            .putExtra("isRdvNotification", true)
            .putExtra("idRdv", rdv.id)
        return Robolectric.buildActivity(MainActivity::class.java, reminder).setup()
    }

    @Test
    fun ratingDialogsSendTheRating() {
        registerUser()
        val rated = book()
        storeAsPast(rated)
        rateAfterReminder(rated)
        // Service done, then the satisfied face, then yes to the recommendation question: the sent
        // feedback has serviceDone true, three stars and recommanded true.
        latest(R.id.btn_yes).click(R.id.btn_yes)
        latest(R.id.img_satisfied).click(R.id.img_satisfied)
        val recommend = latest(R.id.btn_yes)
        assertTrue(recommend.findViewById<TextView>(R.id.text_question).text.startsWith("Recommandez-vous"))
        recommend.click(R.id.btn_yes)
        assertEquals(
            """{"serviceDone":true,"serviceStar":3,"recommanded":true}""",
            TestBackend.awaitLog(Regex("feedback on rdv ${rated.id}: (.*)")).groupValues[1]
        )

        val notDone = book()
        storeAsPast(notDone)
        rateAfterReminder(notDone)
        // Answering no to the first question ends the chain at once: the feedback has no
        // serviceDone key, zero stars and recommanded false.
        latest(R.id.btn_no).click(R.id.btn_no)
        assertEquals(
            """{"serviceStar":0,"recommanded":false}""",
            TestBackend.awaitLog(Regex("feedback on rdv ${notDone.id}: (.*)")).groupValues[1]
        )
    }

    @Test
    fun theFeedbackDialogRebuiltAfterARotationCloses() {
        registerUser()
        val rdv = book()
        storeAsPast(rdv)
        val controller = rateAfterReminder(rdv)
        // The first dialog must be on screen before the rotation, so that the recreated activity
        // has a feedback dialog to rebuild.
        latest(R.id.btn_yes)
        controller.recreate()
        waitFor { controller.get().screen?.view != null }
        // After the rotation, no fragment is left under the feedback dialog's tag.
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("custum_dialog_feedback"))
    }
}
