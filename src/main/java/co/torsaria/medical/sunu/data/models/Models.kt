package co.torsaria.medical.sunu.data.models

import com.google.firebase.firestore.GeoPoint

import java.util.Date

/**
 * A claim declared for an insured: when, with which doctor, in which hospital.
 */
class ClaimsReporting {
    var id: String = ""
    var date: Date? = null
    var doctorName: String = ""
    var hospitalName: String = ""
    var insuredName: String = ""
}

/**
 * An indemnity paid to an insured for a claim.
 */
class Indemnity {
    var id: String = ""
    var amount: Int = 0
    var paymentDate: Date? = null
    var sinistreDate: Date? = null
    var reason: String = ""
    var policyNumber: String = ""
}

/**
 * A premium of an insured for the period start..end, and whether it is paid.
 */
class InsuredPremium {
    var id: String = ""
    var start: Date? = null
    var end: Date? = null
    var createdAt: Date? = null
    var fees: Int = 0
    var paid: Boolean = false
}

/**
 * A partner hospital of the insurance.
 */
class SunuHospital {
    var name: String? = null
    var address: String? = null
    var coordinates: GeoPoint = GeoPoint(0.0, 0.0)
    var contact: String = ""
}

/**
 * The insurance's contact details and opening hours, and the subscription fees.
 */
class PlatformConfig {
    var startDay: String? = null
    var endDay: String? = null
    var startHour: String? = null
    var endHour: String? = null
    var email: String? = null
    var contact: String? = null
    var fees: Int = 0
}

/**
 * A person covered by a subscription of the user. path is where the server keeps it.
 */
class Insured {
    var id: String = ""
    var path: String = ""
    var firstName: String = ""
    var lastName: String = ""
    var matricule: String = ""
    var policyNumber: String = ""
    var status: String = ""
    var submission: String = ""

    val fullName: String
        get() = "$firstName $lastName"
}

/**
 * A subscription request: the insured's identity, the beneficiary, the sports practised, and the
 * insurer's answer (status PENDING, VALIDATED or REJECTED, with a reason when rejected).
 */
class Submission {
    var id: String = ""
    var insured: String = ""
    var status: String = ""
    var rejectReason: String = ""
    var createdAt: Date? = null
    var updatedAt: Date? = null
    var firstName: String = ""
    var lastName: String = ""
    var birthday: String = ""
    var birthplace: String = ""
    var cniNumber: String = ""
    var height: String = ""
    var weight: String = ""
    var beneficiary: String = ""
    var practisesSport: Boolean = false
    var sportFrequency: String = "OCCASIONALLY"
    var sports: ArrayList<String> = arrayListOf()

    val fullName: String
        get() = "$firstName $lastName"
}
