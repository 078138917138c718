/*
 * Hosts a multi-step sign-up flow as child fragments, starting with FirstStepFragment. Each step
 * reports back through one of the listener callbacks, and this fragment then replaces
 * currentChildFragment with the next step and passes it to switchChildFragment. Moves out of the
 * flow (login, recovery, main screen) are forwarded to the host activity. That activity is
 * captured as mListener in onAttach and cleared in onDetach. For the doctor step, two specialities
 * are fetched one after the other before that step can be built.
 */
package kt.ui.fragment.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import co.torsaria.medical.R
import java.io.File
import kt.data.model.Speciality
import kt.data.model.User
import kt.data.repository.SpecialityRepository
import kt.framework.BaseFragment

class RegisterFragment : BaseFragment(),
    FirstStepFragment.OnFirstStepInteractionListener,
    SecondStepFragment.OnSecondStepInteractionListener,
    ThirdStepFragment.OnThirdStepInteractionListener,
    DoctorStepFragment.OnDoctorFragmentListener {

    private val PICK_IMAGE_ID = 234

    private var mListener: OnFragmentInteractionListener? = null
    /**
     * Set by doctorLastInfo and kept between calls, so a later fetch that returns null leaves an
     * earlier value in place.
     */
    var kineSpeciality: Speciality? = null
    var sage_femmeSpeciality: Speciality? = null

    companion object {
        /**
         * Held in the companion object, so one value is shared by every RegisterFragment instance
         * and outlives any single one.
         */
        var file: File? = null
    }

    @Override
    override fun onCreate(@Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getArguments() != null) {
        }
        initializeFragment()
    }

    fun initializeFragment() {
        // A step already held in currentChildFragment is kept, and the flow starts at
        // FirstStepFragment only when none is set.
        if (currentChildFragment == null) {
            currentChildFragment = FirstStepFragment()
        }

        if (currentChildFragment != null) {
            switchChildFragment(currentChildFragment!!)
        }
    }

    @Nullable
    @Override
    override fun onCreateView(
        inflater: LayoutInflater, @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_register, container, false)
    }

    @Override
    override fun onViewCreated(view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(R.id.profile_image)
            .setOnClickListener { }
        requireView().findViewById<ImageView>(R.id.img_back)
            .setOnClickListener { v ->
                if (childFragmentManager.getBackStackEntryCount() > 1) {
                    childFragmentManager.popBackStack()
                } else {
                    fragmentManager?.popBackStack()
                }
            }
    }

    @Override
    override fun onAttach(@NonNull context: Context) {
        super.onAttach(context)
        // Attaching fails at once if the host does not implement the interface, rather than
        // failing later at a navigation call.
        if (context is OnFragmentInteractionListener) {
            mListener = context
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnFragmentInteractionListener"
            )
        }
    }

    @Override
    override fun onDetach() {
        super.onDetach()
        // After detach, the !! calls in goToLogin, goToRecovery and goToMainActivity throw
        // NullPointerException.
        mListener = null
    }

    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results of request 203 are consumed here and not passed on
        if (requestCode != 203) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Override
    override fun onTokenValidated(number: Long, code: Int) {
        // Each step callback builds the next step from the values it reported and makes that step
        // the current child.
        currentChildFragment = ThirdStepFragment.newInstance(number, code)
        switchChildFragment(currentChildFragment!!)
    }

    @Override
    override fun goToSecondStepRegister(number: Long, code: String, user: User) {
        currentChildFragment = SecondStepFragment.newInstance(number, code, user)
        switchChildFragment(currentChildFragment!!)
    }

    @Override
    override fun goToLogin() {
        mListener!!.goToLogin()
    }

    @Override
    override fun goToRecovery() {
        mListener!!.goToRecoveryPage()
    }

    @Override
    override fun doctorLastInfo(
        birthday: String, email: String, gender: String,
        countryCode: Int, phone: Long, firstName: String, lastName: String,
        password: String, isDoctor: Boolean, photo: File?
    ) {
        showLoading("Récupération des spécialités")
        Log.e("SIGNUP", "Family name: $lastName")
        val repository = SpecialityRepository()
        // The MIDWIFE lookup starts only inside the PHYSIOTHERAPIST callback. The requests
        // therefore run in sequence, and the loading indicator stays up until the second one
        // answers.
        repository.getSpecialityByCode(
            "PHYSIOTHERAPIST"
        ) { speciality: Speciality? ->
            if (speciality != null) {
                kineSpeciality = speciality
            }
            repository.getSpecialityByCode(
                "MIDWIFE"
            ) { sage_femme: Speciality? ->
                hideLoading()
                if (sage_femme != null) {
                    sage_femmeSpeciality = sage_femme
                }
                    // Both specialities are needed to build the doctor step. For example, if
                    // PHYSIOTHERAPIST is found but MIDWIFE is null on a first attempt, the error
                    // message is shown and the current step stays in place.
                    if (sage_femmeSpeciality != null && kineSpeciality != null) {
                        currentChildFragment = DoctorStepFragment.newInstance(
                            kineSpeciality!!,
                            sage_femmeSpeciality!!, birthday, email, gender, countryCode,
                            phone, firstName, lastName, password, isDoctor, photo
                        )
                        switchChildFragment(currentChildFragment!!)
                    } else {
                        showMessage("Une erreur est survenue lors de la requête.")
                    }
            }
        }
    }

    @Override
    override fun goToMainActivity() {
        // Always passes false as isLogin when leaving sign-up for the main screen.
        mListener!!.goToMainActivity(false)
    }

    interface OnFragmentInteractionListener {
        fun goToLogin()
        fun goToMainActivity(isLogin: Boolean)
        fun goToRecoveryPage()
    }
}
