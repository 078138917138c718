package kt.data.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import kt.data.model.User
import kt.helpers.fromLoginResponseToUserModel
import kt.helpers.fromRegisterResponseToUserModel
import kt.util.apiService
import kt.util.preferencesHelper

/**
 * Sign-in, sign-up and profile calls. The signed-in user is kept in preferencesHelper.user.
 */
class LoginRepository {

    interface UserDao

    interface PatientDao

    /**
     * The stored user, or null when nobody is signed in.
     */
    val loggedUser: LiveData<User?>
        get() = MutableLiveData(preferencesHelper.user)

    /**
     * cb gets true and 200 once the user is stored; otherwise false and the HTTP status (500 for
     * a wrong password), or 404 when the server could not be reached.
     */
    fun loginByPhone(countryCode: Int, phone: String, pass: String, cb: (Boolean, Int) -> Unit) {
        val data = hashMapOf("countryCode" to countryCode.toString(), "phone" to phone, "password" to pass)
        apiService.loginByPhone(data).send { response, error ->
            if (error == null) {
                storeUser(fromLoginResponseToUserModel(response!!.body()!!))
                cb(true, response.code())
            } else {
                cb(false, response?.code() ?: 404)
            }
        }
    }

    /**
     * Registers a doctor or a patient and stores the new user. No request takes a photo, so
     * photoPath is not sent.
     */
    fun createUserPhoto(map: HashMap<String, String>, isDoctor: Boolean, photoPath: String, cb: (Boolean) -> Unit) {
        val call = if (isDoctor) apiService.createDoctor(map) else apiService.createPatient(map)
        call.send { response, error ->
            if (error == null) storeUser(fromRegisterResponseToUserModel(response!!.body()!!))
            cb(error == null)
        }
    }

    /**
     * cb gets "ok" once the password is changed, "0" when the number is unknown (404) and "-1"
     * on any other failure.
     */
    fun resetPassword(countryCode: Int, phone: Long, password: String, cb: (String) -> Unit) {
        val data = hashMapOf("countryCode" to countryCode.toString(), "phone" to phone.toString(), "password" to password)
        apiService.resetPassword(data).send { response, error ->
            cb(
                when {
                    error == null -> "ok"
                    response?.code() == 404 -> "0"
                    else -> "-1"
                }
            )
        }
    }

    /**
     * Texts a code to the number of an existing account. cb gets the code's bcrypt hash, "500"
     * when the number has no account, or "false" when the server could not be reached, with the
     * HTTP status (null when no answer came).
     */
    fun verifyPhoneNumber(user: User, cb: (code: String, responseCode: Any?) -> Unit) {
        checkUserAlreadyExists(user) { exists ->
            when (exists) {
                null -> cb("false", null)
                false -> cb("500", 404)
                true -> requestCode(user) { hash -> if (hash != null) cb(hash, 200) else cb("false", null) }
            }
        }
    }

    /**
     * cb gets whether the user's number already has an account, or null when the server could not
     * tell.
     */
    fun checkUserAlreadyExists(user: User, cb: (Boolean?) -> Unit) {
        apiService.checkUserAlreadyExists("${user.countryCode}${user.phone}").send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }

    /**
     * Asks the server to text a code to the user's number. cb gets the code's bcrypt hash, or null.
     */
    fun requestCode(user: User, cb: (String?) -> Unit) {
        apiService.requestCode(user.phone, user.countryCode).send { response, error ->
            cb(if (error == null) response!!.body()?.get("code") else null)
        }
    }

    fun updateEmail(data: HashMap<String, String>, cb: (Boolean) -> Unit) {
        apiService.updateEmail(data).send { _, error ->
            if (error == null) keepProfile(data)
            cb(error == null)
        }
    }

    /**
     * Updates the person's profile fields; null values are left out. The same request serves
     * doctors and patients and takes no photo, so isDoctor and photoPath are not sent.
     */
    fun updateUser(data: Map<String, Any?>, isDoctor: Boolean, photoPath: String = "", cb: (Boolean) -> Unit) {
        val fields = data.filterValues { it != null }.mapValues { it.value.toString() }
        apiService.updateEmail(fields).send { _, error ->
            if (error == null) keepProfile(fields)
            cb(error == null)
        }
    }

    /**
     * Puts the profile fields the backend accepted on the stored user, so the app sees them too.
     */
    private fun keepProfile(fields: Map<String, String>) {
        val user = preferencesHelper.user ?: return
        fields["firstName"]?.let { user.firstName = it }
        fields["lastName"]?.let { user.lastName = it }
        fields["email"]?.let { user.email = it }
        fields["address"]?.let { user.address = it }
        fields["birthDay"]?.let { user.birthday = it }
        fields["gender"]?.let { user.gender = it }
        fields["profession"]?.let { user.profession = it }
        fields["referrer_code"]?.let { user.referrerCode = it }
        preferencesHelper.user = user
    }

    /**
     * A user holding a doctor account works as a doctor; any other as a patient.
     */
    private fun storeUser(user: User) {
        user.currentAccount = if (user.isDoctor()) "DOCTOR" else "PATIENT"
        preferencesHelper.user = user
    }
}
