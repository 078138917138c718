/*
 * Holds one time range of a weekday, read by Gson with start and end times and lists of times.
 * Equality compares only weekDay, so two entries for the same weekday count as equal in contains
 * or indexOf.
 */
package kt.data.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class AgendaDay() : Serializable {
    var day: Int = 0
    var id: String = ""

    @SerializedName("startAt")
    var startAt: String = ""

    @SerializedName("endAt")
    var endAt: String = ""

    @SerializedName("availableTimes")
    var availableTimes = ArrayList<String>()

    var availabilityTimes = ArrayList<String>()

    var weekDay: String = ""

    constructor(weekDay: String) : this() {
        this.weekDay = weekDay
    }

    override fun equals(obj: Any?): Boolean {
        if (obj is AgendaDay) {
            val agenda = obj as AgendaDay?
            return this.weekDay.equals(agenda?.weekDay)
        }
        return false
    }

    /**
     * Sets weekDay and returns this same object, so the call can be chained.
     */
    fun weekDay(weekDay: String): AgendaDay {
        this.weekDay = weekDay
        return this
    }

}
