/*
 * Shows the phone-and-password login form, checks the fields locally, hands a valid attempt to
 * LoginFragmentPresenter and passes the resulting User to the host activity. onCreateView creates
 * the presenter and wires the views and validators. actionsViews fills the dial-code field from
 * the SIM or the country picker. onClick sends each tap to the forgotten-password callback, the
 * password visibility toggle or the login call. The host must implement
 * OnFragmentInteractionListener, which onAttach captures and onDetach clears.
 */
package co.torsaria.medical.views.login

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import co.torsaria.medical.R
import co.torsaria.medical.presenters.login.LoginFragmentPresenter
import co.torsaria.medical.views.FragmentBase
import co.torsaria.medical.views.register.RegisterActivity
import co.torsaria.medical.views.validators.NotEmptyValidator
import com.mukesh.countrypicker.CountryPicker
import kt.data.model.User
import kt.util.addValidator
import kt.util.validate

class LoginFragment : FragmentBase<LoginFragmentPresenter>(), View.OnClickListener, LoginFragmentView {

    private lateinit var mEditPhone: EditText
    private lateinit var mEditDialCode: TextView
    private lateinit var mEditPassword: EditText
    private lateinit var buttonLogin: Button
    private lateinit var buttonSignup: LinearLayout
    private lateinit var showPasswordIV: ImageView
    private lateinit var pickerCountry: CountryPicker
    private lateinit var tv: TextView
    private lateinit var intent: Intent
    private lateinit var mdpForget: TextView
    /**
     * This is set only when the host context implements the interface. Both callers dereference it
     * with !!, so the host has to implement it.
     */
    private var mListener: OnFragmentInteractionListener? = null
    /**
     * This is true while the password is masked. The first tap on showPasswordIV flips it to false
     * and reveals the text.
     */
    private var passwordState = true


    interface OnFragmentInteractionListener {
        fun login(user: User)
        fun mdpForget()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The presenter is created and its events are registered before the view is inflated, so
        // it exists before any click can reach doLoginCall.
        setPresenter(LoginFragmentPresenter(this, context))
        presenter.registerEvent()
        val view = inflater.inflate(R.layout.fragment_login, container, false)

        buttonLogin = view.findViewById(R.id.button_signin)
        buttonSignup = view.findViewById(R.id.button_ui_signup)

        mEditPhone = view.findViewById(R.id.edit_phone)
        mEditDialCode = view.findViewById(R.id.tv_dial_code)
        mEditPassword = view.findViewById(R.id.edit_password)
        mdpForget = view.findViewById(R.id.mdp_forget)
        showPasswordIV = view.findViewById(R.id.show_password)
        showPasswordIV.setOnClickListener(this)
        mdpForget.setOnClickListener(this)

        showPasswordIV.setColorFilter(ContextCompat.getColor(requireContext(), R.color.transparent_black), PorterDuff.Mode.SRC_IN)
        addValidator(mEditPhone, NotEmptyValidator("Veuillez entrer votre numéro de téléphone"))

        addValidator(mEditPassword, NotEmptyValidator("Veuillez entrer votre mot de passe"))

        buttonLogin.setOnClickListener(this)
        buttonSignup.setOnClickListener {
            intent = Intent(activity, RegisterActivity::class.java)
            startActivity(intent)
        }

        return view
    }

    override fun actionsViews() {
        val builder = CountryPicker.Builder().with(requireContext())
            .listener { country ->
                mEditDialCode.text = country.dialCode.subSequence(1, country.dialCode.length)
            }
        // The SIM's country is used if there is one, and otherwise the field falls back to 229.
        // Either way the field starts non-empty, so the dial-code check in validateFields passes
        // unless the text is later cleared.
        builder.build().countryFromSIM?.let {
            mEditDialCode.text = it.dialCode.substring(1)
        } ?: run {
            mEditDialCode.text = "229"
        }
        pickerCountry = builder.build()
        mEditDialCode.setOnClickListener {
            pickerCountry.showBottomSheet(activity as AppCompatActivity)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is OnFragmentInteractionListener) {
            mListener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    override fun onClick(v: View) {
        if (v.id == R.id.mdp_forget) {
            mListener!!.mdpForget()
        } else if (v === showPasswordIV) {
            passwordState = !passwordState
            mEditPassword.transformationMethod = if (passwordState) PasswordTransformationMethod.getInstance() else HideReturnsTransformationMethod.getInstance()
            // Swapping the transformation method can move the cursor, so the cursor is put back at
            // the end of the typed password.
            mEditPassword.setSelection(mEditPassword.text.length)
        } else {
            // This branch handles buttonLogin, the only other view given this listener. Nothing is
            // sent unless every field passes validation.
            if (!validateFields()) return

            presenter.doLoginCall(
                mEditDialCode.text.toString().toInt(),
                mEditPhone.text.toString(),
                mEditPassword.text.toString()
            )
        }
    }

    override fun onLoginIdSend(user: User) {
        mListener!!.login(user)
    }

    override fun showLoading(text: String) {}

    override fun hideLoading() {}

    override fun findViews(view: View) {}

    override fun validateFields(): Boolean {
        // The dial code is checked first and shows its own toast. The && short-circuits, so the
        // password validator runs only after the phone field passes.
        return when {
            mEditDialCode.text.toString().isEmpty() -> {
                showToast("Veuillez sélectionner l'indicatif de votre pays", Gravity.CENTER)
                false
            }
            else -> validate(mEditPhone) && validate(mEditPassword)
        }
    }
}
