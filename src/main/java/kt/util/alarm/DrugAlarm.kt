package kt.util.alarm

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import co.torsaria.medical.R

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kt.App
import kt.data.model.DrugReminder
import kt.data.model.NextDrugReminder
import kt.data.repository.DrugRemindRepository
import kt.framework.mainThread
import kt.util.DRUGKINDFREQUENCY
import kt.util.preferencesHelper

/**
 * Sets the reminder's alarm for its coming take: startXHour plus everyXHour hours, timeRemindXDay
 * plus everyXDay days, or, for X times a day, currentReminder (the earliest coming take), whose
 * slot becomes timeCurrentDay and which becomes nextReminder. The alarm, under the reminder's
 * requestCode, brings AlarmReceiver the extra "idReminder"; setting it again replaces it.
 */
fun DrugReminder.scheduleReminders() {
    val time = Calendar.getInstance()
    when (kindTakeFrequency) {
        DRUGKINDFREQUENCY.EVERYXHOUR -> {
            time.time = startXHour
            time.add(Calendar.HOUR_OF_DAY, everyXHour)
        }
        DRUGKINDFREQUENCY.EVERYXDAY -> {
            time.time = timeRemindXDay
            time.add(Calendar.DAY_OF_MONTH, everyXDay)
        }
        DRUGKINDFREQUENCY.XFOISPARJOUR -> {
            time.time = currentReminder
            timeCurrentDay = listHourTaking!!.indexOf(currentReminder)
            nextReminder = currentReminder
        }
        null -> return
    }
    time.set(Calendar.SECOND, 0)
    val intent = Intent(App.context, AlarmReceiver::class.java).putExtra("idReminder", id)
    val alarmManager = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.set(AlarmManager.RTC_WAKEUP, time.timeInMillis, drugPendingIntent(intent, requestCode!!))
}

/**
 * Cancels the alarm set for this intent under requestCode, then brings the user's next-reminder
 * notification up to date.
 */
fun Intent.cancelAlarm(requestCode: Int, userId: String) {
    val alarmManager = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.cancel(drugPendingIntent(this, requestCode))
    nextReminderNotification(userId)
}

private fun drugPendingIntent(intent: Intent, requestCode: Int): PendingIntent =
    PendingIntent.getBroadcast(
        App.context,
        requestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

/**
 * Finds the user's next take: the earliest nextReminder to come, before its end, of the active
 * reminders. It is kept in the preferences (nextDrugReminder) and shown by DrugService in its
 * notification; with no take to come, the preference is cleared and the service stopped.
 */
fun nextReminderNotification(userId: String) {
    DrugRemindRepository().findAllReminders(userId) { reminders ->
        val now = Date()
        val next = reminders
            .filter { it.isActive && it.nextReminder?.after(now) == true && it.endDate?.after(it.nextReminder) == true }
            .minByOrNull { it.nextReminder!! }
        mainThread {
            if (next == null) {
                preferencesHelper.nextDrugReminder = null
                DrugService.stopService(App.context)
            } else {
                val nextDrugReminder = NextDrugReminder()
                nextDrugReminder.id = next.id
                nextDrugReminder.dateRemind = next.nextReminder
                nextDrugReminder.description =
                    "${next.drugName} le ${SimpleDateFormat("dd/MM 'à' HH:mm").format(next.nextReminder!!)}"
                preferencesHelper.nextDrugReminder = nextDrugReminder
                DrugService.startService(App.context, nextDrugNotification(nextDrugReminder))
            }
        }
    }
}

private fun nextDrugNotification(next: NextDrugReminder): Notification {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val notificationManager = App.context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(
            NotificationChannel("gomedical", App.context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
    }
    return NotificationCompat.Builder(App.context, "gomedical")
        .setSmallIcon(R.drawable.logo_green)
        .setContentTitle("Prochaine prise de médicament")
        .setContentText(next.description)
        .setOngoing(true)
        .build()
}
