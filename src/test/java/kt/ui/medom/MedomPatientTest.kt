/*
 * Robolectric tests that walk a patient through MEDOM requests in MedomActivity.
 * newRequestForARelative registers a fresh patient and fills the first step, and each test carries
 * on from there. The tests then read what the backend stored through fetchPatientMedomRequests for
 * the current user. One test also rates the request through a MainActivity intent and cancels it
 * from the details screen. The others check that a missing contact blocks the first step, and that
 * answers survive an activity recreation.
 */
package kt.ui.medom

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.google.gson.Gson

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.medom.MedomRDV
import kt.framework.getuser
import kt.ui.MainActivity
import kt.ui.MedomActivity
import kt.ui.booking.clickItem
import kt.ui.booking.item
import kt.ui.booking.registerUser
import kt.ui.fragment.medom.MedomRdvThirdStepFragment
import kt.util.apiService

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MedomPatientTest {

    /**
     * Clicks only once the view is shown; the trailing waitFor with a met condition makes every
     * click pass through waitFor once before the next step.
     */
    private fun Activity.click(id: Int) {
        waitFor { findViewById<View>(id)?.isShown == true }
        findViewById<View>(id).performClick()
        waitFor { true }
    }

    /**
     * Sets text without waiting, so it is only used on fields of the step currently shown.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /**
     * Asks the backend for the requests of the patient stored by getuser(); the tests expect
     * exactly one, or none after cancelling.
     */
    private fun myRequests(): List<MedomRDV> =
        apiService.fetchPatientMedomRequests(getuser().patient!!.id).execute().body()!!

    /** Opens a new request for a relative and fills the first step but the contact. */
    private fun newRequestForARelative(): ActivityController<MedomActivity> {
        // A new patient each time, which the single() and isEmpty() checks on myRequests rely on.
        registerUser()
        // The controller is returned instead of the activity so the rotation test can recreate it.
        val controller = Robolectric.buildActivity(MedomActivity::class.java).setup()
        val activity = controller.get()
        activity.click(R.id.medomNewRequest)
        activity.click(R.id.whoOther)
        activity.type(R.id.recipientLastName, "Agossou")
        activity.type(R.id.recipientFirstName, "Mariam")
        activity.type(R.id.recipientAge, "34")
        activity.type(R.id.recipientProfession, "Couturière")
        return controller
    }

    @Test
    fun sendsARequestInThreeStepsSeesItAndCancelsIt() {
        // 1: for a relative
        val activity = newRequestForARelative().get()
        activity.type(R.id.recipientContact, "97112233")
        activity.click(R.id.first_step_button)

        // 2: a symptom picked from the list, and a description
        activity.click(R.id.symptoms_list_layout)
        // The symptom picker is a DialogFragment added under the tag "tag"; its view exists only
        // once it has been created.
        waitFor { (activity.supportFragmentManager.findFragmentByTag("tag") as DialogFragment?)?.view != null }
        val picker = activity.supportFragmentManager.findFragmentByTag("tag") as DialogFragment
        // Ticking check_box_1 is what yields the symptoms list ["Fièvre"] asserted further down.
        picker.requireView().findViewById<View>(R.id.check_box_1).performClick()
        picker.requireView().findViewById<View>(R.id.validateSelection).performClick()
        activity.type(R.id.descriptionEditText, "Fièvre depuis deux jours")
        activity.click(R.id.second_step_button)

        // 3: at the office at 23:59, outside 08:00-20:00, costs 30000
        activity.click(R.id.whereWork)
        activity.click(R.id.hourCustom)
        // The third step sits two fragment managers deep: nav host, then the single stepper
        // fragment, then its children; single() fails if more than one child matches.
        val stepper = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.single()
        val third = stepper.childFragmentManager.fragments.filterIsInstance<MedomRdvThirdStepFragment>().single()
        // Calls the listener directly with 23:59 instead of driving the time picker dialog.
        third.getTimePickerListener().onTimeSet(null, 23, 59)
        assertEquals("30000 FCFA", activity.findViewById<TextView>(R.id.medom_rdv_cost).text.toString())
        activity.type(R.id.quartierText, "Fidjrossè")
        activity.click(R.id.finalize_step_button)

        // the request is the patient's, pending, and listed
        waitFor { activity.findViewById<RecyclerView>(R.id.medomRequestsRecycler)?.adapter?.itemCount == 1 }
        val list = activity.findViewById<RecyclerView>(R.id.medomRequestsRecycler)
        // A pending request shows the waiting text in the slot used for the doctor's name.
        assertEquals("En attente de validation", list.item(0).findViewById<TextView>(R.id.doctorFullName).text.toString())
        val sent = myRequests().single()
        // Choosing whereWork is sent as "OFFICE/OTHER", and the cost shown on screen is the one
        // stored.
        assertEquals(listOf("PENDING", "OFFICE/OTHER", 30000, "Fidjrossè"),
            listOf(sent.requestStatus, sent.placeOfConsultation, sent.cost, sent.location.location))
        assertEquals(listOf("Agossou", "Mariam", 34, "OTHER", "97112233"),
            listOf(sent.recipient.lastName, sent.recipient.firstName, sent.recipient.age, sent.recipient.type, sent.recipient.phone))
        assertEquals(listOf("Fièvre"), sent.healthInfos.symptoms)

        // the rating asked after the visit reaches the backend
        val notation = Intent(activity, MainActivity::class.java).putExtra("isMedomRdvNotation", true)
            .putExtra("medomRdv", sent.id).putExtra("rdvStringified", Gson().toJson(sent))
        // Launching MainActivity with the notation extras shows a rating dialog; choosing list
        // position 2 must reach the backend log as "note":3.
        Robolectric.buildActivity(MainActivity::class.java, notation).setup()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 2, 2)
        // awaitLog returns the match, and group 1 is the logged rating payload.
        assertTrue(TestBackend.awaitLog(Regex("MEDOM request ${sent.id} rated: (.*)")).groupValues[1].contains("\"note\":3"))

        // its details cancel it
        list.clickItem(0)
        activity.click(R.id.cancelMedomRequest)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both must hold: the backend list is empty and the empty-state view shows.
        waitFor { myRequests().isEmpty() && activity.findViewById<View>(R.id.medomRequestsEmpty)?.isShown == true }
    }

    @Test
    fun aRelativeWithoutContactStaysOnTheFirstStep() {
        val activity = newRequestForARelative().get()
        activity.click(R.id.first_step_button)
        // Runs all queued main-thread work first, so a step change, had there been one, would
        // already have hidden the first step's button.
        shadowOf(Looper.getMainLooper()).idle()
        // Still on the first step: without a contact the request does not move on.
        assertTrue(activity.findViewById<View>(R.id.first_step_button).isShown)
    }

    @Test
    fun aRequestRebuiltAfterARotationKeepsTheAnswersOfItsSteps() {
        val controller = newRequestForARelative()
        controller.get().type(R.id.recipientContact, "97112233")
        controller.get().click(R.id.first_step_button)
        waitFor { controller.get().findViewById<View>(R.id.descriptionEditText)?.isShown == true }
        controller.get().type(R.id.descriptionEditText, "Fièvre depuis deux jours")
        controller.get().click(R.id.second_step_button)
        waitFor { controller.get().findViewById<View>(R.id.quartierText)?.isShown == true }
        // Recreation happens on the third step, after the first two steps were answered.
        controller.recreate()
        // Read again because recreate() replaces the activity the controller holds.
        val activity = controller.get()
        waitFor { activity.findViewById<View>(R.id.quartierText)?.isShown == true }
        activity.type(R.id.quartierText, "Fidjrossè")
        activity.click(R.id.finalize_step_button)
        waitFor { activity.findViewById<RecyclerView>(R.id.medomRequestsRecycler)?.adapter?.itemCount == 1 }
        val sent = myRequests().single()
        assertEquals(listOf("Agossou", "Mariam", "OTHER", "97112233"),
            listOf(sent.recipient.lastName, sent.recipient.firstName, sent.recipient.type, sent.recipient.phone))
        // The step-two description must survive recreation and reach the backend.
        assertEquals("Fièvre depuis deux jours", sent.healthInfos.description)
    }
}
