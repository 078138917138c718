/*
 * Person receiving care; type defaults to "ME" and age to 0.
 */
package kt.data.model.medom

class MedomRecipient
{
    var firstName = ""
    var lastName = ""
    var gender = ""
    var age = 0
    var countryCode = ""
    var phone = ""
    var profession = ""
    var type = "ME"
}
