package kt.util.alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent

import java.util.Calendar
import java.util.Date

import kotlin.math.abs

import kt.App

/**
 * Sets an alarm that delivers rdvNotifIntent, with the given action, valToSubstract units of
 * typeToSubstract (a Calendar field) before rdvTime, or after it when addTime is set. Each
 * appointment (extra "idRdv") keeps one alarm per action, so scheduling it again replaces it.
 * For example, HOUR_OF_DAY and 3 for an appointment at 10:00 rings at 07:00.
 */
fun scheduleRdvAlarm(
    rdvNotifIntent: Intent,
    action: String,
    typeToSubstract: Int,
    valToSubstract: Int,
    addTime: Boolean = false,
    rdvTime: Date
) {
    val time = Calendar.getInstance()
    time.time = rdvTime
    time.add(typeToSubstract, if (addTime) abs(valToSubstract) else -abs(valToSubstract))

    val intent = Intent(rdvNotifIntent).setAction(action)
    val requestCode = (rdvNotifIntent.getStringExtra("idRdv") + action).hashCode()
    val pendingIntent = PendingIntent.getBroadcast(
        App.context,
        requestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val alarmManager = App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    alarmManager.set(AlarmManager.RTC_WAKEUP, time.timeInMillis, pendingIntent)
}
