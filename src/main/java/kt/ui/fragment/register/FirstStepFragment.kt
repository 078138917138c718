/*
 * Runs the first registration step: the user picks a dial code and types a number, the repository
 * checks that no account uses it, and only then is an SMS code requested. The dial-code field
 * starts from the SIM's country and can be changed through a country picker. Both repository calls
 * answer through callbacks, and the loading indicator stays up from the first call until the
 * second one answers. Every way out of this step goes through the listener, which only a parent
 * fragment can supply.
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

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import com.google.android.material.snackbar.Snackbar
import com.mukesh.countrypicker.CountryPicker

import kt.data.model.User
import kt.data.repository.LoginRepository
import kt.framework.BaseFragment
import kt.viewModel.LoginRegisterViewModel

/**
 * First registration step: the number, which must not belong to an account yet, gets an SMS code.
 */
class FirstStepFragment : BaseFragment() {

    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
     * attached to a parent that implements the interface.
     */
    private var listener: OnFirstStepInteractionListener? = null
    private val loginRepository = LoginRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_fstep_register, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The ViewModel belongs to the activity, so every registration step writes itself into the
        // same currentChildFragment field; the last step whose view was created wins.
        ViewModelProviders.of(requireActivity()).get(LoginRegisterViewModel::class.java).currentChildFragment = this
        val dialCode = view.findViewById<TextView>(R.id.edit_dialCode)
        val phone = view.findViewById<EditText>(R.id.numeditext)

        val builder = CountryPicker.Builder().with(requireContext())
            .listener { country -> dialCode.text = country.dialCode.subSequence(1, country.dialCode.length) }
        // countryFromSIM can be null, which is why the next line falls back to a fixed code.
        val country = builder.build().countryFromSIM
        // The picker's dial code is stored without its first character, both here and in the
        // listener above; without a SIM country the field shows "229".
        dialCode.text = country?.dialCode?.let { it.subSequence(1, it.length) } ?: "229"
        // Each tap builds a new picker from the same builder, so the listener set above still
        // fills the field.
        dialCode.setOnClickListener { builder.build().showBottomSheet(activity as AppCompatActivity) }

        // The parent fragment must implement OnFirstStepInteractionListener; otherwise listener is
        // null here.
        view.findViewById<TextView>(R.id.click_here_to_login).setOnClickListener { listener!!.goToLogin() }
        view.findViewById<Button>(R.id.butsend).setOnClickListener {
            // An empty dial code is reported before an empty number; the dial code is parsed with
            // toInt() and the number with toLong().
            when {
                dialCode.text.isEmpty() -> showToast("Veuillez sélectionner l'indicatif de votre pays", Gravity.CENTER)
                phone.text.isEmpty() -> showToast("Veuillez entrer votre numéro de téléphone.", Gravity.BOTTOM)
                else -> sendCode(dialCode.text.toString().toInt(), phone.text.toString().toLong())
            }
        }
    }

    /**
     * Carries the parsed numbers in a new User, which checkUserAlreadyExists, requestCode and the
     * next step all receive.
     */
    private fun sendCode(countryCode: Int, number: Long) {
        val user = User()
        user.countryCode = countryCode
        user.phone = number
        showLoading("Vérification du numéro")
        // The answer has three states: null means the check failed, true means an account exists,
        // and false moves on to requesting the code. The view == null return skips the answer once
        // the view is gone, because requireContext or requireView would no longer be usable then.
        loginRepository.checkUserAlreadyExists(user) { exists ->
            if (view == null) return@checkUserAlreadyExists
            when (exists) {
                null -> {
                    hideLoading()
                    showError()
                }
                true -> {
                    hideLoading()
                    AlertDialog.Builder(requireContext())
                        .setMessage("Ce numéro a déjà un compte.")
                        .setPositiveButton("Se connecter") { _, _ -> listener?.goToLogin() }
                        .setNegativeButton("Mot de passe oublié") { _, _ -> listener?.goToRecovery() }
                        .show()
                }
                // The loading indicator is left showing here and hidden only when requestCode
                // answers.
                false -> loginRepository.requestCode(user) { code ->
                    if (view == null) return@requestCode
                    hideLoading()
                    // A null code means the request failed; otherwise the code goes to the second
                    // step together with the number and the user.
                    if (code == null) showError() else listener!!.goToSecondStepRegister(number, code, user)
                }
            }
        }
    }

    private fun showError() {
        Snackbar.make(requireView(), "Erreur au cours du traitement de votre requête", Snackbar.LENGTH_LONG)
            .setAction("OK", MySnackListener())
            .show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is looked up on the parent fragment only, not on the activity; a parent
        // that doesn't implement the interface leaves it null.
        listener = parentFragment as? OnFirstStepInteractionListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFirstStepInteractionListener {
        fun goToSecondStepRegister(number: Long, code: String, user: User)
        fun goToLogin()
        fun goToRecovery()
    }
}
