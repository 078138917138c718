package kt.data.model

/**
 * A COVID vaccination post; location is "latitude,longitude" and may be empty, as may contact and
 * horaire (the opening hours).
 */
class VaccinePost {
    var name: String = ""
    var location: String = ""
    var contact: String = ""
    var horaire: String = ""
    var departement: String = ""
    var ville: String = ""
}
