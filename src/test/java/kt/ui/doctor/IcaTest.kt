/*
 * Drives the ICA request flow in Robolectric. In the first test a registered user opens the
 * request list and fills the three-step form. The test then waits for the backend's log line
 * before going back to check the list row and the details screen. The second test opens the
 * details screen directly with an in-memory request and recreates the activity. Each test calls
 * registerUser first and uses the shared open, click and awaitScreen helpers, with waitFor polling
 * until asynchronous loads settle.
 */
package kt.ui.doctor

import android.os.Looper
import android.view.inputmethod.CompletionInfo
import android.widget.AutoCompleteTextView
import android.widget.RadioButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.google.android.material.textfield.TextInputEditText

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.IcaRequest
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.click
import kt.ui.booking.open
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.fragment.ica.IcaFormFragment
import kt.ui.fragment.ica.IcaRequestDetailsFragment
import kt.ui.fragment.ica.IcaRequestListFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class IcaTest {

    /**
     * setText puts the whole value in at once, so any text watchers on the field see it in one
     * change.
     */
    private fun MainActivity.type(id: Int, text: String) = findViewById<TextInputEditText>(id).setText(text)

    @Test
    fun requestIsSentThenListed() {
        registerUser()
        val main = openMain()
        main.open(IcaRequestListFragment())
        main.click(R.id.btnNewIca)
        main.awaitScreen<IcaFormFragment>()
        // The form starts empty: a first step left blank does not go on.
        main.click(R.id.btn_validate_step_one)
        // The title is still the first step's, which proves the blank validation did not advance
        // the form.
        assertEquals("Informations médicales", main.findViewById<TextView>(R.id.step_title).text.toString())

        main.type(R.id.folder_number_input, "4521")
        // the insurer is picked among the names offered in alphabetical order
        main.findViewById<RadioButton>(R.id.havingInsurance).performClick()
        val insurer = main.findViewById<AutoCompleteTextView>(R.id.assurance_input)
        // The field needs an adapter before a typed prefix can filter any insurer names.
        waitFor { insurer.adapter != null }
        insurer.setText("Pr")
        // AutoCompleteTextView filters off the main thread, so the test polls until the prefix
        // "Pr" leaves exactly one suggestion.
        waitFor { insurer.adapter.count == 1 }
        insurer.showDropDown()
        // Idling the main looper lets the drop-down be laid out before the completion is
        // committed.
        shadowOf(Looper.getMainLooper()).idle()
        // While the drop-down shows, onCommitCompletion clicks the suggestion at the
        // CompletionInfo position, 0, which is the single filtered name.
        insurer.onCommitCompletion(CompletionInfo(0, 0, "Prévoyance Ouémé"))
        main.type(R.id.patient_origin_input, "Cotonou")
        main.type(R.id.helper_name_input, "Afi HOUNSOU")
        main.type(R.id.helper_contact_input, "+22996000022")
        // Validating step one moves on to the identity fields filled next.
        main.click(R.id.btn_validate_step_one)
        main.type(R.id.last_name_input, "DOSSOU")
        main.type(R.id.first_name_input, "Mawuli")
        main.type(R.id.birthday_input, "04/08/1990")
        main.type(R.id.birthday_place_input, "Ouidah")
        main.type(R.id.nationality_input, "Béninoise")
        main.type(R.id.ethnicity_input, "Fon")
        main.type(R.id.contact_input, "96000033")
        main.click(R.id.btn_validate_step_two)
        main.type(R.id.first_date_input, "11/12/2030")
        main.type(R.id.second_date_input, "14/12/2030")
        main.type(R.id.third_date_input, "16/12/2030")
        // Validating the third step sends the request, and the test waits for the backend to log
        // it.
        main.click(R.id.btn_validate_step_three)
        // The line must hold a request id, a number starting with +229 and the last name, then the
        // first name.
        TestBackend.awaitLog(Regex("ICA request \\w+ from \\+229 \\d+ for DOSSOU Mawuli"))

        main.supportFragmentManager.popBackStack()
        val list = main.awaitScreen<IcaRequestListFragment>().requireView().findViewById<RecyclerView>(R.id.rvIca)
        // findViewHolderForAdapterPosition returns null until the row is bound, so the wait also
        // covers layout.
        waitFor { list.adapter?.itemCount == 1 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Patient : DOSSOU Mawuli", row.findViewById<TextView>(R.id.name).text.toString())
        row.findViewById<android.view.View>(R.id.request_item_layout).performClick()
        main.awaitScreen<IcaRequestDetailsFragment>()
        // The date typed as 11/12/2030 is shown in long French form, so this also covers parsing
        // and formatting.
        assertEquals("Mercredi 11 Déc. 2030", main.findViewById<TextView>(R.id.first_date_view).text.toString())
        assertEquals("Prévoyance Ouémé", main.findViewById<TextView>(R.id.insuranceTextView).text.toString())
    }

    @Test
    fun detailsShowTheRequestAgainAfterARotation() {
        registerUser()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The request is built in memory and never sent, so after recreate the rebuilt fragment
        // must restore it without help from the backend.
        controller.get().open(IcaRequestDetailsFragment.newInstance(IcaRequest().apply { lastName = "DOSSOU"; firstName = "Mawuli"; insurance = "Prévoyance Ouémé" }))
        // recreate destroys and rebuilds the activity as a rotation does, so awaitScreen must find
        // the restored fragment.
        controller.recreate()
        val details = controller.get().awaitScreen<IcaRequestDetailsFragment>().requireView()
        // Unlike the list row, this name line has no "Patient : " prefix.
        assertEquals("DOSSOU Mawuli", details.findViewById<TextView>(R.id.name).text.toString())
        assertEquals("Prévoyance Ouémé", details.findViewById<TextView>(R.id.insuranceTextView).text.toString())
    }
}
