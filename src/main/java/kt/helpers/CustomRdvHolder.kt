/*
 * Mutable holder for appointment booking data: recipient, prices, discount state, date and time
 * strings, IDs, payment and phone. Every field starts empty or zero, except ismtnonly, which
 * starts true.
 */
package kt.helpers

import co.torsaria.medical.data.models.Other
import co.torsaria.medical.data.models.Payment

open class CustomRdvHolder {
    var recipient: Other? = null
    var cost: Int = 0
    var costWithDiscount: Int = 0
    var ismtnonly: Boolean = true
    var isDiscounted: Boolean = false
    var f_discount: String = ""
    var dateRdv: String = ""
    var doctorID: String = ""
    var hospitalID: String = ""
    var patientID: String = ""
    var specialityID: String = ""
    var startTime: String = ""
    var endTime: String = ""
    var rdvActor: String = ""

    var payment: Payment = Payment()
    var phone: Long = 0L
    var countryCode = 0
}
