/*
 * Splits a time string such as "08:30" on its colon into hour "08" and minute "30".
 */
package kt.data.model

/**
 * Model Hours.
 */

class Hour (hour: String) {

    var value : String? = hour

    fun getHour() :String {
        return value!!.split(":")[0]
    }

    fun getMinute() :String{
        return value!!.split(":")[1]
    }
}
