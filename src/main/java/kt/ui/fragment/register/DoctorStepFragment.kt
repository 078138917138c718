/*
 * Reads the earlier steps' answers from its arguments and collects the order number, speciality
 * and account type. On submit it validates them and asks LoginRegisterViewModel to create the
 * user. Each value is read back from the arguments bundle on every access, so it survives
 * recreation; the two reference specialities travel as Gson JSON. Success is reported to the
 * parent fragment through OnDoctorFragmentListener.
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
import android.widget.RadioButton
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import com.google.gson.Gson

import java.io.File

import kt.data.model.Speciality
import kt.framework.BaseDialogFragment
import kt.framework.BaseFragment
import kt.ui.fragment.speciality.ListSpeciality
import kt.viewModel.LoginRegisterViewModel
import kt.viewModel.LoginRegisterViewModel.TYPEACCOUNT

/**
 * The doctor's last registration step: order number, speciality and account type. A
 * physiotherapist's or a midwife's order number has its own form, so only the others are checked
 * for the "a/b/c/d" form.
 */
class DoctorStepFragment : BaseFragment() {

    /**
     * Set in onAttach and cleared in onDetach. It is null when the parent fragment does not
     * implement the interface, and then a successful creation leads nowhere.
     */
    private var listener: OnDoctorFragmentListener? = null
    /**
     * Parsed from JSON on every read; only its id is used.
     */
    private val kine get() = Gson().fromJson(requireArguments().getString(ARG_KINE), Speciality::class.java)
    private val sageFemme get() = Gson().fromJson(requireArguments().getString(ARG_SAGE_FEMME), Speciality::class.java)
    /**
     * Missing string arguments come back as empty text.
     */
    private val birthday get() = requireArguments().getString(ARG_BIRTHDAY, "")
    private val email get() = requireArguments().getString(ARG_EMAIL, "")
    private val gender get() = requireArguments().getString(ARG_GENDER, "")
    /**
     * getInt and getLong return 0 when the key is missing.
     */
    private val countryCode get() = requireArguments().getInt(ARG_COUNTRY_CODE)
    private val phone get() = requireArguments().getLong(ARG_PHONE)
    private val firstName get() = requireArguments().getString(ARG_FIRST_NAME, "")
    private val lastName get() = requireArguments().getString(ARG_LAST_NAME, "")
    private val password get() = requireArguments().getString(ARG_PASSWORD, "")
    private val isDoctor get() = requireArguments().getBoolean(ARG_IS_DOCTOR)
    /**
     * A missing or null photo reads as null.
     */
    private val photo get() = requireArguments().getSerializable(ARG_PHOTO) as File?

    private var selectedSpeciality: Speciality? = null
    /**
     * Starts as BUSINESS, the same value radio_myself sets, so submitting without touching the
     * radios creates a business account.
     */
    private var typeAccount = TYPEACCOUNT.BUSINESS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.register_doctor_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProviders.of(requireActivity()).get(LoginRegisterViewModel::class.java)
        // Records this step on the shared view model as the one shown.
        viewModel.currentChildFragment = this
        val orderNumber = view.findViewById<EditText>(R.id.edit_orderNum)
        val specText = view.findViewById<TextView>(R.id.spec)
        // This panel holds the LITE/PRO choice and is visible only after radio_someone is checked.
        val accountChoice = view.findViewById<View>(R.id.carde_non)
        // Checking myself hides the panel and resets the type to BUSINESS.
        view.findViewById<RadioButton>(R.id.radio_myself).setOnCheckedChangeListener { _, checked ->
            if (checked) {
                accountChoice.visibility = View.GONE
                typeAccount = TYPEACCOUNT.BUSINESS
            }
        }
        // Only reveals the panel. The type stays as it was until LITE or PRO is checked.
        view.findViewById<RadioButton>(R.id.radio_someone).setOnCheckedChangeListener { _, checked ->
            if (checked) accountChoice.visibility = View.VISIBLE
        }
        view.findViewById<RadioButton>(R.id.check_annuaire).setOnCheckedChangeListener { _, checked ->
            if (checked) typeAccount = TYPEACCOUNT.LITE
        }
        view.findViewById<RadioButton>(R.id.check_payMonth).setOnCheckedChangeListener { _, checked ->
            if (checked) typeAccount = TYPEACCOUNT.PRO
        }

        specText.setOnClickListener {
            val list = ListSpeciality()
            val dialog = BaseDialogFragment.instance(list)
            // The pick is kept in selectedSpeciality for the submit checks, and the dialog is
            // dismissed.
            list.setSpecialitySelectedListener {
                selectedSpeciality = it
                specText.text = it.name
                dialog.dismiss()
            }
            dialog.show(childFragmentManager, "speciality")
        }

        view.findViewById<Button>(R.id.butsignin).setOnClickListener {
            val number = orderNumber.text.toString().trim()
            val speciality = selectedSpeciality
            // Compared by id only. A physiotherapist or midwife number skips the format check.
            val ownForm = speciality != null && (speciality.id == kine.id || speciality.id == sageFemme.id)
            // Checks run in order, and only the first failing one is reported.
            when {
                number.isEmpty() -> showToast("Veuillez entrer votre numéro d'ordre.", Gravity.BOTTOM)
                speciality == null -> showToast("Veuillez renseigner votre spécialité", Gravity.BOTTOM)
                // Needs at least four "/"-separated parts. Example: "12/34/56/78" gives 4 and
                // passes, while "12/34/56" gives 3 and is rejected. Empty parts count too, so
                // "12//34/" splits into 4 and passes.
                !ownForm && (!number.contains("/") || number.split("/").size < 4) ->
                    showToast("Le format du numéro d'ordre est incorrect.", Gravity.BOTTOM)
                else -> {
                    // The loading indicator stays until createUser's callback runs.
                    showLoading("Création du compte")
                    // The title comes from gender: "F" gives "Mme", and any other value, empty
                    // included, gives "M.".
                    viewModel.createUser(
                        birthday, email, gender, if (gender == "F") "Mme" else "M.", countryCode, phone,
                        firstName, lastName, password, isDoctor, photo, number, speciality, typeAccount
                    ) { created ->
                        hideLoading()
                        // On success the parent fragment takes over navigation.
                        if (created) listener?.goToMainActivity()
                        else showMessage("Une erreur est survenue lors de la création du compte.")
                    }
                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Taken from the parent fragment, not the activity, so this step must be hosted as a child
        // fragment.
        listener = parentFragment as? OnDoctorFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnDoctorFragmentListener {
        fun goToMainActivity()
    }

    companion object {
        private const val ARG_KINE = "kine"
        private const val ARG_SAGE_FEMME = "sageFemme"
        private const val ARG_BIRTHDAY = "birthday"
        private const val ARG_EMAIL = "email"
        private const val ARG_GENDER = "gender"
        private const val ARG_COUNTRY_CODE = "countryCode"
        private const val ARG_PHONE = "phone"
        private const val ARG_FIRST_NAME = "firstName"
        private const val ARG_LAST_NAME = "lastName"
        private const val ARG_PASSWORD = "password"
        private const val ARG_IS_DOCTOR = "isDoctor"
        private const val ARG_PHOTO = "photo"

        /**
         * The specialities are stored as JSON strings and the photo is stored with
         * putSerializable, so the photo may be null.
         */
        fun newInstance(
            kine: Speciality, sageFemme: Speciality, birthday: String, email: String, gender: String,
            countryCode: Int, phone: Long, firstName: String, lastName: String, password: String,
            isDoctor: Boolean, photo: File?
        ): DoctorStepFragment {
            val fragment = DoctorStepFragment()
            fragment.arguments = Bundle().apply {
                putString(ARG_KINE, Gson().toJson(kine))
                putString(ARG_SAGE_FEMME, Gson().toJson(sageFemme))
                putString(ARG_BIRTHDAY, birthday)
                putString(ARG_EMAIL, email)
                putString(ARG_GENDER, gender)
                putInt(ARG_COUNTRY_CODE, countryCode)
                putLong(ARG_PHONE, phone)
                putString(ARG_FIRST_NAME, firstName)
                putString(ARG_LAST_NAME, lastName)
                putString(ARG_PASSWORD, password)
                putBoolean(ARG_IS_DOCTOR, isDoctor)
                putSerializable(ARG_PHOTO, photo)
            }
            return fragment
        }
    }
}
