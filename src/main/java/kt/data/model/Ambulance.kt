/*
 * Plain holder for an ambulance service's id, name, address, phone number and logo, all empty by
 * default.
 */
package kt.data.model

class Ambulance {
    var id = ""

    var name = ""

    var address = ""

    var phoneNumber = ""

    var logo = ""

}
