/*
 * Groups image links and their detailed records for one medical info and consultation.
 */
package kt.data.model

class MedicalAssets {

    var images: ArrayList<String>? = null

    var id : String = ""

    var f_medical_infos :String =""

    var f_rdv_consultation :String =""

    var imagesInfo:List<MedicalNewAssets>? = ArrayList()

}
