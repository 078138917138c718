/*
 * Agenda entry for one doctor, adding a Gson-mapped id, the doctor as a string, and optional break
 * and validation fields.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

class AgendaDoctor : AgendaHolder() {
    @SerializedName("id")
    var id = ""

    @SerializedName("f_doctor")
    var doctor = ""
    var breakEndTime: String? = null
    var breakStartTime: String? = null
    var breakReason: String? = null
    var validate: String? = null
}
