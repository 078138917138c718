package kt.util

import java.text.SimpleDateFormat
import java.util.Date

/**
 * The time of day of the date, 24-hour: "08:00", "14:30".
 */
fun Date.hourFormat(): String = SimpleDateFormat("HH:mm").format(this)

/**
 * The same as [Date.hourFormat], called as hourFormat(date).
 */
@JvmName("hourFormatOf")
fun hourFormat(date: Date): String = date.hourFormat()
