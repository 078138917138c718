package kt.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.widget.Toast

import androidx.core.app.NotificationCompat

import co.torsaria.medical.R

import com.google.firebase.firestore.FirebaseFirestore

import java.util.Calendar

import kt.ui.MainActivity

/**
 * True when the day picked in [cal] is today or later; otherwise tells the user and gives false.
 */
fun checkDate(cal: Calendar, ctx: Context): Boolean {
    val today = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    if (cal.before(today)) {
        Toast.makeText(ctx, ctx.getString(R.string.date_in_past), Toast.LENGTH_LONG).show()
        return false
    }
    return true
}

/**
 * The address of a file the server holds, as Glide loads it.
 */
fun Uri.toUrl(): String? = toString()

fun firestoreInstance(): FirebaseFirestore = FirebaseFirestore.getInstance()

/**
 * Tells the doctor of a new appointment: map["content"] is the text, map["refKey"] the
 * notification's key and map["rdv"] the appointment, which a tap opens in the doctor's calendar.
 */
fun showNotification(map: HashMap<String, String>, ctx: Context) {
    val open = Intent(ctx, MainActivity::class.java)
    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    open.putExtra("isRdvNotification", true)
    open.putExtra("idRdv", map["rdv"])
    val pendingIntent = PendingIntent.getActivity(
        ctx,
        map["refKey"].hashCode(),
        open,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )

    val notificationManager = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        notificationManager.createNotificationChannel(
            NotificationChannel("gomedical", ctx.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH)
        )
    }
    val notification = NotificationCompat.Builder(ctx, "gomedical")
        .setSmallIcon(R.drawable.logo_green)
        .setContentTitle(ctx.getString(R.string.new_rdv_title))
        .setContentText(map["content"])
        .setStyle(NotificationCompat.BigTextStyle().bigText(map["content"]))
        .setContentIntent(pendingIntent)
        .setAutoCancel(true)
        .build()
    notificationManager.notify(map["refKey"].hashCode(), notification)
}
