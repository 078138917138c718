/*
 * A plain record of a payment. Text fields start empty, numbers at zero, and dates and the
 * nullable fields at null until set.
 */
package kt.data.network.model

import java.util.Date

/**
 * One payment of the patient, as listed by the server.
 */
class UserPayment {
    var id: String = ""
    /**
     * The appointment's date, kept apart from paymentDate, which is when the payment was made.
     */
    var dateRdv: Date? = null
    var paymentDate: Date? = null
    var paymentCode: String = ""
    var paymentMode: String = ""
    var amount: Int = 0
    var mobileNetwork: String = ""
    var numberPhone: String = ""
    var f_etablishment: String? = null
    var f_rdvconsultation: String? = null
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var cost: Int = 0
    var paymentType: String? = null
    var transactionId: String? = null
    var f_referent: String? = null
    var f_patient: String? = null
}
