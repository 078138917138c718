/*
 * Models a doctor read from JSON through Gson, with SerializedName mapping the keys and property
 * initializers supplying defaults. Custom getters normalize display text: firstName gets an
 * uppercase first letter, lastName is fully uppercased, and name is rebuilt from both when both
 * are present. Helper methods walk doctorHospitals to build a joined name string and a French
 * count label. isKineOrMidWife classifies the speciality by its name prefix. Equality depends only
 * on id, compared ignoring case.
 */
package kt.data.model

import co.torsaria.medical.R
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes
import co.torsaria.medical.data.models.DoctorHospital
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Locale

class Doctor() {

    var email: String? = null
    var favorite = false
    var id: String = ""
        get() = field

    @SerializedName("hospitals")
    var doctorHospitals: List<DoctorHospital> = ArrayList()

    @SerializedName("agendaHospitals")
    var hospitals: List<AgendaDoctorHospitalRes> = ArrayList()

    var city: String? = null
    var specialityId: String = ""
        get() = field

    @SerializedName("doctorIs")
    var doctorIs: List<String>? = null

    @SerializedName("avatar")
    var imageUrl: String = ""
        get() = field

    @SerializedName("showInfo")
    var showInfo: Boolean = false

    @SerializedName("independant")
    var independant: Boolean? = null

    @SerializedName("can")
    var canChat: Boolean? = null

    @SerializedName("code")
    var shareCode: String? = null

    @SerializedName("orderNmuber")
    var orderNmuber: String? = null

    @SerializedName("ifu")
    var ifu:String?=""

    var name: String? = null
        get() {
            // Composes from the normalized getters, so "marc" and "roy" yield "Marc ROY"; if
            // either part is empty, the stored name set by the constructors is returned instead.
            return if (!firstName.isNullOrEmpty() && lastName.isNotEmpty()) {
                "$firstName $lastName"
            } else {
                field
            }
        }

    @SerializedName("firstName")
    var firstName: String? = ""
        get() {
            // Null or empty values come back unchanged, which also keeps the it[0] access below
            // from failing on an empty string.
            if (field.isNullOrEmpty()) return field
            val first = field?.let { Character.toUpperCase(it[0]) }
            val rest = field?.drop(1)
            return "$first$rest"
        }

    /**
     * The getter uppercases with the default locale on every read, so the stored value keeps its
     * original case.
     */
    @SerializedName("lastName")
    var lastName: String = ""
        get() = field.toUpperCase(Locale.getDefault())

    fun getHospitals(id: Int): DoctorHospital {
        // Plain index into doctorHospitals; an index outside 0 until size throws.
        return doctorHospitals!![id]
    }

    var phoneNumber: String? = null
    var accountType: String = ""
        get() = field

    @SerializedName("f_speciality")
    var speciality: Speciality? = null

    @SerializedName("f_person")
    var person: Person? = null

    var active: Boolean = false

    /**
     * Defaults to the generic user icon until a constructor supplies another.
     */
    var iconId: Int = R.drawable.ic_user

    constructor(name: String, speciality: Speciality, iconId: Int) : this() {
        this.name = name
        this.speciality = speciality
        this.iconId = iconId
    }

    constructor(name: String, speciality: Speciality, hospital: String, iconId: Int) : this() {
        this.name = name
        this.speciality = speciality
        this.hospital = hospital
        this.iconId = iconId
    }

    var hospital: String? = null
        get() {
            return "Hôpital"
        }

    fun getHospitalName(): String {
        var str = ""
        for (i in 0 until doctorHospitals.size) {
            // Each name is followed by a space, so two hospitals produce "A B " with a trailing
            // space, and an empty list produces "".
            str += getHospitals(i).name + " "
        }
        return str
    }

    fun getHospitalCount(): String {
        if (doctorHospitals.isEmpty()) {
            return ""
        }
        // An empty list gives "", one hospital gives "1 hôpital", and three give "3 hôpitaux".
        return if (doctorHospitals.size == 1) "1 hôpital" else "${doctorHospitals.size} hôpitaux"
    }

    fun getFullName(): String {
        // lastName is already uppercase from its getter and firstName is already capitalized, so
        // "marc" and "roy" become "Dr ROY Marc".
        return "Dr ${lastName.toUpperCase(Locale.getDefault())} ${firstName}"
    }

    fun isKineOrMidWife(): Boolean {
        when {
            // Matches the "kin" prefix after lowercasing; a null speciality or name skips this
            // branch.
            speciality != null && speciality!!.name != null -> {
                if (speciality!!.name!!.toLowerCase(Locale.ROOT).startsWith("kin")) return true
            }
        }
        // Otherwise true only for a name starting with "sage"; any null along the chain gives
        // false.
        return speciality?.name?.toLowerCase(Locale.ROOT)?.startsWith("sage") == true
    }

    override fun equals(other: Any?): Boolean {
        if (other is Doctor) {
            // Only id is compared, ignoring case, so "AB1" and "ab1" are equal even if every other
            // field differs.
            return id.equals(other.id, true)
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashIgnoringCase()
    }
}
