/*
 * Describes one file a patient attached and the medical info it belongs to.
 */
package kt.data.model

class PatientMedicalAssets {

    var id: String = ""
    var link: String = ""
    var filename: String = ""
    var caption:String = ""
    var f_medicalInfo:String = ""


}
