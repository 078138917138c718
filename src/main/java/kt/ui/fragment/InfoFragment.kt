/*
 * Collects a recipient's phone number and an amount, checks the number against patient records,
 * and hands the gathered fields to a caller. initCountryCode sets the dial-code label and flag
 * from the SIM country or a fallback, and opens a picker on tap. initListener watches the phone
 * field: each edit clears the stored name, and from eight characters on it starts searchPhone. A
 * match fills "name", "phone" and "dialcode" in the shared map. The next button then adds "amount"
 * and passes the map to the callback set by newInstance; these keys are the ones
 * HelpPaymentFragment reads.
 */
package kt.ui.fragment

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import co.torsaria.medical.R
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.FragmentBase

import com.mukesh.countrypicker.CountryPicker

import kt.App
import kt.data.repository.DoctorRepository

class InfoFragment : FragmentBase<BasePresenter>() {

    private lateinit var rootView: View

    /**
     * Shared by the text watcher, the lookup callback and the next button. "name" is "" after
     * every edit until a lookup succeeds, and the button uses that as its gate.
     */
    private val data = HashMap<String, String>()

    /**
     * Stays null when the fragment is built without newInstance; in that case the next button does
     * nothing.
     */
    private var callback: ((HashMap<String, String>) -> Unit)? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.help_sombody_info, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initCountryCode()
        initListener()
    }

    private fun initCountryCode() {
        // Every picker built from this builder carries the same listener, so choosing a country
        // rewrites the label text and the flag.
        val countryPickerBuilder =
            CountryPicker.Builder().with(this.requireContext())
                .listener { country ->
                    var dialCode = country.dialCode
                    // Drops the first character of the dial code, so a code written as "+33" shows
                    // as "33".
                    rootView.findViewById<TextView>(R.id.textDialCode).text =
                        dialCode.subSequence(1, dialCode.length)
                    var flag: Drawable? = ContextCompat.getDrawable(App.context, country.flag)
                    rootView.findViewById<TextView>(R.id.textDialCode)
                        .setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)
                    rootView.findViewById<TextView>(R.id.textDialCode).text =
                        dialCode.subSequence(1, dialCode.length)
                }

        // The SIM lookup may return null, and the lookup by name is tried next. If both give null,
        // the literal fallback below is used for the label, and the flag lookup gets 0.
        var senegalCountry = countryPickerBuilder.build().countryFromSIM

        if (senegalCountry == null) senegalCountry = countryPickerBuilder.build().getCountryByName("Benin")

        var dialCode = senegalCountry?.dialCode ?: "229"

        rootView.findViewById<TextView>(R.id.textDialCode).text =
            dialCode.subSequence(1, dialCode.length)

        var flag: Drawable? = ContextCompat.getDrawable(
            App.context,
            senegalCountry?.flag ?: 0
        )
        rootView.findViewById<TextView>(R.id.textDialCode)
            .setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null)

        // This third build is the picker the label opens; the earlier builds only served the
        // initial lookups.
        var picker = countryPickerBuilder.build()

        rootView.findViewById<TextView>(R.id.textDialCode).setOnClickListener {
            picker.showBottomSheet(this.requireActivity() as AppCompatActivity)
        }
    }

    override fun actionsViews() {

    }

    private fun initListener() {
        rootView.findViewById<EditText>(R.id.phone).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Clearing the name on every edit keeps the next button from sending a name found
                // for an earlier number.
                data["name"] = ""
                rootView.findViewById<ImageView>(R.id.checked).visibility = View.GONE
                // Look up the recipient once the number is long enough
                if (p0!!.length >= 8) {
                    rootView.findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
                    searchPhone(p0.toString())
                }
                else{
                    rootView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }

        })
        rootView.findViewById<Button>(R.id.next).setOnClickListener {
            // Requires a non-empty name and a non-blank amount. The amount is stored as typed
            // text, and HelpPaymentFragment later parses it with toInt.
            if (data["name"]?.isNotEmpty()!! && !rootView.findViewById<EditText>(R.id.amount).text.isBlank()) {
                data["amount"] = rootView.findViewById<EditText>(R.id.amount).text.toString()
                callback?.invoke(data)
            }
        }
    }

    private fun searchPhone(phone: String) {
        // The exception argument is not read; a null result is treated as a failure and an empty
        // list as an unregistered number.
        DoctorRepository().findPatientWithPhone(phone) { result, ex ->
            // Ignores a result for a number that no longer matches the one shown.
            if (rootView.findViewById<EditText>(R.id.phone).text.toString() != phone) return@findPatientWithPhone
            rootView.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
            if (result == null) {
                rootView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                rootView.findViewById<ImageView>(R.id.checked).visibility = View.GONE
                showToast("Une erreur est survenue.", Gravity.BOTTOM)
            } else {
                if (result.isNotEmpty()) {
                    // Only the first match is used, and its "f_individu" map supplies firstName
                    // and lastName joined by a space.
                    data["name"] = "${(result[0]["f_individu"] as Map<String, *>)["firstName"]} ${(result[0]["f_individu"] as Map<String, *>)["lastName"]}"
                    data["phone"] = phone
                    // The dial code is read from the label at the moment of the match. Choosing
                    // another country afterwards, without editing the number, leaves the stored
                    // dial code unchanged.
                    data["dialcode"] = rootView.findViewById<TextView>(R.id.textDialCode).text.toString()
                    rootView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    rootView.findViewById<ImageView>(R.id.checked).visibility = View.VISIBLE
                    // The click handler does not rely on this flag alone; it re-checks the name,
                    // which later edits clear.
                    rootView.findViewById<Button>(R.id.next).isEnabled = true
                } else {
                    rootView.findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
                    rootView.findViewById<ImageView>(R.id.checked).visibility = View.GONE
                    showToast("Cette personne n'est pas inscrite sur goMediCAL", Gravity.BOTTOM)
                }
            }
        }
    }

    override fun findViews(view: View) {
    }

    companion object {

        /**
         * The callback lives only in a field, so a fragment rebuilt by the system loses it. Unlike
         * HelpPaymentFragment, no check sends it back, and the next button then does nothing.
         */
        fun newInstance(
            callback: (HashMap<String, String>) -> Unit
        ): InfoFragment {
            val fragment = InfoFragment()
            fragment.callback = callback
            return fragment
        }

    }
}
