/*
 * A request with its patient details, filled from the server's list.
 */
package kt.data

/**
 * A request for an ICA appointment, as the server lists it. Dates are "yyyy-MM-dd" text.
 */
class IcaRequest {
    /**
     * Empty until filled, unlike most other fields, which stay null.
     */
    var id: String = ""
    var image: String? = null
    var createdAt: String? = null
    var updatedAt: String? = null
    var gender: String? = null
    var folderNumber: Int? = null
    /**
     * Defaults to false when no value is set. isNewPatient below stays null instead.
     */
    var isInsured: Boolean = false
    var originOfThePatient: String? = null
    var emergencyPersonName: String? = null
    var emergencyPersonContact: String? = null
    var firstName: String? = null
    var lastName: String? = null
    var birthDay: String? = null
    var birthVenue: String? = null
    var nationality: String? = null
    var ethnicity: String? = null
    var phone: String? = null
    var phoneCountryCode: String? = null
    var email: String? = null
    var fatherName: String? = null
    var motherName: String? = null
    var profession: String? = null
    /**
     * The first, second and third appointment dates, each "yyyy-MM-dd" text or null.
     */
    var firstRdvDate: String? = null
    var secondRdvDate: String? = null
    var thirdRdvDate: String? = null
    var isNewPatient: Boolean? = null
    var insurance: String? = null
}
