/*
 * Mutable appointment record; nested recipient, healthInfos and location are created per instance,
 * so they are non-null until reassigned.
 */
package kt.data.model.medom

import co.torsaria.medical.data.models.Patient
import kt.data.model.Speciality

class MedomRDV
{
    var id  = ""
    var startTime : String? = null
    var requestStatus = ""
    var recipient = MedomRecipient()
    var patient : Patient? = null
    var f_doctor : Map<String,Any>? = null
    var f_patient : Map<String,Any>? = null
    var f_rdvConsultation : Map<String,Any>? = null
    var f_speciality : Speciality? = null
    var dateRdv = ""
    var startTimeRdv : String? = null
    // Stored as Int, unlike the String countryCode in MedomRecipient.
    var countryCode = 229
    var cost = 0
    var phone = ""
    var rdvActor = ""
    var healthInfos = MedomHealthInfos()
    var placeOfConsultation = "HOME"
    var location = MedomLocation()
}
