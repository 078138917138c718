/*
 * A medical speciality that Gson maps from "label" to name and from "icon" to iconId. Each
 * constructor fills a different subset of fields. Equality uses only id, ignoring case.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

class Speciality {
    /**
     * id and iconId are non-null and have no initializer, so every constructor must assign both.
     */
    var id: String
    @SerializedName("label")
    var name: String? = null
    @SerializedName("icon")
    var iconId: String
    var colorid = 0
    var nbHospital = 0
    var montant: String? = null

    constructor() {
        id = ""
        iconId = ""
    }

    constructor(name: String, colorid: Int, nbHospital: Int) {
        id = ""
        iconId = ""
        this.name = name
        this.colorid = colorid
        this.nbHospital = nbHospital
    }

    constructor(name: String, montant: String, colorid: Int) {
        id = ""
        iconId = ""
        this.montant = montant
        this.name = name
        this.colorid = colorid
    }

    constructor(map: Map<String, String>) {
        id = ""
        iconId = ""
        // A missing key gives the text "null", not Kotlin null. For example, a map without "icon"
        // leaves iconId as "null".
        id = map["id"].toString()
        name = map["label"].toString()
        iconId = map["icon"].toString()
    }

    /**
     * montant stays null, and colorid and nbHospital stay 0.
     */
    constructor(name: String, id: String) {
        iconId = ""
        this.id = id
        this.name = name
    }

    constructor(montant: String, name: String, id: String, nbHospital: Int, colorid: Int) {
        iconId = ""
        this.montant = montant
        this.name = name
        this.id = id
        this.nbHospital = nbHospital
        this.colorid = colorid
    }

    /**
     * Only id counts, ignoring case. Name, icon and amounts play no part.
     */
    override fun equals(other: Any?): Boolean {
        if (other is Speciality){
            return other.id.equals(this.id, true)
        }
        return false
    }

    override fun hashCode(): Int {
        return id.hashIgnoringCase()
    }

    /**
     * Only id is set here; name stays null.
     */
    constructor(id: String) {
        iconId = ""

        this.id = id
    }
}
