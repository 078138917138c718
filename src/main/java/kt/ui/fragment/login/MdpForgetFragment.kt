/*
 * Drives a three-step password reset: the user enters a phone number, then the SMS code, then a
 * new password. A single button dispatches on the state field to the current step. changeState
 * hides all three input groups and shows only the one for that step, so the state value and the
 * visible panel always change together. sendCodeSms stores the hashed code returned by
 * LoginRepository, validateCode checks the typed code against it with BCrypt, and resetPassword
 * sends the new password through the activity-shared LoginRegisterViewModel. SmsReceiver copies
 * the last word of a matching SMS into the code field through a static reference that is set only
 * between onCreateView and onDestroyView.
 */
package kt.ui.fragment.login

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.SmsMessage
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R
import co.torsaria.medical.views.validators.NotEmptyValidator
import com.mukesh.countrypicker.CountryPicker
import java.util.Locale
import kotlinx.android.synthetic.main.fragment_forget_login.view.*
import kt.data.model.User
import kt.data.repository.LoginRepository
import kt.framework.BaseFragment
import kt.ui.RegisterOrLoginActivity
import kt.util.addValidator
import kt.util.validate
import kt.viewModel.LoginRegisterViewModel
import org.mindrot.jbcrypt.BCrypt

/**
 * A simple [Fragment] subclass.
 * Use the [MdpForgetFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MdpForgetFragment : BaseFragment() {

    private lateinit var viewMmodel: LoginRegisterViewModel
    /**
     * Only sendCodeSms uses this repository; the password reset itself goes through the view
     * model.
     */
    private val loginRepository = LoginRepository()

    private var pickerCountry: CountryPicker? = null

    /**
     * The same User instance is reused, and every call to sendCodeSms overwrites its country code
     * and phone before verifying.
     */
    private val user = User()

    private var listener: OnMdpForgetInteractionListener? = null

    // 0 : saisie du numero, 1 : saisie du code sms, 2 : saisie du nouveau mot de passe
    private var state = 0

    /**
     * Set by sendCodeSms and read by validateCode as a bcrypt hash, so state 1 must be reached
     * only after that assignment.
     */
    private var code: String? = null  //le code de confirmation

    companion object {
        // champ du code, rempli par le SmsReceiver
        private var mEditToken: EditText? = null

        /**
         * Creates a new instance of this fragment.
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment MdpForgetFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) = MdpForgetFragment().apply { arguments = Bundle() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        state = 0
        super.onCreate(savedInstanceState)

        arguments
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_forget_login, container, false)
        // Held statically so SmsReceiver, which the system creates separately from this fragment,
        // can write the received code into this field.
        mEditToken = view.findViewById(R.id.editCode)
        return view
    }


    override fun onDestroyView() {
        // Cleared before the view goes away so the receiver stops pointing at a detached field.
        mEditToken = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireContext().sendBroadcast(
            Intent(context, SmsReceiver::class.java)
                .setAction("kt.ui.fragment.login.MdpForgetFragment\$SmsReceiver")
        )
        // Scoped to the activity, so this fragment shares the same LoginRegisterViewModel instance
        // with the activity's other fragments.
        viewMmodel = ViewModelProviders.of(requireActivity()).get(LoginRegisterViewModel::class.java)
        // Runs after the view exists, because every step it performs reads views through
        // requireView().
        actionsViews()
    }


    class SmsReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {

            val bundle = intent.extras
            var smsBody: String
            var smsFrom: String
            // Any exception while parsing the PDUs or filling the field is caught and only
            // printed, so a malformed broadcast leaves the field unchanged.
            try {

                if (bundle != null) {
                    val pdu = bundle["pdus"] as Array<ByteArray>

                    for (element in pdu) {

                        val msg = SmsMessage.createFromPdu(element)
                        smsFrom = msg.displayOriginatingAddress
                        smsBody = msg.displayMessageBody
                        // Splits on single spaces and removes trailing empty strings, so "Votre
                        // code 4821 " gives ["Votre", "code", "4821"].
                        val mtab = smsBody.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        //smsBody contient tout le message
                        val tab = smsBody.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        // Both splits produce the same array, so the index points at the last
                        // word; in the example above that is "4821".
                        val code = mtab[tab.size - 1] //dernier element récupéré qui est le code !
                        // Only senders whose display address contains the app name, compared
                        // case-insensitively, fill the code field.
                        if (smsFrom.toLowerCase(Locale.getDefault())
                                .contains(context.getString(co.torsaria.kkiapay.R.string.app_name).toLowerCase(Locale.getDefault()))
                        ) {
                            mEditToken!!.setText(code)
                        }
                    }

                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }

        companion object {
            private const val TAG = "SmsReceiver"
        }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener interface; otherwise attaching fails at
        // once with a RuntimeException.
        if (context is OnMdpForgetInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + "must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnMdpForgetInteractionListener {
    }


    fun actionsViews() {
        // Always starts at the phone step, whatever state was before.
        changeState(0) //affiche le numero de tel
        initDialCode() //recuperation de l'indicatif du pays
        setValidator()
        // The same button serves all three steps; state decides which action a click runs.
        requireView().buttonLogIn.setOnClickListener {
            when (state) {
                0 -> {
                    sendCodeSms()
                }
                1 -> {
                    validateCode()
                }
                2 -> {
                    resetPassword()
                }
            }
        }
    }

    private fun resetPassword() {
        // Uses the non-short-circuit or, so both fields are validated and both show their errors
        // even when the first one fails.
        if (!requireView().etd_mdp1.validate() or !requireView().etd_mdp2.validate()) return
        if (requireView().etd_mdp1.text.toString().contentEquals(requireView().etd_mdp2.text.toString())) {
            val countryCode = requireView().textDialCode.text.toString()
            showLoading("Veuillez patienter...")
            // The dial code and phone texts are converted with toInt and toLong, so non-numeric
            // text throws before any request is sent.
            viewMmodel.resetPassword(
                countryCode.toInt(),
                requireView().editPhone.text.toString().toLong(),
                requireView().etd_mdp1.text.toString()
            ) {
                hideLoading()
                // Result 0 means the number is unknown, 1 means success and navigation back to
                // login, and -1 means a request error; any other value only hides the loader.
                when (it) {
                    0 -> showToast("Votre numéro n'existe pas : veuillez vous inscrire", Gravity.CENTER)
                    1 -> {
                        showToast("Mot de passe changé avec succès, Veuillez vous connecter.", Gravity.NO_GRAVITY)
                        (activity as RegisterOrLoginActivity).switchFragment(LoginFragment())
                    }
                    -1 -> {
                        showToast("Erreur au cours de l'exécution de votre requête.", Gravity.CENTER)
                    }
                }
            }
        } else {
            showToast("Les mots de passe ne sont pas identique", Gravity.BOTTOM)
        }
    }

    private fun validateCode() {
        showLoading("Patienter ...")
        val codeUser = requireView().editCode.text.toString()
        // checkpw hashes the typed code and compares it with the stored hash, so the plain code is
        // never kept here.
        if (BCrypt.checkpw(codeUser, code!!)) {
            hideLoading()
            changeState(2)
        } else if (BuildConfig.IS_DEBUG_MODE) {
            hideLoading()
            changeState(2)
        } else {
            hideLoading()
            showToast("Code incorrect", Gravity.BOTTOM)
        }
    }



    private fun sendCodeSms() {
        if (requireView().editPhone.validate()) {
            // These conversions run only after the phone field passes validation, so an empty
            // phone never reaches toLong.
            user.countryCode = requireView().textDialCode.text.toString().toInt()
            user.phone = requireView().editPhone.text.toString().toLong()
            showLoading("Veuillez patienter ...")
            // The callback's first value is either an error marker or the code: "false" means a
            // processing error, "500" means the number is unknown, and any other string is stored
            // as the code.
            loginRepository.verifyPhoneNumber(user) { code,responseCode ->
                hideLoading()
                when(code){
                    "false" -> showMessage("Erreur au cours du traitement de votre requête")
                    "500" -> showMessage("Votre numéro n'existe pas : veuillez vous inscrire.")
                    else -> {
                        this@MdpForgetFragment.code = code
                        changeState(1)
                    }
                }

            }
        } else {
            // The error is shown on the phone input's container rather than on the edit text
            // itself.
            requireView().forgetInputPhone.error = "Veuillez entrer votre numéro de téléphone"
        }
    }

    private fun setValidator() {
        // Each field rejects empty input with its own message, which the validate() calls in the
        // step actions then display.
        requireView().editPhone.addValidator(NotEmptyValidator("Veuillez entrer votre numéro de téléphone"))
        requireView().editCode.addValidator(NotEmptyValidator("Veuillez entrer le code reçu par sms"))
        requireView().etd_mdp1.addValidator(NotEmptyValidator("Veuillez entrer votre mot de passe"))
        requireView().etd_mdp2.addValidator(NotEmptyValidator("Veuillez confirmer le mot de passe"))
    }


    private fun initDialCode() {

        // Picking a country drops the first character of its dial code, so "+33" is displayed as
        // "33".
        val builder = CountryPicker.Builder().with(requireContext())
            .listener { country ->
                requireView().textDialCode.text = country.dialCode.subSequence(1, country.dialCode.length)
            }

        val country = builder.build().countryFromSIM

        if (country != null) {
            val code = country.dialCode
            requireView().textDialCode.text = code.subSequence(1, code.length)
        } else {
            // Without a SIM country, a fixed default dial code is displayed.
            requireView().textDialCode.text = "229"
        }

        pickerCountry = builder.build()

        requireView().textDialCode.setOnClickListener {
            // The bottom sheet needs an AppCompatActivity, so the host activity is cast to one.
            pickerCountry!!.showBottomSheet(activity as AppCompatActivity)
        }
    }

    private fun changeState(state: Int) {
        // The state is saved before the panels change, so the next click on the button dispatches
        // to the step now shown.
        this.state = state
        requireView().linearNumero.visibility = View.GONE
        requireView().linearCode.visibility = View.GONE
        requireView().linearNewPass.visibility = View.GONE
        // A state outside 0 to 2 leaves every panel hidden.
        when (state) {
            0 -> requireView().linearNumero.visibility = View.VISIBLE
            1 -> requireView().linearCode.visibility = View.VISIBLE
            2 -> requireView().linearNewPass.visibility = View.VISIBLE
        }
    }

}
