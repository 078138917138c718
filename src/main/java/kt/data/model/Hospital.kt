/*
 * Holds one health establishment read by Gson from JSON, where several fields take values from
 * differently named keys, such as name from "ll" and services from "specialities".
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

class Hospital {


    var lat : Double = 0.0

    @SerializedName("long")
    var longitude : Double = 0.0

    var presentation : String? = null

    @SerializedName("id")
    var id : String = ""

    @SerializedName("ll")
    var name : String = ""

    @SerializedName("type")
    var type: String = ""

    @SerializedName("address")
    var address : String = ""

    var email:String = ""

    @SerializedName("contacts")
    var phoneNumber : String = ""

    @SerializedName("specialities")
    var services : List<AgendaHolder> = ArrayList()

    var nb_rdv : String = "00"

    var countDoctor : String = "20"

    var countConsultation : String = "2000"

    /**
     * Only id counts, and case is ignored: ids "H1" and "h1" make two hospitals equal whatever
     * their other fields hold.
     */
    override fun equals(other: Any?): Boolean {
        return if(other is Hospital)
            this.id.equals(other.id, true)
            else false
    }

    override fun hashCode(): Int {
        return id.hashIgnoringCase()
    }

}
