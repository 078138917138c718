/*
 * Agenda holder whose f_doctor value is read as a Doctor object, not a string.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

class AgendaDoctorAvailable : AgendaHolder() {
    @SerializedName("f_doctor")
    var doctor: Doctor? = null
}
