/*
 * Robolectric test of a chat between a freshly registered doctor and patient. chatAs puts a user
 * in preferences, opens the chat list from the drawer and enters the conversation with a named
 * contact. The conversation goes through three sessions: the patient writes, the doctor sends a
 * slot offer through DetailsConsultationDefineFragment, and the patient picks the slot and tries
 * to pay. Each turn waits for the message count to grow, so it sees the backend's copy of earlier
 * messages.
 */
package kt.ui.misc

import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.User
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.item
import kt.ui.booking.openMain
import kt.ui.fragment.chat.ChatFragment
import kt.ui.fragment.chat.ChatListFragment
import kt.ui.fragment.chat.DetailsConsultationDefineFragment
import kt.util.preferencesHelper

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class ChatTest {

    /** As [user], from the drawer to the chat with the contact named [name]. */
    private fun chatAs(user: User, name: String): Pair<MainActivity, ChatFragment> {
        // Storing the user is what switches sides; openMain then starts as that user.
        preferencesHelper.user = user
        val main = openMain()
        main.drawer(R.id.nav_chat)
        val contacts = main.awaitScreen<ChatListFragment>().requireView().findViewById<RecyclerView>(R.id.chatContacts)
        // Waits until some row shows name, then clicks the first such row.
        waitFor { (0 until contacts.adapter!!.itemCount).any { contacts.item(it).shownText(R.id.chatUserName) == name } }
        (0 until contacts.adapter!!.itemCount).map { contacts.item(it) }.first { it.shownText(R.id.chatUserName) == name }.performClick()
        // The fragment type for awaitScreen is inferred from the return type as ChatFragment.
        return main to main.awaitScreen()
    }

    private fun ChatFragment.rows(): RecyclerView = requireView().findViewById(R.id.chatMessages)

    @Test
    fun aSlotOfferReachesThePatient() {
        TestBackend.start()
        // Fresh phone numbers keep these accounts apart from any others on the backend.
        val doctor = TestBackend.register(TestBackend.newPhone(), "secret", doctor = true)
        val patient = TestBackend.register(TestBackend.newPhone(), "secret")
        preferencesHelper.user = doctor
        openMain().apply { drawer(R.id.nav_chat) }.awaitScreen<ChatListFragment>()

        // the patient writes to the doctor, who can then answer him
        val (_, toDoctor) = chatAs(patient, doctor.fullName!!)
        toDoctor.requireView().findViewById<EditText>(R.id.chatText).setText("Bonjour docteur")
        toDoctor.requireView().findViewById<View>(R.id.chatSend).performClick()
        waitFor { toDoctor.rows().adapter!!.itemCount == 1 }

        val (_, toPatient) = chatAs(doctor, patient.fullName!!)
        toPatient.requireView().findViewById<View>(R.id.chatOffer).performClick()
        // The offer form is a child fragment under the tag define_consultation and can be used
        // only once its view exists.
        waitFor { toPatient.childFragmentManager.findFragmentByTag("define_consultation")?.view != null }
        val define = toPatient.childFragmentManager.findFragmentByTag("define_consultation") as DetailsConsultationDefineFragment
        define.requireView().findViewById<EditText>(R.id.editMinutes).setText("30")
        define.requireView().findViewById<EditText>(R.id.editAmount).setText("5000")
        define.requireView().findViewById<View>(R.id.addSlot).performClick()
        define.requireView().findViewById<View>(R.id.sendSlots).performClick()
        // The offer is the conversation's second row, after the patient's greeting.
        waitFor { toPatient.rows().adapter!!.itemCount == 2 }

        // the patient takes the offer's 30 min slot; mobile money leaves it unpaid
        val (_, offer) = chatAs(patient, doctor.fullName!!)
        waitFor { offer.rows().adapter!!.itemCount == 2 }
        val row = offer.rows().item(1)
        // The slot row combines the 30 minutes and 5000 entered by the doctor.
        assertEquals("30 min : 5000 FCFA", row.findViewById<RecyclerView>(R.id.consultation_details_recycler).item(0).let { (it as TextView).text.toString() })
        row.findViewById<View>(R.id.yesButton).performClick()
        row.findViewById<RecyclerView>(R.id.slotsList).item(0).performClick()
        assertEquals("À payer : 5000 F pour 30 min", offer.requireView().shownText(R.id.chatAmount))
        offer.requireView().findViewById<View>(R.id.chatPay).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        waitFor { offer.rows().adapter!!.itemCount == 3 }
        assertEquals(offer.getString(R.string.chat_payment_failed), offer.rows().item(2).let { (it as TextView).text.toString() })
    }
}
