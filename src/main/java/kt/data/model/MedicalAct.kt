package kt.data.model

/**
 * A medical act that can be booked instead of a consultation.
 */
class MedicalAct {
    var id: String = ""
    var price: Int = 0
    var name: String = ""
}
