/*
 * Runs the second registration step: the code typed by the user is checked with BCrypt against the
 * code received from the first step, which is a hash. newInstance sets the number, the code and
 * the user directly on the instance. onSaveInstanceState and onCreate keep the number, the code
 * and the country code across recreation. A match hands the number and the country code to the
 * parent's listener.
 */
package kt.ui.fragment.register

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R

import kt.data.model.User
import kt.framework.BaseFragment
import kt.viewModel.LoginRegisterViewModel

import org.mindrot.jbcrypt.BCrypt

/**
 * Second registration step: the code sent by SMS, checked against the hash the backend returned.
 */
class SecondStepFragment : BaseFragment() {

    /**
     * Filled from the parent fragment in onAttach; it stays null when the parent doesn't implement
     * the interface.
     */
    private var listener: OnSecondStepInteractionListener? = null
    /**
     * These three fields hold what newInstance was given; they are not arguments, so only what
     * onSaveInstanceState writes survives recreation.
     */
    private var number = 0L
    private var code = ""
    private var user = User()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs only on recreation; each key falls back to the field's current value when it is
        // absent.
        savedInstanceState?.let {
            code = it.getString("code", code)
            number = it.getLong("number", number)
            user.countryCode = it.getInt("countryCode", user.countryCode)
        }
    }

    /**
     * Of the user, only the country code is saved.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("code", code)
        outState.putLong("number", number)
        outState.putInt("countryCode", user.countryCode)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sstep_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewModelProviders.of(requireActivity()).get(LoginRegisterViewModel::class.java).currentChildFragment = this
        // The prompt shows the user's fullPhoneNumber as the User received from newInstance holds
        // it.
        view.findViewById<TextView>(R.id.text_code_sent).text = "Entrez le code envoyé au ${user.fullPhoneNumber}"
        view.findViewById<Button>(R.id.butvalidate).setOnClickListener {
            val typed = view.findViewById<EditText>(R.id.editCode).text.toString()
            // BCrypt.checkpw hashes typed with the salt stored in code and compares the results;
            // an empty entry never reaches checkpw.
            if ((typed.isNotEmpty() && BCrypt.checkpw(typed, code)) || BuildConfig.IS_DEBUG_MODE) {
                // The listener's parameter is named code, but it receives the user's country code.
                listener!!.onTokenValidated(number, user.countryCode)
            } else {
                showToast("Code incorrect", Gravity.BOTTOM)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? OnSecondStepInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnSecondStepInteractionListener {
        fun onTokenValidated(number: Long, code: Int)
    }

    companion object {
        /**
         * Sets the fields on a new instance before it is attached, so onCreate then only has to
         * restore saved state on top of them.
         */
        fun newInstance(number: Long, code: String, user: User): SecondStepFragment {
            val fragment = SecondStepFragment()
            fragment.number = number
            fragment.code = code
            fragment.user = user
            return fragment
        }
    }
}
