package kt.data.model

import kt.util.DRUGKINDFREQUENCY
import java.util.Date
import java.util.UUID

class DrugReminder() {
    /**
     * Each new instance gets a fresh random UUID, so two reminders built separately never share an
     * id.
     */
    var id =UUID.randomUUID().toString()
    var userId: String = ""
    var drugName: String? = null
    var drugPicture: String? = null
    var listHourTaking: List<Date>? = null
    var listNextHourTaking: List<Date>? = null
    var timeCurrentDay =0
    var startXHour :Date? = null
    var kindTakeFrequency : DRUGKINDFREQUENCY? = null

    /**
     * Every x Hour
     */
    var everyXHour =0

    /**
     * Every X day
     */
    var everyXDay=0

    /**
     * times a day
     */
    var xTimeAday =0
    /**
     * Remind x time during a duration
     */
    var timeRemindXDay : Date? = null

    /**
     * How much a time take x Day ?
     */
    var drugTakeDuration =0

    /**
     * Times in a day take x
     */
    var dayFreq =0

    /**
     * Quantity by day take X
     */
    var listQuantity: List<String>? = null//in day
    /**
     * The quantity is held as a string and defaults to "1".
     */
    var quantityX="1"
    var startDate: Date? = null
    var endDate: Date? = null
    var kindDrug: String? = null
    /**
     * A new reminder starts active.
     */
    var isActive: Boolean =true

    var listRequestCode: List<Int>? = null
    var requestCode: Int? = null
    var nextReminder : Date? = null
    var currentReminder : Date ? = null
}
