package kt.data.model

/**
 * Holds a patient's measurements as text, each showing "--" until a value is set.
 */
class MedicalConstant {

    var size: String = "--"

    var weight: String = "--"

    var hematology: String = "--"

    var electrophorese :String = "--"

    var glucose : String = "--"

    var imc : String = "--"

}
