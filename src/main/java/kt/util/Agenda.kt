package kt.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.CalendarContract

import java.util.Date

/**
 * The phone's calendar, as seen from [activity].
 */
class Agenda(private val activity: Activity) {

    /**
     * Opens the calendar app on a new event, filled in, for the user to save.
     */
    fun saveEventInAgendaWithIntent(context: Context, start: Date, end: Date, title: String, description: String, location: String) {
        val intent = Intent(Intent.ACTION_INSERT)
            .setData(CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, start.time)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, end.time)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.DESCRIPTION, description)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
        if (intent.resolveActivity(context.packageManager) != null) activity.startActivity(intent)
    }
}
