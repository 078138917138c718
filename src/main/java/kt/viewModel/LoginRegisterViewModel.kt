/*
 * Collects the sign-up, password-reset and phone-login calls for the registration screens and
 * passes each one to a single LoginRepository instance. Results come back through lambdas supplied
 * by the caller rather than through LiveData. createUser flattens the form into a string map and
 * always goes through the repository's photo call, whether or not a file path is given. Fields
 * such as user, code and phoneNumber hold state shared between the child fragments, and
 * getLoggedUser refreshes user from the repository's logged-in value.
 */
package kt.viewModel

import androidx.fragment.app.Fragment

import java.io.File
import java.util.HashMap

import kt.data.model.Speciality
import kt.data.model.User
import kt.data.repository.LoginRepository
import kt.framework.BaseViewModel
import kt.ui.fragment.register.LoginRegisterCallbacks

class LoginRegisterViewModel : BaseViewModel() {

    enum class TYPEACCOUNT { LITE,  PRO, BUSINESS}

    var currentChildFragment: Fragment? = null

    var code: String = ""
    var user: User = User()

    private var mLoginRegisterCallBacks: LoginRegisterCallbacks? = null

    var phoneNumber: String = ""
    private val loginRepository = LoginRepository()

    fun createUser(
        birthDay: String, email: String, gender: String, civility: String, countryCode: Int, phone: Long,
        firstName: String, lastName: String, password: String, isDoctor: Boolean, photo: File? = null, orderNum: String = "",
        selectedSpeciality : Speciality?, type : TYPEACCOUNT = TYPEACCOUNT.LITE, callback: (Boolean) -> Unit) {

        // Every value is sent as a string, so countryCode and phone go through toString; for
        // example, phone 612345678 becomes "612345678".
        val mapForRequest = HashMap<String, String>()
        mapForRequest["civility"] = civility
        mapForRequest["countryCode"] = countryCode.toString()
        mapForRequest["firstName"] = firstName
        mapForRequest["lastName"] = lastName
        mapForRequest["phone"] = phone.toString()
        mapForRequest["password"] = password
        mapForRequest["email"] = email
        mapForRequest["birthDay"] = birthDay
        mapForRequest["gender"] = gender


        // Doctor accounts add two more keys, and a doctor registration requires a non-null
        // selectedSpeciality, because the !! throws when it or its id is null.
        if (isDoctor) {
            mapForRequest["orderNumber"] = orderNum
            mapForRequest["speciality"] = selectedSpeciality?.id!!
        }

        println("MAP FOR REGISTER: ${mapForRequest.keys}")

        // Without a photo the same repository call is made with an empty path, so both branches
        // share one request flow and one callback.
        if (photo != null) {
            loginRepository.createUserPhoto(mapForRequest, isDoctor, photo.absolutePath) {
                callback(it)
            }
        } else
        loginRepository.createUserPhoto(mapForRequest, isDoctor, "") {callback(it)}
    }

    // Maps the repository's status string to 1 (ok), 0 or -1
    fun resetPassword(countryCode: Int, phone: Long, password: String, callback: (Int) -> Unit) {
        loginRepository.resetPassword(countryCode, phone, password) {
            when {
                it.equals("ok", true) -> callback(1)
                it.equals("0", true) -> callback(0)
                it.equals("-1", true) -> callback(-1)
            }
        }
    }

    fun setLoginRegisterCallback(loginRegisterCallBacks: LoginRegisterCallbacks) {
        mLoginRegisterCallBacks = loginRegisterCallBacks
    }

    fun loginByPhone(countryCode: Int, phone: String, pass: String, callback: (Boolean, Int) -> Unit) {
        loginRepository.loginByPhone(countryCode, phone, pass) { connected: Boolean, pin: Int ->
            if (connected) {
                callback(true, pin)
            } else {
                callback(false, pin)
            }
        }
    }

    /**
     * Copies the repository's current logged-in value into user and returns true; it returns false
     * and leaves user unchanged when no value is set.
     */
    fun getLoggedUser(): Boolean {
        if (loginRepository.loggedUser.value != null) {
            user = loginRepository.loggedUser.value!!
            return true
        }
        return false
    }

    fun getPhoneNUmber(): String {
        return phoneNumber
    }

}
