/*
 * Runs a registration step that collects first name, last name, password and a choice between a
 * doctor checkbox and a patient checkbox. On submit the fields are validated in turn. A patient is
 * registered directly through TStepRegisterPresenter. A doctor must first have a photo in
 * RegisterActivity.file, and their data is then passed to the host activity through
 * OnFragmentInteractionListener. The phone number and country code come from the arguments set by
 * newInstance, and a successful registration opens MainActivity and finishes the host.
 */
package co.torsaria.medical.views.register

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import co.torsaria.medical.R
import co.torsaria.medical.data.service.remote.models.RegisterResponse
import co.torsaria.medical.presenters.register.TStepRegisterPresenter
import co.torsaria.medical.utils.CustomTouchListener
import co.torsaria.medical.views.FragmentBase
import co.torsaria.medical.views.login.LoginActivity
import co.torsaria.medical.views.rdv.SpecialityDialogFragment
import co.torsaria.medical.views.validators.NotEmptyValidator
import java.io.File
import kt.data.model.Speciality
import kt.data.model.User
import kt.ui.MainActivity
import kt.util.addValidator
import kt.util.validate

class TStepRegisterFragment: FragmentBase<TStepRegisterPresenter>(), SpecialityDialogFragment.SpecialityDialogFragmentListener,
    TStepRegisterView, CompoundButton.OnCheckedChangeListener, View.OnClickListener {

    /**
     * This is the doctor checkbox: isChecked reports its state, and that state selects the doctor
     * path on submit.
     */
    lateinit var checkbox: CheckBox
    lateinit var control_patient_checkbox: CheckBox

    private var firstname: EditText? = null
    private var lastname: EditText? = null
    private var password: EditText? = null
    private var confirmpassword: EditText? = null
    private var butsignin: Button? = null
    private var tv: TextView? = null
    private var mTextSpec: TextView? = null
    /**
     * Copied from RegisterActivity.file on each submit tap.
     */
    private var photo:File? = null
    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has no
     * arguments, and a missing key yields 0.
     */
    private val number get() = requireArguments().getInt(ARG_NUMBER)
    private val code get() = requireArguments().getInt(ARG_CODE)

    /**
     * Set only in onAttach when the host implements the interface, and cleared in onDetach so no
     * activity reference is held after detaching.
     */
    private var mListener: OnFragmentInteractionListener? = null
    private var intent: Intent? = null

    val isChecked: Boolean
        get() = checkbox.isChecked

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // The presenter is created before the view is inflated and registers its events right
        // away.
        presenter = TStepRegisterPresenter(this,context)
        presenter.registerEvent()

        val view =  inflater.inflate(R.layout.fragment_tstep_register, container, false)
        // Keeps this fragment instance, and with it the presenter and fields, across configuration
        // changes of the host.
        retainInstance = true
        return  view

    }

    public override fun findViews(view: View) {
        firstname = view.findViewById(R.id.signin_name)
        lastname = view.findViewById(R.id.signin_lastname)
        password = view.findViewById(R.id.signin_password)
        confirmpassword = view.findViewById(R.id.confirm_signin_password)
        checkbox = view.findViewById(R.id.control_md)
        control_patient_checkbox = view.findViewById(R.id.control_patient)
        // The change listener does nothing; clicks go to onClick, which keeps the two boxes
        // exclusive.
        checkbox.setOnCheckedChangeListener(this)
        checkbox.setOnClickListener(this)
        control_patient_checkbox.setOnClickListener(this)
        butsignin = view.findViewById(R.id.buttonSignin)
        tv = view.findViewById(R.id.tologin1)

    }

    override fun actionsViews() {
        butsignin!!.setOnClickListener {
            photo = RegisterActivity.file
            // A photo is required only on the doctor path.
            if(photo==null && isChecked){
                Toast.makeText(this.context,"Veuillez définir une photo",Toast.LENGTH_LONG).show()
            }else{
                firstname!!.addValidator(NotEmptyValidator("Veuillez entrer votre prénom"))
                lastname!!.addValidator(NotEmptyValidator("Veuillez entrer votre nom"))
                password!!.addValidator(NotEmptyValidator("Veuillez entrer votre mot de passe"))
                // The nested checks run in order: last name, first name, then the confirmation
                // checked against the password field. They stop at the first failure.
                if(lastname!!.validate()){
                    if(firstname!!.validate()){
                        if(confirmpassword!!.validate(password)){
                            // Doctors are not registered here; their data goes to the host
                            // activity, which must implement OnFragmentInteractionListener for
                            // mListener to be set.
                            if(isChecked){
                                // Trimming drops leading and trailing spaces and control
                                // characters from the password only, so "  pass1\n" is sent as
                                // "pass1"; the names are sent as typed.
                                mListener!!.doctorLastInfo(code,number, firstname!!.text.toString(),lastname!!.text.toString(),password!!.text.toString().trim { it <= ' ' },isChecked,photo)
                            }else{
                                // Patients are registered straight away, and the trailing empty
                                // string and nulls fill the presenter's remaining parameters.
                                presenter.doRegisterApiCall(code,number, firstname!!.text.toString(),lastname!!.text.toString(),password!!.text.toString().trim { it <= ' ' },isChecked,photo,"",null,null)
                            }
                        }
                    }
                }
            }
        }
        // Tapping the login link opens LoginActivity without finishing this screen.
        tv!!.setOnClickListener(CustomTouchListener{
            intent = Intent(activity,LoginActivity::class.java)
            startActivity(intent)
        })
    }

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    }

    override fun onSpecialitySelected(speciality: Speciality) {
    }

    fun unCheck() {
        checkbox.isChecked = false
    }

    /**
     * Implemented by the host activity to receive a doctor's data for the following step.
     */
    interface OnFragmentInteractionListener {
        fun doctorLastInfo(countryCode:Int,phone:Int,firstname:String,lastname:String,password:String,isDoctor:Boolean,photo:File?)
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

    override fun onInfoSend(user: User) {
        Toast.makeText(getContext(),user.toString(),Toast.LENGTH_LONG).show()
    }

    override fun validateFields(): Boolean {
        // The && short-circuits, so fields after the first invalid one are not checked.
        return firstname!!.validate() && lastname!!.validate() && password!!.validate() && confirmpassword!!.validate()
    }

    override fun onSuccessRegistration(value: RegisterResponse) {
        intent = Intent(context, MainActivity::class.java)
        startActivity(intent)
        // Finishing the host means Back from MainActivity does not return to registration.
        activity!!.finish()
    }

    override fun onClick(view: View) {
        // The cast holds because onClick is registered only on the two checkboxes.
        val checked = (view as CheckBox).isChecked
        when (view.getId()) {
            // Checking one box clears the other; unchecking leaves both clear, so neither role may
            // end up selected.
            R.id.control_md -> if (checked) {
                control_patient_checkbox.isChecked = false
            }
            R.id.control_patient -> if (checked) {
                checkbox.isChecked = false
            }
        }
    }

    companion object {
        private const val ARG_NUMBER = "number"
        private const val ARG_CODE = "code"
        /**
         * Stores number and code in the arguments bundle, so they survive recreation and stay
         * readable through the number and code getters.
         */
        fun newInstance(number: Int,code: Int): TStepRegisterFragment {
            val fragment = TStepRegisterFragment()
            fragment.arguments = Bundle().apply {
                putInt(ARG_NUMBER, number)
                putInt(ARG_CODE, code)
            }
            return fragment
        }
    }

}
