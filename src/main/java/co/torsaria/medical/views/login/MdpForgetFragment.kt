/*
 * Runs the forgotten-password flow as three steps on one screen: request an SMS code for a phone
 * number, check the code the user types, then submit a new password along with that code. The
 * integer state decides which of linearNumero, linearCode and linearMdp is visible and what the
 * single validate button does. changeState moves the state forward and keeps the panels in step
 * with it. Both network steps go through DataManager.forgetPassword. The first step sends null for
 * the code and the password, and the last step sends the stored code and the new password. On
 * success the host LoginActivity is switched back to LoginFragment.
 */
package co.torsaria.medical.views.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.data.service.DataManager
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.FragmentBase
import co.torsaria.medical.views.validators.NotEmptyValidator
import com.mukesh.countrypicker.CountryPicker
import kt.util.addValidator
import kt.util.validate
import kt.viewModel.LoginRegisterViewModel

class MdpForgetFragment : FragmentBase<BasePresenter>() {

    private lateinit var validate: Button
    private lateinit var editPhone: EditText
    private lateinit var editDialCode: TextView
    private lateinit var editCode: EditText
    private lateinit var editCMdp: EditText
    private lateinit var editMdp: EditText
    private lateinit var linearNumero: LinearLayout
    private lateinit var linearCode: LinearLayout
    private lateinit var linearMdp: LinearLayout
    private lateinit var pickerCountry: CountryPicker
    private var viewModel: LoginRegisterViewModel? = null
    /**
     * Holds the code returned by the first forgetPassword call. It stays null until that call
     * succeeds, and updatePassword sends it back.
     */
    private var code: String? = null
    /**
     * The values are 0 for phone entry, 1 for code entry and 2 for the new password. The button
     * listener reads this value to choose the step.
     */
    private var state = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Resets to the phone step whenever the fragment is created again.
        state = 0
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_forget_login, container, false)

    }


    override fun findViews(view: View) {
        linearNumero = view.findViewById(R.id.linear_numero)
        linearCode = view.findViewById(R.id.linear_code)
        linearMdp = view.findViewById(R.id.linear_mdp)
        editPhone = view.findViewById(R.id.edit_phone)
        editCode = view.findViewById(R.id.edit_code)
        editDialCode = view.findViewById(R.id.tv_dial_code)
        editMdp = view.findViewById(R.id.edit_mdp)
        editCMdp = view.findViewById(R.id.edit_cmdp)
        validate = view.findViewById(R.id.button_signin)
    }

    override fun actionsViews() {
        // changeState(0) runs first, so only the phone panel shows and the button starts at the
        // SMS step.
        changeState(0)
        initDialCode()
        setValidator()

        validate.setOnClickListener {
            // State 0 moves to 1 only when the SMS call succeeds, and state 1 moves to 2 only
            // through validateCode. Each step therefore depends on the one before it.
            when (state) {
                0 -> {
                    sendCodeSms()
                }
                1 -> {
                    validateCode()
                }
                2 -> {
                    updatePassword()
                }
            }
        }
    }

    private fun updatePassword() {
        // contentEquals compares the password with its confirmation character by character, so
        // letter case matters. On a mismatch no request is sent.
        if (editMdp.text.toString().contentEquals(editCMdp.text)) {
            DataManager.forgetPassword(
                editDialCode.text.toString(),
                editPhone.text.toString(),
                code,
                editMdp.text.toString(),

                object : BasePresenter.ApiListener<Any, Any>() {
                    override fun onSuccess(value: Any) {
                        showToast("Mot de passe changé avec succès", Gravity.BOTTOM)
                        if (activity != null && activity is LoginActivity) {
                            (activity as LoginActivity?)?.changeFragment(LoginFragment())
                        }
                    }

                    override fun onError(error: Any) {
                        // A String error is shown as it is. Any other error type gets a fixed
                        // message instead.
                        if (error is String) {
                            showToast(error, Gravity.CENTER)
                        } else {
                            showToast("Votre numéro n'existe pas : veuillez vous inscrire", Gravity.CENTER)
                        }
                    }
                }
            )
        } else {
            showToast("Les mots de passe ne sont pas identique", Gravity.BOTTOM)
        }
    }

    private fun validateCode() {
        val enterCode = editCode.text.toString()
        // ignoreCase = true accepts the code in any letter case, so "ab12" matches "AB12".
        if (enterCode.equals(code!!, true)) {
            changeState(2)
        } else {
            if (!BuildConfig.IS_DEBUG_MODE) {
                showToast("Code incorrect", Gravity.BOTTOM)
            } else {
                changeState(2)
            }
        }
    }

    private fun sendCodeSms() {
        // Only the phone field is validated here. The dial code was filled earlier by
        // initDialCode.
        if (validate(editPhone)) {
            DataManager.forgetPassword(
                editDialCode.text.toString(),
                editPhone.text.toString(),
                null,
                null,

                object : BasePresenter.ApiListener<Any, Any>() {
                    override fun onSuccess(value: Any) {
                        // The success value is treated as the SMS code itself and kept for
                        // validateCode and updatePassword.
                        code = value as String
                        changeState(1)
                    }

                    override fun onError(error: Any) {
                        if (error is String) {
                            showToast(error, Gravity.CENTER)
                        } else {
                            showToast("Votre numéro n'existe pas : veuillez vous inscrire", Gravity.CENTER)
                        }
                    }
                }
            )
        }
    }

    private fun setValidator() {
        addValidator(editPhone, NotEmptyValidator("Veuillez entrer votre numéro de téléphone"))
        addValidator(editCode, NotEmptyValidator("Veuillez entrer le code reçu par sms"))
        addValidator(editMdp, NotEmptyValidator("Veuillez entrer votre mot de passe"))
        addValidator(editCMdp, NotEmptyValidator("Veuillez confirmer le mot de passe"))
    }

    private fun initDialCode() {
        val builder = CountryPicker.Builder().with(requireContext())
            .listener { country ->
                editDialCode.text = country.dialCode.subSequence(1, country.dialCode.length)
            }
        // The field starts the same way as on the login screen, from the SIM or else 229. The
        // picker listener also drops the first character of the dial code.
        builder.build().countryFromSIM?.let {
            editDialCode.text = it.dialCode.substring(1)
        } ?: run {
            editDialCode.text = "229"
        }
        pickerCountry = builder.build()

        editDialCode.setOnClickListener {
            pickerCountry.showBottomSheet(activity as AppCompatActivity)
        }
    }

    /**
     * Any value other than 0, 1 or 2 still updates state but leaves the panel visibility
     * unchanged.
     */
    private fun changeState(statement: Int) {
        state = statement
        when (statement) {
            0 -> {
                linearNumero.visibility = View.VISIBLE
                linearCode.visibility = View.GONE
                linearMdp.visibility = View.GONE
            }
            1 -> {
                linearNumero.visibility = View.GONE
                linearCode.visibility = View.VISIBLE
                linearMdp.visibility = View.GONE
            }
            2 -> {
                linearNumero.visibility = View.GONE
                linearCode.visibility = View.GONE
                linearMdp.visibility = View.VISIBLE
            }
        }
    }
}
