/*
 * An appointment record that Gson reads and writes through the SerializedName keys. It is shown in
 * the flexible calendar as an Event and passed between Android components as a Parcelable.
 * Parcelling writes one marker int. createFromParcel reads that int and returns a fresh instance
 * with default values, so no field survives a parcel round trip. Two instances are the same
 * appointment when their ids match ignoring case, and equals and hashCode both follow that rule.
 */
package kt.data.model

import android.os.Parcel
import android.os.Parcelable
import co.torsaria.medical.data.models.Other
import co.torsaria.medical.data.models.Payment
import com.google.gson.annotations.SerializedName
import com.p_v.flexiblecalendar.entity.Event
import java.util.Date

class RdvConsultation() :Event, Parcelable {

    /**
     * Gson accepts either "f_doctor" or "doctor" when reading, and writes "f_doctor".
     */
    @SerializedName("f_doctor", alternate = ["doctor"])
    var doctor: Doctor? = null
    var firstName: String = ""
    var lastName: String = ""

    @SerializedName("cost")
    var cost = 0
    var paymentCode:String? = null

    @SerializedName("dateRdv")
    var date: Date? = null

    @SerializedName("startTimeRdv")
    var startTime: Date? = null
    @SerializedName("endTimeRdv")
    var endTime: Date? = null

    /**
     * Starts as an empty Hospital, which lets hospitalName read hospital.name without a null
     * check.
     */
    @SerializedName("f_etablishment", alternate = ["hospital"])
    var hospital: Hospital= Hospital()

    @SerializedName("f_speciality", alternate = ["speciality"])
    var speciality: Speciality? = null

    var type: String? = null
    var payStatus:String? = null
    var medicalactID: String? = null
    var transactionId: String? = null
    var validationCode: String? = null
    var countryCode: String? = ""
    var phone: String? = ""
    var rdvActor: String? =null
    var rdvType: String? = null
    var status: String? = null
    val doctorName: String?
        get() = doctor?.name
    val hospitalName: String?
        get() = hospital.name
    /**
     * Every consultation reports color 0, so the calendar gets no per-event color from here.
     */
    override fun getColor(): Int {
        return 0
    }
    var payment:Payment?=null
    var paymentURL:String?=null
    var id: String = ""
    var recipient: Other? =null
    var updatedAt:String?= null

    /**
     * These statuses are plain vals, not const, so Java code reaches them through Companion
     * getters.
     */
    companion object{
        val PENDING="PENDING"
        val PAID="PAID"
        val FAILED="FAILED"
        @JvmField
        val CREATOR: Parcelable.Creator<RdvConsultation> = object : Parcelable.Creator<RdvConsultation> {
            override fun createFromParcel(parcel: Parcel): RdvConsultation {
                // Consumes the marker so the parcel's position stays aligned for later reads. The
                // result has only default values.
                parcel.readInt()
                return RdvConsultation()
            }
            override fun newArray(size: Int): Array<RdvConsultation?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Only the type is kept; the other arguments are not stored.
    constructor(date: String,month: String,
                year: String, type: String , doctorName: String,time:String, hospital: String
    ) : this()  {
        this.type=type
    }

    // The arguments are not stored.
    constructor(endTime: Date, hospital: Hospital,doctor: Doctor,firstName: String,lastName:String) : this()

    /**
     * The ids are compared ignoring case, so "AB12" equals "ab12". Two fresh instances both have
     * an empty id, so they are equal.
     */
    override fun equals(other: Any?): Boolean {
        return when(other){
            is RdvConsultation->{
                return other.id.equals(this.id, true)
            }
            else->false
        }
    }

    /**
     * This must agree with equals, which ignores case. A case-sensitive hash would put "AB12" and
     * "ab12" in different HashSet buckets.
     */
    override fun hashCode(): Int {
        return id.hashIgnoringCase()
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    // Only a presence marker is parcelled; no fields are written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }
}
