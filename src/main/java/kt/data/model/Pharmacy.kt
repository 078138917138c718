/*
 * Describes a pharmacy with address, contact, opening and on-call schedules, and accepted
 * insurances.
 */
package kt.data.model

class Pharmacy {

    var id : String=""

    var name : String=""

    var address : String=""

    var phoneNumber: String=""

    var schedule : String=""

    var onCallSchedule : String=""

    /**
     * Coordinates are strings defaulting to "0.0", so they must be parsed before numeric use.
     */
    var latitude : String= "0.0"

    var longitude : String= "0.0"

    var city : String=""

    var neighborhood : String=""

    var isOnCallPharmacy :Boolean= false

    var listInsurance :List<Insurance> = ArrayList()
}
