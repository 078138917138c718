package kt.util

import android.content.Context
import android.widget.Toast

import java.util.Calendar

/**
 * Accepts a day from today on; an earlier one is refused with a toast.
 */
fun checkDate(calendar: Calendar, context: Context?): Boolean {
    val today = Calendar.getInstance()
    today[Calendar.HOUR_OF_DAY] = 0
    today[Calendar.MINUTE] = 0
    today[Calendar.SECOND] = 0
    today[Calendar.MILLISECOND] = 0
    if (!calendar.before(today)) return true
    context?.let { Toast.makeText(it, "Veuillez choisir une date à partir d'aujourd'hui", Toast.LENGTH_LONG).show() }
    return false
}

/**
 * True when the calendar's day is today, whatever its time of day.
 */
fun isToday(calendar: Calendar): Boolean {
    val now = Calendar.getInstance()
    return calendar[Calendar.YEAR] == now[Calendar.YEAR] && calendar[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR]
}
