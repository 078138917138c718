/*
 * Robolectric tests that drive the MEDOM doctor side from start to finish against the test
 * backend. A registered patient first creates requests through MedomRepository.
 * doctorOpensPendingRequests then swaps the stored user for the doctor, logs him in through the
 * login screen and opens his pending list in MedomMainActivity. Each test acts on one request row
 * and checks the outcome in three places: the REST API through apiService, the Firestore document
 * under medom_requests, and the intents or permission requests the activity raises. Every step
 * polls with waitFor, so views and asynchronous callbacks are awaited rather than assumed.
 */
package kt.ui.medom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.fromDateToISOString

import com.google.firebase.firestore.FirebaseFirestore

import java.util.Date

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.User
import kt.data.model.medom.CustomMedomRDV
import kt.data.model.medom.MedomRDV
import kt.data.model.medom.MedomRecipient
import kt.data.repository.LoginRepository
import kt.data.repository.MedomRepository
import kt.ui.RegisterOrLoginActivity
import kt.ui.booking.clickItem
import kt.ui.booking.item
import kt.ui.booking.registerUser
import kt.ui.fragment.medom_doctor.MedomMainActivity
import kt.util.PERMISSIONS_REQUEST_ACCESS_LOCATION
import kt.util.apiService
import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class MedomDoctorTest {

    /** The MEDOM doctor of the reference data. */
    private val doctorPhone = 90000105L

    /**
     * Polls until a view with this id exists and is shown, then returns it as the caller's T;
     * callers thereby never act on a view the current screen has not laid out yet.
     */
    private fun <T : View> Activity.find(id: Int): T {
        waitFor { findViewById<View>(id)?.isShown == true }
        return findViewById(id)
    }

    /**
     * Goes through find, so the click waits for the view to show; the trailing waitFor with a
     * condition that is already met makes every click pass through waitFor once more before the
     * next step.
     */
    private fun Activity.click(id: Int) {
        find<View>(id).performClick()
        waitFor { true }
    }

    /** A request sent by the logged-in patient for a relative named [lastName]. */
    private fun request(lastName: String): MedomRDV {
        // The recipient's phone 97445566 is the number the dial intent is later checked against,
        // and the OTHER type marks a relative rather than the patient.
        val rdv = CustomMedomRDV().apply {
            recipient = MedomRecipient().apply { this.lastName = lastName; firstName = "Ama"; phone = "97445566"; type = "OTHER" }
            cost = 10000
            startTimeRdv = Date().fromDateToISOString()
            location.location = "Cadjèhoun"
            location.lat = 6.3571
            location.lng = 2.3906
        }
        // createMedomRequest answers through a callback, so sent stays null until the backend
        // replies; the returned object carries the id the tests use to find it in the API and in
        // Firestore.
        var sent: MedomRDV? = null
        MedomRepository().createMedomRequest(rdv) { sent = it }
        waitFor { sent != null }
        return sent!!
    }

    /**
     * Keeps only the rows of the two last names the first test creates, so other requests listed
     * for this doctor cannot break the comparison; for example rows [Houngbo…, Agbodjan Ama,
     * Zinsou Ama] give [Agbodjan Ama, Zinsou Ama].
     */
    private fun RecyclerView.names(): List<String> = (0 until adapter!!.itemCount)
        .map { item(it).findViewById<TextView>(R.id.medom_rdv_name).text.toString() }
        .filter { it.startsWith("Zinsou") || it.startsWith("Agbodjan") }

    /**
     * Returns null while no row starts with lastName, which lets callers poll until the list has
     * loaded that request.
     */
    private fun RecyclerView.position(lastName: String): Int? = (0 until adapter!!.itemCount)
        .firstOrNull { item(it).findViewById<TextView>(R.id.medom_rdv_name).text.startsWith(lastName) }

    /**
     * Looked up again on each call and waits until the recycler is shown, so it can be used after
     * navigating back to the list.
     */
    private fun MedomMainActivity.requests(): RecyclerView = find(R.id.medomDoctorRequestsRecycler)

    /** The doctor sets his password with an SMS code, logs in and opens his pending requests. */
    private fun doctorOpensPendingRequests(): MedomMainActivity {
        // Clears the patient's session so that the login below starts from no stored user.
        preferencesHelper.deleteUser()
        var sent = false
        LoginRepository().requestCode(User().apply { countryCode = 229; phone = doctorPhone }) { sent = true }
        waitFor { sent }
        TestBackend.smsCode(doctorPhone)
        var reset = ""
        // The reset callback receives a status string; any answer other than "ok" keeps waitFor
        // polling.
        LoginRepository().resetPassword(229, doctorPhone, "medom1") { reset = it }
        waitFor { reset == "ok" }
        val login = Robolectric.buildActivity(RegisterOrLoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.editPhone).setText(doctorPhone.toString())
        login.findViewById<EditText>(R.id.editPassword).setText("medom1")
        login.click(R.id.buttonLogIn)
        // A successful login finishes the login activity; the started intent is only inspected,
        // and MedomMainActivity is then built by hand, since Robolectric does not launch started
        // activities.
        waitFor { login.isFinishing }
        assertEquals(MedomMainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        val activity = Robolectric.buildActivity(MedomMainActivity::class.java).setup().get()
        activity.click(R.id.medomRequestsDoctorFragment)
        // Picks the third entry of the day filters before the list is read.
        activity.find<RecyclerView>(R.id.medomDayFilters).clickItem(2)
        return activity
    }

    @Test
    fun medomDoctorLogsInAcceptsOneRequestAndDeclinesAnother() {
        registerUser()
        val accepted = request("Zinsou")
        val declined = request("Agbodjan")
        val activity = doctorOpensPendingRequests()
        // Read from the stored user after the doctor's login; the !! throws if that user has no
        // doctor part.
        val doctorId = preferencesHelper.user!!.doctor!!.id

        // his pending requests, sorted by name
        waitFor { activity.requests().names() == listOf("Agbodjan Ama", "Zinsou Ama") }

        // he accepts one: it is his, the patient is told through Firestore, he can call him
        activity.requests().clickItem(1)
        // Waiting for rdvButtonLayout afterwards ties the API check below to the moment the
        // accepted screen shows.
        activity.click(R.id.acceptMedomRequest)
        activity.find<View>(R.id.rdvButtonLayout)
        // single() also fails if the doctor's appointments list the accepted id more than once.
        val mine = apiService.fetchDoctorMedomRdv(doctorId).execute().body()!!.single { it.id == accepted.id }
        assertEquals("ACCEPTED", mine.requestStatus)
        // The document must hold exactly these two fields; the doctor key is the country code
        // followed by the phone, e.g. "229" + 90000105 gives "22990000105".
        assertEquals(mapOf("status" to "ACCEPTED", "doctor" to "229$doctorPhone"),
            FirebaseFirestore.getInstance().collection("medom_requests").document(accepted.id).get().result.data)
        // Granted before the tap, yet the intent expected is ACTION_DIAL with the recipient's
        // number.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        activity.click(R.id.rdvButtonLayout)
        val dial = shadowOf(activity).nextStartedActivity
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:97445566"), listOf(dial.action, dial.dataString))

        // he declines the other: it leaves his pending requests
        activity.onBackPressedDispatcher.onBackPressed()
        // Back on the list, both rows still show, so position 0 is the other request in this name
        // order.
        waitFor { activity.requests().names() == listOf("Agbodjan Ama", "Zinsou Ama") }
        activity.requests().clickItem(0)
        activity.click(R.id.declineMedomRequest)
        // A decline is recorded per doctor as a document under the request's declined
        // subcollection, keyed like the doctor field above.
        waitFor { FirebaseFirestore.getInstance().collection("medom_requests").document(declined.id)
            .collection("declined").document("229$doctorPhone").get().result.exists() }
        // Neither request may come back among this doctor's pending ones, whether accepted or
        // declined.
        val pending = apiService.fetchAllMedomRequests(doctorId).execute().body()!!.map { it.id }
        assertTrue(accepted.id !in pending && declined.id !in pending)

        // the accepted ones alone
        activity.onBackPressedDispatcher.onBackPressed()
        // Selects the third type filter; only the accepted request may remain.
        activity.find<RecyclerView>(R.id.medomTypeFilters).clickItem(2)
        waitFor { activity.requests().names() == listOf("Zinsou Ama") }
    }

    /**
     * The accept click is followed at once by leaving the screen, without waiting, and the
     * Firestore status must still become ACCEPTED.
     */
    @Test
    fun aRequestAcceptedAsTheDoctorLeavesItsScreenIsStillToldToThePatient() {
        registerUser()
        val accepted = request("Houngbo")
        val activity = doctorOpensPendingRequests()
        var row: Int? = null
        // row is assigned inside the polling lambda, so the position found on the successful poll
        // is kept for the click.
        waitFor { row = activity.requests().position("Houngbo"); row != null }
        activity.requests().clickItem(row!!)
        // performClick is called directly rather than through click, so nothing waits between
        // accepting and pressing back.
        activity.find<View>(R.id.acceptMedomRequest).performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor { FirebaseFirestore.getInstance().collection("medom_requests").document(accepted.id).get().result.data?.get("status") == "ACCEPTED" }
    }

    /**
     * Opening a request's details must ask for location with PERMISSIONS_REQUEST_ACCESS_LOCATION;
     * the map entry may show when only coarse location is granted.
     */
    @Test
    fun aRequestsPlaceShowsOnceOnlyTheApproximateLocationIsAllowed() {
        registerUser()
        request("Houngbo")
        val activity = doctorOpensPendingRequests()
        var row: Int? = null
        waitFor { row = activity.requests().position("Houngbo"); row != null }
        activity.requests().clickItem(row!!)
        activity.find<View>(R.id.acceptMedomRequest)
        val asked = shadowOf(activity).lastRequestedPermission
        assertEquals(PERMISSIONS_REQUEST_ACCESS_LOCATION, asked.requestCode)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        // Builds the results in the order of the requested permissions: coarse location gets
        // GRANTED and every other permission DENIED.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            asked.requestedPermissions.map { if (it == Manifest.permission.ACCESS_COARSE_LOCATION) PERMISSION_GRANTED else PERMISSION_DENIED }.toIntArray())
        waitFor { activity.findViewById<View>(R.id.goToMap).visibility == View.VISIBLE }
    }
}
