/*
 * Runs the third registration step: the user's names, email, birthday, password, gender and
 * patient or doctor choice. The number and the country code come from the fragment's arguments.
 * For a doctor, everything goes to the parent through doctorLastInfo and no account is created
 * here. For a patient, the activity-scoped ViewModel creates the account and the parent opens the
 * main activity on success. The submit button checks the fields in a fixed order, and the first
 * check that fails ends the tap.
 */
package kt.ui.fragment.register

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R
import co.torsaria.medical.views.validators.NotEmptyValidator

import java.io.File

import kt.framework.BaseFragment
import kt.util.addValidator
import kt.util.validate
import kt.viewModel.LoginRegisterViewModel

/**
 * Third registration step: who the user is. A patient's account is created here; a doctor goes on
 * to the doctor step.
 */
class ThirdStepFragment : BaseFragment() {

    private var listener: OnThirdStepInteractionListener? = null
    /**
     * Read from the arguments on each access, so both values survive recreation with no saved
     * state; requireArguments throws when newInstance was not used.
     */
    private val number get() = requireArguments().getLong(ARG_NUMBER)
    /**
     * Holds the country code: it is the Int that newInstance stores and that is later passed where
     * countryCode is expected.
     */
    private val code get() = requireArguments().getInt(ARG_CODE)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tstep_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterViewModel::class.java)
        viewModel.currentChildFragment = this
        val firstName = view.findViewById<EditText>(R.id.signin_name)
        val lastName = view.findViewById<EditText>(R.id.signin_lastname)
        val email = view.findViewById<EditText>(R.id.signin_email)
        val birthday = view.findViewById<EditText>(R.id.signin_birthday)
        val password = view.findViewById<EditText>(R.id.signin_password)
        val confirmPassword = view.findViewById<EditText>(R.id.confirm_signin_password)
        val isDoctor = view.findViewById<CheckBox>(R.id.control_md)
        val isPatient = view.findViewById<CheckBox>(R.id.control_patient)
        // Registers a not-empty rule for each field; validate() later puts the message of the
        // first failing rule on the field.
        lastName.addValidator(NotEmptyValidator("Veuillez entrer votre nom"))
        firstName.addValidator(NotEmptyValidator("Veuillez entrer votre prénom"))
        password.addValidator(NotEmptyValidator("Veuillez entrer votre mot de passe"))
        // These two listeners keep at most one box checked, but both can be unchecked, which the
        // else branch below reports.
        isDoctor.setOnClickListener { if (isDoctor.isChecked) isPatient.isChecked = false }
        isPatient.setOnClickListener { if (isPatient.isChecked) isDoctor.isChecked = false }
        view.findViewById<TextView>(R.id.tologin1).setOnClickListener { listener!!.goToLogin() }

        view.findViewById<Button>(R.id.buttonSignin).setOnClickListener {
            // Any state other than radio_female checked gives "M".
            val gender = if (view.findViewById<RadioButton>(R.id.radio_female).isChecked) "F" else "M"
            // The trim removes spaces and control characters at both ends; the confirmation is
            // trimmed the same way before the comparison, so "abc " matches "abc".
            val pass = password.text.toString().trim { it <= ' ' }
            when {
                // The || short-circuits: if the last name fails, validate() is not run on the
                // other two, so only the first empty field in the order last name, first name,
                // password shows an error per tap.
                !lastName.validate() || !firstName.validate() || !password.validate() -> {}
                pass != confirmPassword.text.toString().trim { it <= ' ' } ->
                    confirmPassword.error = "Les mots de passe ne sont pas identiques"
                // The doctor branch only forwards the data, with isDoctor true and
                // RegisterFragment.file as the photo, which may be null.
                isDoctor.isChecked -> listener!!.doctorLastInfo(
                    birthday.text.toString(), email.text.toString(), gender, code, number,
                    firstName.text.toString(), lastName.text.toString(), pass, true, RegisterFragment.file
                )
                isPatient.isChecked -> {
                    showLoading("Création du compte")
                    // The civility is derived from gender: "F" gives "Mme", anything else gives
                    // "M."; a patient has no speciality.
                    viewModel.createUser(
                        birthday.text.toString(), email.text.toString(), gender, if (gender == "F") "Mme" else "M.",
                        code, number, firstName.text.toString(), lastName.text.toString(), pass, false,
                        RegisterFragment.file, selectedSpeciality = null
                    ) { created ->
                        hideLoading()
                        // listener is null-checked here because the callback can arrive after
                        // onDetach has cleared it.
                        if (created) listener?.goToMainActivity()
                        else showMessage("Une erreur est survenue lors de la création du compte.")
                    }
                }
                else -> showToast("Indiquez si vous êtes patient ou médecin", Gravity.BOTTOM)
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = parentFragment as? OnThirdStepInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnThirdStepInteractionListener {
        fun doctorLastInfo(
            birthday: String, email: String, gender: String, countryCode: Int, phone: Long,
            firstName: String, lastName: String, password: String, isDoctor: Boolean, photo: File?
        )
        fun goToMainActivity()
        fun goToLogin()
    }

    companion object {
        private const val ARG_NUMBER = "number"
        private const val ARG_CODE = "code"

        /**
         * The two values go into a Bundle, which is what the getters above read.
         */
        fun newInstance(number: Long, code: Int): ThirdStepFragment {
            val fragment = ThirdStepFragment()
            fragment.arguments = Bundle().apply {
                putLong(ARG_NUMBER, number)
                putInt(ARG_CODE, code)
            }
            return fragment
        }
    }
}
