/*
 * Represents one medical record read by Gson: constants, remark, diagnostic, the linked
 * consultation, timestamps, and attached files from f_medical_assets and f_medicalPatientAssets.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName
import java.util.Date

class MedicalFolder {

    var id: String = ""
    @SerializedName("constants")
    var constants: Constants? = null
    @SerializedName("remark")
    var remark: String = ""
    @SerializedName("diagnostic")
    var diagnostic: String = ""
    @SerializedName("consultation")
    var consultation: RdvConsultation? = null
    @SerializedName("f_medical_assets")
    var medicalAsset: MedicalAssets? = null
    @SerializedName("sharedAt")
    var sharedAt: Date? = null
    @SerializedName("createdAt")
    var createdAt: Date? = null
    @SerializedName("updatedAt")
    var updatedAt: Date? = null
    /**
     * Initialized to an empty Patient rather than null, until a value is read into it.
     */
    var patient: Patient = Patient()
    @SerializedName("f_medicalPatientAssets")
    var patientAssets:List<PatientMedicalAssets>? = null
    var canView : Boolean=false
}
