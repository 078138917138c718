/*
 * Handles alarm broadcasts by their extras. When "medomRdv" is present, it posts a custom
 * high-priority notification whose button opens MainActivity with that id and the serialized
 * appointment. Otherwise it starts MainActivity straight away with the "idReminder" extra. Both
 * paths use App.context rather than the context passed to onReceive.
 */
package kt.util.alarm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.util.Log
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat

import co.torsaria.medical.R

import java.util.Random

import kt.App
import kt.ui.MainActivity

class AlarmReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        val idReminder = intent?.getStringExtra("idReminder")
        val medomRdv = intent?.getStringExtra("medomRdv")
        // When "medomRdv" is present, "rdvStringified" must also be present; if it is missing, the
        // !! throws inside the receiver.
        if (medomRdv != null) {
            showNotationNotification(App.context, medomRdv, intent?.getStringExtra("rdvStringified")!!)
        } else {
            Log.e("receiving alarm", "idReminder : $idReminder")
            var i = Intent(App.context, MainActivity::class.java)
            i.putExtra("idReminder", idReminder)
            // NEW_TASK is required to start an activity from a context that is not an activity.
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            App.context.startActivity(i)
        }
    }

    private fun showNotationNotification(context: Context, id: String, rdvStringified: String) {
        val ni = Intent(context, MainActivity::class.java)
        ni.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        ni.putExtra("medomRdv", id)
        ni.putExtra("isMedomRdvNotation", true)
        ni.putExtra("rdvStringified", rdvStringified)
        val deletePendingIntent: PendingIntent
        // A random request code makes each PendingIntent distinct, so FLAG_CANCEL_CURRENT does not
        // cancel the intent behind an earlier notification. FLAG_IMMUTABLE exists only from API
        // 23, hence the version split.
        deletePendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                context,
                Random().nextInt(),
                ni,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                context,
                Random().nextInt(),
                ni,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }
        // One RemoteViews instance serves as the collapsed, heads-up and expanded layout.
        val notificationLayout = RemoteViews(
            App.context.packageName,
            R.layout.admin_notification_ui
        )
        notificationLayout.setTextViewText(R.id.admin_notification_title, "MEDOM")
        notificationLayout.setTextViewText(
            R.id.admin_notification_body,
            "Veuillez noter le rendez-vous MEDOM !"
        )
        // Only the button view carries the click intent; no content intent is set, so tapping
        // elsewhere on the notification opens nothing.
        notificationLayout.setOnClickPendingIntent(
            R.id.admin_notification_button_text,
            deletePendingIntent
        )
        // Falls back from the default notification sound to the ringtone and then the alarm sound,
        // for devices where a type has no default.
        var alarmUri: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        if (alarmUri == null) {
            alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            if (alarmUri == null) {
                alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            }
        }
        val notificationBuilder = NotificationCompat.Builder(context.applicationContext, "gomedical")
        notificationBuilder
            .setSmallIcon(R.drawable.ic_logo_gray)
            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
            .setCustomContentView(notificationLayout)
            .setAutoCancel(true)
            .setCustomHeadsUpContentView(notificationLayout)
            .setSound(alarmUri)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setDefaults(Notification.DEFAULT_VIBRATE)
            .setCustomBigContentView(notificationLayout)
            .build()
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // On API 26 and later, the channel id must match the builder's "gomedical". Creating a
        // channel that already exists does not change its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "gomedical",
                "goMediCAL",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // The fixed id 1330 means each new notification replaces one still on screen.
        notificationManager.notify(1330, notificationBuilder.build())
    }
}
