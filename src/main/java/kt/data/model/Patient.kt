/*
 * Holds a patient's identity, help numbers, images, measurements and allergies; constants and
 * allergy are private and nullable, but their getters substitute a fresh default, so readers never
 * get null.
 */
package kt.data.model

/**
 * Model Patient.
 */

class Patient {

    var id : String=""

    var createdAt : String=""

    var updatedAt : String=""

    var f_person : String=""

    var lastName : String=""

    var firstName : String=""

    var restOfDiscountedRdv :Int? =null

    var helpNumber: String= ""

    var helpNumber1: String= ""

    var healthBookImages :ArrayList<HealthBookImage>? = ArrayList()

    private var constants : MedicalConstant? = MedicalConstant()

    public fun getConstants() : MedicalConstant { return constants?:MedicalConstant() }

    public fun setConstants(medicalConstant: MedicalConstant?){ constants=medicalConstant }

    private var  allergy: ArrayList<String>? = ArrayList()

    /**
     * When allergy is null the returned list is new and not stored, so items added to it are not
     * kept.
     */
    public fun getAllergy() :ArrayList<String>{
        return allergy?: ArrayList()
    }

    public fun setAllergy(mAllergy :ArrayList<String>? ) {
        allergy=mAllergy
    }

}
