/*
 * Shows a phone-and-password login screen, checks that the fields are filled, and sends the dial
 * code, phone and password to the shared LoginRegisterViewModel, which reports back through a
 * callback with a success flag and a status code. The host activity must implement
 * OnLoginInteractionListener, and all navigation goes through it: sign-up, password reset, the
 * main screen or the MEDOM screen. onAttach stores the listener before onViewCreated gets the view
 * model, wires the click handlers and fills the dial code, so onClick and handleLogin depend on
 * both being set.
 */
package kt.ui.fragment.login

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.toEditable

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mukesh.countrypicker.CountryPicker

import kt.data.repository.LoginRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.custom.CustumLoading
import kt.util.addValidator
import kt.util.preferencesHelper
import kt.viewModel.LoginRegisterViewModel

class LoginFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the activity through requireActivity(), so other fragments of the same activity
     * share this instance; it stays null until onViewCreated runs.
     */
    private var viewModel: LoginRegisterViewModel? = null

    /**
     * Set in onAttach and cleared in onDetach; the non-null assertions used on it throw if a click
     * or callback arrives outside that window.
     */
    private var mListener: OnLoginInteractionListener? = null

    /**
     * Built in actionsViews and shown as a bottom sheet when the dial code text is tapped.
     */
    private var pickerCountry: CountryPicker? = null

    private val loginRepository = LoginRepository()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    /**
     * buttonLogIn has no case of its own and lands in the else branch, as would any other view
     * registered with this listener.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.buttonSignUp -> {
                mListener!!.goToSignup()
            }
            R.id.mdpo -> {
                mListener!!.mdpForget()
            }
            else -> {
                if (!validateFields()) {
                    return
                }
                handleLogin()
            }
        }
    }

    private fun handleLogin() {
        val ctx= requireContext()
        val loading = CustumLoading(ctx)
        loading.showLoading("Connexion en cours")
        // Only three outcomes are handled: success with 200 navigates, while failure with 500
        // shows the wrong-password message and failure with 404 shows the connectivity message.
        loginUser { succes, codeStatus ->
            if (succes && (codeStatus==200)){
                loading.hideLoading()
                val user = preferencesHelper.user
                // The user is read from preferences after the call succeeds. A doctor whose only
                // doctorIs entry is "MEDOM" goes to the MEDOM screen when IS_MEDOM_MODE is on;
                // ["MEDOM"] goes there, but ["MEDOM", "X"] or an empty list goes to the main
                // screen.
                if (user?.currentAccount!!.contentEquals("DOCTOR")){
                    val aaa = user.doctor?.doctorIs ?: mutableListOf()

                    if (aaa.size==1 && BuildConfig.IS_MEDOM_MODE && aaa.first().contentEquals("MEDOM") ){
                        mListener!!.goToMedomActivity()

                    }else{
                        mListener!!.goToMainActivity(true)

                    }



                }else {
                    mListener!!.goToMainActivity(true)

                }
            }else if ((!succes) && (codeStatus==500)){
                loading.hideLoading()
                showToast("Votre mot de passe est incorrect. Veuillez réessayer.",Gravity.BOTTOM)

            }else if((!succes) && (codeStatus==404)){
                loading.hideLoading()
                showToast("Veuillez vérifier votre connexion internet et réessayez.",Gravity.BOTTOM)

            }
        }
    }

    private fun loginUser(callback: (Boolean, Int) -> Unit){
        // The dial code text is parsed with toInt, so "229" is sent as 229; it holds digits only
        // because actionsViews sets it without the first character.
        viewModel!!.loginByPhone(requireView().findViewById<TextView>(R.id.textDialCode).text.toString().toInt(),requireView().findViewById<TextInputEditText>(R.id.editPhone).text.toString(),requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString(),callback)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the listener, or attaching the fragment throws at once.
        if (context is OnLoginInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                "$context" + " must implement OnThirdStepInteractionListener"
            )
        }
    }

    override fun onDetach() {
        super.onDetach()
        mListener = null
    }

    interface OnLoginInteractionListener {
        fun mdpForget()
        fun goToSignup()
        fun goToMainActivity(isLogin:Boolean)
        fun goToMedomActivity()
    }

    companion object {

        /**
         * Both parameters are ignored and the fragment gets an empty argument bundle.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            LoginFragment().apply {
                arguments = Bundle()
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterViewModel::class.java)
        // When the view model reports a logged-in user, the fragment navigates straight on, but
        // the rest of the setup below still runs.
        if (viewModel!!.getLoggedUser()) {
            mListener!!.goToMainActivity(true)
        }
        requireView().findViewById<TextView>(R.id.mdpo).setOnClickListener(this)

        var phonen=getuser().phone.toString()
        println("tessa: $phonen")

        // The stored phone is turned into a string, so a phone of 0 leaves the field empty instead
        // of showing "0".
        if (phonen != "0"){
            requireView().findViewById<TextInputEditText>(R.id.editPhone).text=phonen.toEditable()
        }




        requireView().findViewById<TextInputEditText>(R.id.editPhone).addValidator(
            "Veuillez entrer votre numéro de téléphone",
            requireView().findViewById(R.id.inputLayoutPhone)
        )

        requireView().findViewById<TextInputEditText>(R.id.editPassword).addValidator(
            "Veuillez entrer votre mot de passe",
            requireView().findViewById(R.id.inputLayoutPassword)
        )
        requireView().findViewById<AppCompatButton>(R.id.buttonLogIn).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.buttonSignUp).setOnClickListener(this)

        actionsViews()
    }

    /**
     * Old errors are cleared first so a message from an earlier attempt does not linger. The
     * checks run in order (dial code, then phone, then password) and stop at the first empty one,
     * which gets focus and an error.
     */
    fun validateFields(): Boolean {
        requireView().findViewById<TextInputLayout>(R.id.inputLayoutPhone).error = null
        requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassword).error = null

        if (requireView().findViewById<TextView>(R.id.textDialCode).text.toString().isEmpty()) {
            showToast("Veuillez sélectionner l'indicatif de votre pays", Gravity.CENTER)
            return false
        } else if (requireView().findViewById<TextInputEditText>(R.id.editPhone).text.toString().isEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.editPhone).requestFocus()
            requireView().findViewById<TextInputLayout>(R.id.inputLayoutPhone).error =
                "Veuillez entrer votre numéro de téléphone"
            return false
        } else if (requireView().findViewById<TextInputEditText>(R.id.editPassword).text.toString().isEmpty()) {
            requireView().findViewById<TextInputEditText>(R.id.editPassword).requestFocus()
            requireView().findViewById<TextInputLayout>(R.id.inputLayoutPassword).error =
                "Veuillez entrer votre mot de passe."
            return false
        } else {
            return true


        }
    }

    fun actionsViews() {

        // A picked country's dial code loses its first character, so "+229" is shown as "229".
        val countryPicker = CountryPicker.Builder().with(requireContext())
            .listener { country -> // get country info here
                requireView().findViewById<TextView>(R.id.textDialCode).text =
                    country.dialCode.subSequence(1, country.dialCode.length)
            }
        // The country read from the SIM gives the starting code, with 229 used when none is found.
        val country = countryPicker.build().countryFromSIM
        if (country != null) {
            val dial_code = country.dialCode
            requireView().findViewById<TextView>(R.id.textDialCode).text =
                dial_code.subSequence(1, dial_code.length)
        } else {
            requireView().findViewById<TextView>(R.id.textDialCode).text = "229"
        }
        // A second build is kept for the bottom sheet. Its listener writes into the same text view
        // that loginUser later parses.
        pickerCountry = countryPicker.build()
        requireView().findViewById<TextView>(R.id.textDialCode).setOnClickListener {

            pickerCountry!!.showBottomSheet(activity as AppCompatActivity)
        }

    }


}
