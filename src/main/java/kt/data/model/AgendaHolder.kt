/*
 * Adds a date and time window, speciality, hospital and cost to the weekly Agenda. getcost appends
 * the currency, so a cost of 5000 gives "5000 FCFA".
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

open class AgendaHolder : Agenda() {
    var fromDate: String? = ""

    var fromTime: String? = ""
    var toTime: String? = ""

    @SerializedName("f_speciality")
    open var speciality: Speciality? = null
    var cost = 0

    @SerializedName("f_etablishment")
    var hospital: Hospital? = null
    val getcost: String
        get() = "$cost FCFA"
}
