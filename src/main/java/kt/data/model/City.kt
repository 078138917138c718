/*
 * Pairs a city name with the strings mapped from the JSON key "list", which starts empty and is
 * nullable.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

class City {
    var city: String = ""

    @SerializedName("list")
    var list: ArrayList<String>? = ArrayList()

}
