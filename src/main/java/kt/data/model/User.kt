/*
 * A user account that counts as a patient, a doctor or both, depending on which of patient and
 * doctor is non-null. The speciality and avatar getters read through doctor. The name and phone
 * getters build display strings from the plain fields.
 */
package kt.data.model

import java.util.Locale

class User() {

    var doctor:Doctor? =null
    var patient:Patient? = null
    var civility:String= ""
    var personType:String= ""
    /**
     * Uses only lastName, so lastName "Doe" gives "Dr Doe !".
     */
    val doctorName: String?
        get() = "Dr " + lastName+ " !"
    /**
     * Reads come only from doctor. A value assigned here stays in the backing field but is not
     * returned.
     */
    var speciality: Speciality? = null
        get(){
            return if (doctor!=null) doctor!!.speciality
            else null
        }
    var id:String = ""
        get() = field
        set(value) {
            field = value
        }

    var firstName: String = ""
    var lastName: String = ""
    var countryCode: Int = 0
    var phone: Long = 0
    var tokenWallet: String = ""
    var token: String = ""

    var birthday: String = ""

    var orderNumber: String = ""

    var gender: String = ""
    // A doctor's image takes precedence over the stored avatar.
    var avatar: String? = ""
        get() = if (doctor !=null){
            // With a doctor, this can still be null when imageUrl is null. The empty-string
            // fallback applies only when there is no doctor.
            doctor?.imageUrl
        }else field?:""

    var email: String = ""
    var address: String = ""
    var countryInfos : CountryInfos= CountryInfos()
    var profession: String= ""
    var currentAccount: String= ""
    var number: String= ""
    var code: Int = 0
    var encryptedPassword: String = ""

    var referrerCode: String? =null

    /**
     * name, currency and continent have no setter, so Kotlin code cannot assign them; only phone
     * is writable.
     */
    inner class CountryInfos {
        val name: String? = null
        val currency: String? = null
        val continent: String? = null
        var phone: String? = null
    }

    fun isValideDoctor():Boolean{
        // The trim predicate drops spaces and control characters, so an order number of "  "
        // counts as absent.
        return orderNumber.trim { it <= ' ' }.isNotEmpty()
    }

    /**
     * Joins a plus sign and both numbers, so countryCode 221 and phone 771234567 give
     * "+221771234567".
     */
    val fullPhoneNumber:String
        get() = "+" + countryCode + phone

    val fullName: String?
        get() = if (firstName.isNotEmpty()) {
            lastName.uppercase(Locale.getDefault()) + " " + firstName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        } else{
            lastName.uppercase(Locale.getDefault()) + " " + firstName
        }

    fun isPatient(): Boolean{
        return this.patient!=null
    }

    fun isDoctor(): Boolean{
        return this.doctor!=null
    }

    fun isPatientAndDoctor(): Boolean{
        return this.patient!=null && this.doctor!=null
    }
}
