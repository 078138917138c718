/*
 * Asks the user to accept the terms and passes the answer to a callback that the opener sets
 * through setOnSubmitClick. That call must come before the view is created. The checkbox drives
 * both the continue button's enabled state and the agree flag.
 */
package co.torsaria.medical.sunu.subscription

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.fragment.app.DialogFragment
import co.torsaria.medical.sunu.R
import com.google.android.material.button.MaterialButton

@Suppress("DEPRECATION")
class TermsAndConditionsBottomSheet : DialogFragment() {
    private var agree = false
    private lateinit var callback:(Boolean) -> Unit
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.window?.attributes?.windowAnimations = R.style.bottomSheetAnimation
        val view = inflater.inflate(
            R.layout.bottom_sheet_terms_and_conditions,
            container,
            false
        )

        val btnContinue = view.findViewById<MaterialButton>(R.id.btn_confirm_terms)
        val checkBox = view.findViewById<CheckBox>(R.id.check_terms)
        // Each change sets the button and the flag together. Once the box has been used, a tap on
        // the button can only send true.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            btnContinue.isEnabled = isChecked
            agree = isChecked
        }
        btnContinue.setOnClickListener {
            callback(agree)
        }
        // A sheet rebuilt by the system has lost the callback its opener set, so it closes itself
        if (!::callback.isInitialized) dismiss()

        return view
    }

    /**
     * Returns this sheet so the opener can chain show onto the call. Set the callback before
     * showing, because onCreateView dismisses a sheet that has none.
     */
    fun setOnSubmitClick(cb:(Boolean) -> Unit) : DialogFragment {
        callback = cb
        return this
    }

    companion object {
        const val TAG = "TermsAndConditionsBottomSheet"
    }
}
