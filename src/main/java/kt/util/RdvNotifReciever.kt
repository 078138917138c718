/*
 * Turns an appointment alarm into a notification. The broadcast's action picks the text, and the
 * notification opens MainActivity flagged as an appointment notification, carrying the appointment
 * id. notifyAppointment posts it in the "gomedical" channel, keyed by an Int that the caller
 * derives.
 */
package kt.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build

import androidx.core.app.NotificationCompat

import co.torsaria.medical.R

import kt.ui.MainActivity

/**
 * Shows the reminder of an appointment (extra "idRdv") that scheduleRdvAlarm set: "3hour" and
 * "1day" before it, "2hourAfter" after it.
 */
class RdvNotifReciever : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val idRdv = intent.getStringExtra("idRdv")
        // An action other than the three known ones returns here, and nothing is shown.
        val text = when (intent.action) {
            "3hour" -> "Votre rendez-vous a lieu dans 3 heures."
            "1day" -> "Votre rendez-vous a lieu demain."
            "2hourAfter" -> "Comment s'est passé votre rendez-vous ? Donnez-nous votre avis."
            else -> return
        }

        val open = Intent(context, MainActivity::class.java)
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // Copying the action lets MainActivity see which reminder was tapped.
        open.action = intent.action
        open.putExtra("isRdvNotification", true)
        open.putExtra("idRdv", idRdv)
        // The key hashes the id together with the action, so the three reminders of one
        // appointment get different notifications, while a repeated reminder of the same kind
        // replaces the earlier one; a null id becomes the text "null".
        notifyAppointment(context, (idRdv + intent.action).hashCode(), open, "Rappel de rendez-vous", text)
    }
}

/**
 * Posts a notification about an appointment, in the app's channel; a tap starts [open].
 */
internal fun notifyAppointment(context: Context, key: Int, open: Intent, title: String, text: String?) {
    // Using key as the request code gives each notification its own PendingIntent;
    // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same key.
    val pendingIntent = PendingIntent.getActivity(
        context, key, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Channels exist only from Android O on; the channel is created on every call, before it is
    // used below.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.createNotificationChannel(
            NotificationChannel("gomedical", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
    }
    val notification = NotificationCompat.Builder(context, "gomedical")
        .setSmallIcon(R.drawable.logo_green)
        .setContentTitle(title)
        .setContentText(text)
        .setStyle(NotificationCompat.BigTextStyle().bigText(text))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()
    // Posting under an existing key replaces that notification.
    notificationManager.notify(key, notification)
}
