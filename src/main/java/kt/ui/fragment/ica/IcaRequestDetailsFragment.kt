/*
 * Shows a read-only detail screen for one IcaRequest that arrives as JSON in the fragment
 * arguments. newInstance serializes the request with Gson, and onViewCreated decodes it back, sets
 * up the three collapsible sections, and then fills the text fields, showing "Non indiqué" for
 * many missing values. Each section's open state is kept in a MutableLiveData flag: a click
 * listener flips the flag, and an observer swaps the icon and the content visibility. Stored date
 * strings go through getStrDate, which reads yyyy-MM-dd and writes French text.
 */
package kt.ui.fragment.ica

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData

import co.torsaria.medical.R
import co.torsaria.medical.capitalizeText
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.gson.Gson

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_ica_request_details.*

import kt.data.IcaRequest
import kt.framework.BaseFragment
import kt.util.Utils

class IcaRequestDetailsFragment : BaseFragment() {

    var request: IcaRequest? = null

    /**
     * All three flags start true, so every section opens expanded. Because the flags already hold
     * a value, each observer runs once as soon as it is registered.
     */
    private val isFirstLayoutExpanded = MutableLiveData(true)
    private val isSecondLayoutExpanded = MutableLiveData(true)
    private val isThirdLayoutExpanded = MutableLiveData(true)

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ica_request_details, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments or the key are missing, request stays null. The fields below then show
        // "null" through toString, or show their fallback text.
        request = arguments?.getString(ARG_REQUEST)?.let { Gson().fromJson(it, IcaRequest::class.java) }

        // This runs after the view exists because the observers are tied to viewLifecycleOwner and
        // use the synthetic view references.
        initActionsAndObserver()

        request?.let {
            val image = it.image
            // Without an image, the attachment title and the image keep the visibility set in the
            // layout.
            if (image != null) {
                Utils.glideMedical(image, attachment, R.drawable.image_placeholder)
                attachmentTitle.show()
                attachment.show()
            }
        }

        folder_number.text = request?.folderNumber.toString()
        // A true isNewPatient shows "Non". False or null shows "Oui".
        patient_state.text = if (request?.isNewPatient == true) "Non" else "Oui"
        patientOrigin.text = request?.originOfThePatient.toString()
        emergencyPersonName.text = request?.emergencyPersonName.toString()
        emergencyPersonPhone.text = request?.emergencyPersonContact.toString()
        // The Elvis operator only catches null, so an empty insurance string is shown as it is,
        // unlike the isNullOrEmpty checks below.
        insuranceTextView.text = request?.insurance?:"Non indiqué"
        // A null name part is written as the text "null" by string interpolation.
        name.text = "${request?.lastName} ${request?.firstName}"
        // The !! is only reached after the non-empty check. withDay false gives the short
        // dd/MM/yyyy form.
        birthday.text = if (!request?.birthDay.isNullOrEmpty()) getStrDate(request?.birthDay!!, false)?.capitalizeText()
        else "Non indiqué"
        birthvenue.text = if (!request?.birthVenue.isNullOrEmpty()) request?.birthVenue
        else "Non indiqué"
        nationality.text = if (!request?.nationality.isNullOrEmpty()) request?.nationality
        else "Non indiqué"
        ethnicity.text = if (!request?.ethnicity.isNullOrEmpty()) request?.ethnicity
        else "Non indiqué"
        contact.text = if (!request?.phoneCountryCode.isNullOrEmpty()) request?.phoneCountryCode
        else "Non indiqué"
        // withDay true gives a full French weekday, a two-digit day, an abbreviated month and the
        // year, which capitalizeText then adjusts.
        first_date_view.text = if (!request?.firstRdvDate.isNullOrEmpty()) getStrDate(request?.firstRdvDate!!, true)?.capitalizeText()
        else "Non indiqué"
        second_date_view.text = if (!request?.secondRdvDate.isNullOrEmpty()) getStrDate(request?.secondRdvDate!!, true)?.capitalizeText()
        else "Non indiqué"
        third_date_view.text = if (!request?.thirdRdvDate.isNullOrEmpty()) getStrDate(request?.thirdRdvDate!!, true)?.capitalizeText()
        else "Non indiqué"

    }

    private fun initActionsAndObserver() {
        isFirstLayoutExpanded.observe(viewLifecycleOwner, {
            if (it) {
                expand_id_details.setImageResource(R.drawable.ic_minus_raised)
                id_expand_content_details.show()
            } else {
                expand_id_details.setImageResource(R.drawable.ic_add_raised)
                id_expand_content_details.hide()
            }
        })

        isSecondLayoutExpanded.observe(viewLifecycleOwner, {
            if (it) {
                expand_health_details.setImageResource(R.drawable.ic_minus_raised)
                health_expand_content_details.show()
            } else {
                expand_health_details.setImageResource(R.drawable.ic_add_raised)
                health_expand_content_details.hide()
            }
        })

        isThirdLayoutExpanded.observe(viewLifecycleOwner, {
            if (it) {
                expand_location_details.setImageResource(R.drawable.ic_minus_raised)
                location_expand_content_details.show()
            } else {
                expand_location_details.setImageResource(R.drawable.ic_add_raised)
                location_expand_content_details.hide()
            }
        })

        id_expand_layout_details.setOnClickListener {
            // The !! holds because the flag starts true and is only ever set to a negation, so it
            // is never null.
            isFirstLayoutExpanded.value = !isFirstLayoutExpanded.value!!
        }

        health_expand_layout_details.setOnClickListener {
            isSecondLayoutExpanded.value = !isSecondLayoutExpanded.value!!
        }

        location_expand_layout_details.setOnClickListener {
            isThirdLayoutExpanded.value = !isThirdLayoutExpanded.value!!
        }
    }

    // Formats a "yyyy-MM-dd" date; falls back to the current date when it can't be parsed
    private fun getStrDate(dateText: String, withDay: Boolean = false): String? {
        var strDate: String? = null
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        // With a ParsePosition, parse returns null on failure instead of throwing. Text after a
        // valid date is ignored, and the default lenient parsing rolls out-of-range fields over
        // into later ones.
        val date: Date? = dateFormat.parse(dateText, ParsePosition(0))
        val cal = Calendar.getInstance()
        date?.let {
            cal.time = it
        }

        // Both patterns use Locale.FRENCH, so day and month names come out in French no matter
        // what the device locale is.
        val sdf = if (withDay) SimpleDateFormat("EEEE dd MMM yyyy", Locale.FRENCH)
        else SimpleDateFormat("dd/MM/yyyy", Locale.FRENCH)
        strDate = sdf.format(cal.time)

        return strDate
    }

    companion object {
        private const val ARG_REQUEST = "request"

        @JvmStatic
        fun newInstance(r: IcaRequest): IcaRequestDetailsFragment {
            val fragment = IcaRequestDetailsFragment()
            // The request is stored as a JSON string, so the fragment rebuilds its own object from
            // it. Changes made to r after this call do not appear on the screen.
            fragment.arguments = Bundle().apply { putString(ARG_REQUEST, Gson().toJson(r)) }
            return fragment
        }
    }
}
