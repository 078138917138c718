/*
 * A foreground service whose notification is supplied by the caller. startService puts the
 * Notification into the intent as a Parcelable, and onStartCommand promotes the service to the
 * foreground with it under id 1. The service does not support binding, and START_NOT_STICKY keeps
 * the system from restarting it after it is killed.
 */
package kt.util.alarm

import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder

import androidx.core.content.ContextCompat

class DrugService : Service() {

    private val CHANNEL_ID = "gomedical"

    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val input = intent?.getParcelableExtra<Notification>("inputExtra")
        // startForeground must run soon after startForegroundService, or the system stops the app.
        startForeground(1, input)
        return START_NOT_STICKY
    }

    companion object {
        fun startService(context: Context, notification: Notification) {
            val startIntent = Intent(context, DrugService::class.java)
            startIntent.putExtra("inputExtra", notification)
            ContextCompat.startForegroundService(context, startIntent)
        }

        fun stopService(context: Context) {
            val stopIntent = Intent(context, DrugService::class.java)
            context.stopService(stopIntent)
        }
    }
}
