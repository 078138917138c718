/*
 * Describes an insurance plan read by Gson, mapping label to name, image to logoUrl and
 * f_establishments to the covered hospitals.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class Insurance {

    @SerializedName("id")
    var id : String=""

    @SerializedName("label")
    var name : String=""

    @SerializedName("contact")
    var contact : String=""

    @SerializedName("image")
    var logoUrl : String=""

    @SerializedName("f_establishments")
    var listHospital : List<Hospital> = ArrayList()

    /**
     * Both dates start as the object's creation time unless the JSON supplies these keys.
     */
    @SerializedName("startedAt")
    var startDate: Date? =Date()

    @SerializedName("expiredAt")
    var endDate: Date? =Date()

    var isMyInsurance:Boolean = false

}
