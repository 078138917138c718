/*
 * Asks for an email address, checks it for doctor users, and sends the stored user's profile with
 * that email to the repository as a field map. Button clicks go through onClick to validateFields
 * and then sendRequest. The request result hides the loading dialog and, on success, reports 1
 * through the callback, while the later button reports 0. setOnClickListener must be called before
 * any click, because callback is lateinit.
 */
package kt.ui.custom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.widget.AppCompatEditText

import co.torsaria.medical.R

import kt.data.model.User
import kt.data.repository.LoginRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.util.isEmailValid

class EmailFragment : BaseFragment() , View.OnClickListener {
    private lateinit var callback: (Int?) -> Unit
    private lateinit var loading: CustumLoading
    /**
     * The user is read once when the fragment is constructed, and every check and request uses
     * that same object.
     */
    private val mUser: User = getuser()
    private val loginRepository = LoginRepository()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_email, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi(){
        loading = CustumLoading(activity!!)
        view?.findViewById<Button>(R.id.btn_later)?.setOnClickListener(this)
        view?.findViewById<Button>(R.id.btn_validate)?.setOnClickListener(this)
        // Doctor and patient-and-doctor users get no later button, so they can only validate.
        if (mUser.isDoctor() || mUser.isPatientAndDoctor()){
            view!!.findViewById<Button>(R.id.btn_later).visibility = View.GONE
        }


    }

    override fun onClick(v: View?) {
       when(v?.id){
           view?.findViewById<Button>(R.id.btn_later)?.id -> {
               callback.invoke(0)
           }

           view?.findViewById<Button>(R.id.btn_validate)?.id -> {
               if (validateFields()){
                   sendRequest()
               }
           }
       }
   }

    /**
     * Returns this so the call can be chained right after construction.
     */
    fun  setOnClickListener(cb: (Int?) -> Unit): EmailFragment {
        callback = cb
        return this
    }

    private fun validateFields():Boolean{
        // Only these users must give a valid email; for everyone else validation passes, even with
        // an empty field.
        if (mUser.isDoctor() || mUser.isPatientAndDoctor()){
            if (view!!.findViewById<AppCompatEditText>(R.id.edit_mail_dialog).text.toString().isEmpty() || !view!!.findViewById<AppCompatEditText>(R.id.edit_mail_dialog).text.toString().trim().isEmailValid()){
                showToast("Veuillez entrer un mail valide !", Gravity.CENTER)
                return false
            }
        }
        mUser.isPatient()
        return true
    }

    private fun  sendRequest(){
        val map = HashMap<String, String>()
        // A null field here is left out of the request.
        mUser.lastName?.let { map["lastName"] = it }
        mUser.firstName?.let { map["firstName"] = it }
        map["email"] = view!!.findViewById<AppCompatEditText>(R.id.edit_mail_dialog).text.toString()
        mUser.address?.let { map["address"] = it }
        mUser.birthday?.let { map["birthDay"] = it }
        mUser.gender?.let { map["gender"] = it }
        mUser.profession?.let { map["profession"] = it }
        // Unlike the fields above, speciality is always added; a null speciality or id becomes the
        // text "null".
        map["speciality"] = mUser.speciality?.id.toString()

        loading.showLoading("Traitement en cours")
        loginRepository.updateUser(map, mUser.isDoctor(), ""){isSuccess->
            if (isSuccess){
                loading.hideLoading()
                // The callback runs on whatever thread updateUser reports on, while the toasts are
                // posted to the UI thread.
                callback.invoke(1)
                activity?.runOnUiThread {
                showToast("Profil mis à jour avec succès.", Gravity.CENTER)  }

            }else{
                loading.hideLoading()
                activity?.runOnUiThread {showToast("Echec de mise à jour du profil.", Gravity.CENTER)}
            }
        }
    }



}
