/*
 * Receives Firebase Cloud Messaging pushes and turns each one into a system notification.
 * onMessageReceived reads the data map's type key and passes the message to one of the show
 * helpers. When the data map is empty, it passes the notification payload to
 * showDefaultNotification instead. Each helper builds an intent into MainActivity or MedomActivity
 * and wraps it in a PendingIntent. It then fills either the shared admin_notification_ui layout or
 * a standard notification, picks a sound, makes sure the shared "gomedical" channel exists on
 * Android O and later, and posts through NotificationManager. Everything runs inside one
 * try/catch, so a failure at any step prints a stack trace and drops that notification.
 */
package kt.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat

import co.torsaria.medical.R

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.util.Random

import kt.App
import kt.framework.getuser
import kt.ui.MainActivity
import kt.ui.MedomActivity

import unnamed.MessagingUtils

/**
 * A FirebaseMessagingService subclass that the platform starts to deliver each incoming push; all
 * of its state is local to a single call.
 */
class MyFirebaseMessagingService : FirebaseMessagingService() {

    val TAG = "FCM"

    /**
     * Firebase calls this for every data message. It calls it for notification-only messages only
     * while the app is in the foreground; in the background the system tray shows those without
     * reaching this method.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        // One catch covers every branch and helper, so a missing key, a failed drawable load or a
        // bad cast anywhere below silently drops the notification instead of crashing the service.
        try {

            // Any non-empty data map is routed by its type key; only a message with no data at all
            // falls through to the notification payload.
            if (remoteMessage.data != null && remoteMessage.data.keys.isNotEmpty()) {

                // toString() on a missing key gives the literal text "null", so an absent title or
                // body is displayed as that word rather than failing.
                val rTitle = remoteMessage.data["title"].toString()
                val rBody = remoteMessage.data["body"].toString()
                // Types other than the ones checked below match no branch, so they post nothing.
                val type = remoteMessage.data["type"]

                // Data messages without a type are chat messages
                if (type == null || type == "null") {
                    // The helper gets the application context from App rather than this service as
                    // its Context.
                    showMessageNotification(remoteMessage, rTitle, rBody, App.context)
                    return
                }

                if (type == "admin_notification") {
                    // This random value is both the PendingIntent request code and the
                    // notification id. As a result, each admin push gets its own entry in the tray
                    // and its own intent instead of replacing the previous one.
                    val random = Random().nextInt()
                    val channelId = "gomedical"
                    val icon = R.drawable.ic_logo_gray
                    // The !! on a missing notification_title, notification_body or action throws
                    // NullPointerException; the outer catch swallows it and nothing is shown.
                    val notifTitle = remoteMessage.data["notification_title"]!!
                    val notifBody = remoteMessage.data["notification_body"]!!
                    val action = remoteMessage.data["action"]!!

                    // The id key is optional here; when present it is both passed to
                    // MessagingUtils and, further down, added to the intent.
                    if (remoteMessage.data["id"] != null) {
                        val stringNotifId = remoteMessage.data["id"]!!
                        MessagingUtils.receiveNotification(stringNotifId)
                    }

                    val intent = Intent(App.context, MainActivity::class.java)
                    // NEW_TASK is required because the activity is started from a non-activity
                    // context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("isAdminNotification", true)
                    // "where" hands the raw action string to MainActivity, and isAdminNotification
                    // marks how it was opened.
                    intent.putExtra("where", action)

                    // Only the BLOG action needs a url, and for it the key is mandatory: a missing
                    // url throws and the notification is dropped.
                    if (action.contentEquals("BLOG")) {
                        val stringNotifUrl = remoteMessage.data["url"]!!
                        intent.putExtra("url", stringNotifUrl)
                    }

                    if (remoteMessage.data["id"] != null) {
                        intent.putExtra("id", remoteMessage.data["id"]!!)
                    }

                    // FLAG_IMMUTABLE exists only from API 23 (M), hence the version split.
                    // CANCEL_CURRENT discards any existing PendingIntent with the same request
                    // code before creating a new one.
                    val pendingIntent: PendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PendingIntent.getActivity(App.context, random, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
                    } else {
                        PendingIntent.getActivity(App.context, random, intent, PendingIntent.FLAG_CANCEL_CURRENT)
                    }

                    // The same layout is shared by all the custom-view helpers below. Only the
                    // button carries the click intent, because no content intent is set on the
                    // builder.
                    val remoteView = RemoteViews(App.context.packageName, R.layout.admin_notification_ui)
                    remoteView.setTextViewText(R.id.admin_notification_title, notifTitle)
                    // The admin and default bodies are parsed as HTML. The other paths set plain text.
                    remoteView.setTextViewText(R.id.admin_notification_body, notifBody.getFormattedText())
                    remoteView.setOnClickPendingIntent(R.id.admin_notification_button_text, pendingIntent)

                    // The sound is chosen by fallback: the notification sound first, then the
                    // ringtone, then the alarm. If all three are null, the sound stays null.
                    var defaultSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

                    if (defaultSound == null) {
                        defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
                        if (defaultSound == null)
                            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
                    }

                    // DecoratedCustomViewStyle keeps the system header and icon around the custom
                    // view, and the one RemoteViews serves the collapsed, expanded and heads-up
                    // forms. setSound and PRIORITY_HIGH only take effect below Android O; from O
                    // on, the channel's importance and sound govern.
                    val builder = NotificationCompat.Builder(App.context, channelId)
                            .setSmallIcon(icon)
                            .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                            .setCustomContentView(remoteView)
                            .setAutoCancel(true)
                            .setNumber(1)
                            .setCustomHeadsUpContentView(remoteView)
                            .setSound(defaultSound)
                            .setPriority(Notification.PRIORITY_HIGH)
                            .setDefaults(Notification.DEFAULT_VIBRATE)
                            .setCustomBigContentView(remoteView)
                            .build()

                    // Cast is safe only because NOTIFICATION_SERVICE always returns a
                    // NotificationManager on supported platforms.
                    val notificationManager: NotificationManager = App.context.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

                    // From Android O a notification posted to a channel that doesn't exist isn't
                    // shown, so the channel is created first. Re-creating an existing id doesn't
                    // change its importance.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val channel = android.app.NotificationChannel(channelId, "goMediCAL", android.app.NotificationManager.IMPORTANCE_HIGH)
                        notificationManager.createNotificationChannel(channel)
                    }

                    // Posting with the random id keeps earlier admin notifications visible.
                    notificationManager.notify(random, builder)

                }
                else if (type == "create_request") {

                    // A create_request push always shows the fixed-title notification with the
                    // message body.
                    showMedomDefaultNotification(App.context, rBody)

                }
                else if (type == "notification") {

                    // The same notification is shown for a "notification" push, but only when the
                    // current user is a doctor; otherwise nothing is posted.
                    if (getuser().isDoctor()) {
                        showMedomDefaultNotification(App.context, rBody)
                    }

                }
                else if (type == "accepted_request") {

                    // Only a PATIENT account gets this. The rdv value goes through toString(), so
                    // a missing key reaches MedomActivity as the text "null".
                    if (getuser().currentAccount.contentEquals("PATIENT")) {
                        val id = remoteMessage.data["rdv"].toString()
                        showAcceptedRequestNotification(App.context, id)
                    }

                }
                else if (type == "NEW_RDV") {
                    // Uses the data map's title and body, which may be the text "null" as noted
                    // above.
                    showRdvMessageNotification(rTitle, rBody, App.context)
                }

            } else {

                // These stay empty when the message has no notification payload at all, and an
                // empty notification is still posted.
                var title = ""
                var body = ""

                if (remoteMessage.notification != null)
                    // The !! on title and body throws when the payload omits either one, and the
                    // catch then drops the message.
                    title = remoteMessage.notification!!.title!!

                if (remoteMessage.notification != null)
                    body = remoteMessage.notification!!.body!!

                showDefaultNotification(title, body, App.context)
            }

        } catch (e: Exception) {
            // Only logs the error; the message is not retried or shown.
            e.printStackTrace()
        }
    }

    /**
     * Parses the string as HTML into styled text. It uses the mode-taking overload from Android N
     * and the older single-argument form below it.
     */
    private fun String.getFormattedText(): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(this)
        }
    }

    /**
     * Shows a standard (non-custom-view) notification with an HTML body and a bitmap large icon.
     * Tapping it opens MainActivity with isShortcutNotification set.
     */
    private fun showDefaultNotification(title: String, body: String, activity: Context) {

        // Same parsing as getFormattedText, written inline.
        val htmlContent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(body, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(body)
        }

        // Intent to open MainActivity
        val intent = Intent(activity, MainActivity::class.java)
        intent.putExtra("isShortcutNotification", true)
        // A fixed request code 0 with UPDATE_CURRENT reuses a single PendingIntent and refreshes
        // its extras on each call.
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity( this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else {
            PendingIntent.getActivity( this, 0 /* Request code */, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // Builder notification
        val defaultChannelID = "gomedical"
        // The white logo serves as both the small icon and, once rendered to a bitmap, the large
        // icon.
        val defaultSmallIcon = R.drawable.ic_logo_white
        // The body goes in as a Spanned, so HTML styling such as bold survives in the content
        // text.
        val notificationBuilder = NotificationCompat.Builder(activity.applicationContext, defaultChannelID)
                .setSmallIcon(defaultSmallIcon)
                .setColorized(true)
                .setContentTitle(title)
                .setContentText(htmlContent)
                .setLargeIcon(generateBitmapFromVectorDrawable(App.context, R.drawable.ic_logo_white))
                .setNumber(1)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)


        var defaultSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (defaultSound == null) {
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            if (defaultSound == null)
                defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }

        // The same fallback chain as the admin branch is applied to the sound, which again matters
        // only below Android O.
        notificationBuilder.setSound(defaultSound)
        notificationBuilder.setDefaults(Notification.DEFAULT_VIBRATE)

        val notificationManager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(defaultChannelID, "goMediCAL", NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // Fixed id 0: each new default notification replaces the previous one.
        notificationManager.notify(0, notificationBuilder.build())
    }

    /**
     * Shows a body-only message with a fixed title in the custom layout. Tapping the button opens
     * MainActivity with no extras.
     */
    private fun showMedomDefaultNotification(activity: Context, body: String) {

        // The random request code keeps CANCEL_CURRENT from revoking the intent of an earlier
        // notification, though the notification id below is fixed.
        val randNumb = Random().nextInt()
        // Intent to open MainActivity
        val intent = Intent(this, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this,
                randNumb,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                randNumb,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }


        val channelId = "gomedical"
        val icon = R.drawable.ic_logo_gray
        val title = "MEDOM"

        val remoteView = RemoteViews(App.context.packageName, R.layout.admin_notification_ui)
        remoteView.setTextViewText(R.id.admin_notification_title, title)
        // Plain text: unlike the admin branch, HTML in the body is not parsed here.
        remoteView.setTextViewText(R.id.admin_notification_body, body)
        remoteView.setOnClickPendingIntent(R.id.admin_notification_button_text, pendingIntent)


        var defaultSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (defaultSound == null) {
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            if (defaultSound == null)
                defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }

        val builder = NotificationCompat.Builder(activity.applicationContext, channelId)
                .setSmallIcon(icon)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteView)
                .setAutoCancel(true)
                .setCustomHeadsUpContentView(remoteView)
                .setSound(defaultSound)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setCustomBigContentView(remoteView)
                .build()

        val notificationManager: NotificationManager = activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(channelId, "goMediCAL", android.app.NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // Id 1330 is shared with showAcceptedRequestNotification, so either of these two
        // notifications replaces whichever of them is currently shown.
        notificationManager.notify(1330, builder)
    }

    /**
     * Tells a patient that a request was accepted. Tapping the button opens MedomActivity with the
     * appointment id under "rdvID".
     */
    private fun showAcceptedRequestNotification(activity: Context, id: String) {

        val randNumb = Random().nextInt()

        // Intent to open MedomActivity
        val intent = Intent(this, MedomActivity::class.java)
        intent.putExtra("rdvID", id)
        // CLEAR_TASK together with NEW_TASK wipes the app's existing task, so MedomActivity starts
        // as its only activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                this,
                randNumb,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                this,
                randNumb,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }



        val channelId = "gomedical"
        val icon = R.drawable.ic_logo_gray
        val title = "MEDOM"
        // The body is fixed text; none of the push's own title or body is used.
        val body = "La demande de consultation a été acceptée par un médecin.\nVeuillez confirmer le rendez-vous."

        val remoteView = RemoteViews(App.context.packageName, R.layout.admin_notification_ui)
        remoteView.setTextViewText(R.id.admin_notification_title, title)
        remoteView.setTextViewText(R.id.admin_notification_body, body)
        remoteView.setOnClickPendingIntent(R.id.admin_notification_button_text, pendingIntent)


        var defaultSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (defaultSound == null) {
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            if (defaultSound == null)
                defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }

        val builder = NotificationCompat.Builder(activity.applicationContext, channelId)
                .setSmallIcon(icon)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteView)
                .setAutoCancel(true)
                .setCustomHeadsUpContentView(remoteView)
                .setSound(defaultSound)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setCustomBigContentView(remoteView)
                .build()

        val notificationManager: NotificationManager = activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(channelId, "goMediCAL", android.app.NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // Shares id 1330 with showMedomDefaultNotification, as noted there.
        notificationManager.notify(1330, builder)
    }

    /**
     * Builds a chat notification whose intent carries the receiver and sender details from the
     * data map into MainActivity.
     */
    private fun showMessageNotification(remoteMessage: RemoteMessage, title: String, body: String, activity: Context) {

        // A missing key yields null here, and the extra is then stored as null rather than
        // omitted.
        val receiverId = remoteMessage.data["RECEIVER_ID"]
        val receiverImg = remoteMessage.data["RECEIVER_IMG"]
        val receiverName = remoteMessage.data["RECEIVER_NAME"]
        val receiverSpec = remoteMessage.data["RECEIVER_SPEC"]
        val receiverType = remoteMessage.data["RECEIVER_TYPE"]

        val senderId = remoteMessage.data["USER_ID"]
        val senderName = remoteMessage.data["USER_NAME"]

        // Intent to open MainActivity with the chat extras
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.putExtra("receiverID", receiverId)
        intent.putExtra("receiverIMG", receiverImg)
        intent.putExtra("receiverNAME", receiverName)
        intent.putExtra("receiverSPEC", receiverSpec)
        intent.putExtra("receiverTYPE", receiverType)

        intent.putExtra("senderID", senderId)
        intent.putExtra("senderName", senderName)

        // isChatNotification marks how MainActivity was opened.
        intent.putExtra("isChatNotification", true)

        // Request code 0 with CANCEL_CURRENT means each chat push revokes the previous chat
        // intent. This is consistent with the fixed notification id below, which replaces the
        // previous chat notification anyway.
        val pendingIntent: PendingIntent = PendingIntent.getActivity(activity, 0 /* Request code */, intent, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val channelId = "gomedical"
        val icon = R.drawable.ic_logo_gray

        val remoteView = RemoteViews(App.context.packageName, R.layout.admin_notification_ui)
        remoteView.setTextViewText(R.id.admin_notification_title, title)
        remoteView.setTextViewText(R.id.admin_notification_body, body)
        remoteView.setOnClickPendingIntent(R.id.admin_notification_button_text, pendingIntent)


        var defaultSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (defaultSound == null) {
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            if (defaultSound == null)
                defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }

        val builder = NotificationCompat.Builder(activity.applicationContext, channelId)
                .setSmallIcon(icon)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteView)
                .setAutoCancel(true)
                .setCustomHeadsUpContentView(remoteView)
                .setSound(defaultSound)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setCustomBigContentView(remoteView)
                .build()

        val notificationManager: NotificationManager = activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(channelId, "goMediCAL", android.app.NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // Fixed id 1440: only the latest chat message is shown.
        notificationManager.notify(1440, builder)

    }

    /**
     * Shows an appointment message with the push's own title and body. Tapping the button opens
     * MainActivity flagged with isRdvNotification.
     */
    private fun showRdvMessageNotification(title: String, msg: String, activity: Context) {

        // Intent to open MainActivity for the appointment
        val intent = Intent(activity, MainActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

        intent.putExtra("isRdvNotification", true)

        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getActivity(
                activity,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
        } else {
            PendingIntent.getActivity(
                activity,
                0 /* Request code */,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )
        }

        val channelId = "gomedical"
        val icon = R.drawable.ic_logo_gray

        val remoteView = RemoteViews(App.context.packageName, R.layout.admin_notification_ui)
        remoteView.setTextViewText(R.id.admin_notification_title, title)
        remoteView.setTextViewText(R.id.admin_notification_body, msg)
        remoteView.setOnClickPendingIntent(R.id.admin_notification_button_text, pendingIntent)


        var defaultSound: Uri? = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        if (defaultSound == null) {
            defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
            if (defaultSound == null)
                defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        }

        val builder = NotificationCompat.Builder(activity.applicationContext, channelId)
                .setSmallIcon(icon)
                .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteView)
                .setAutoCancel(true)
                .setCustomHeadsUpContentView(remoteView)
                .setSound(defaultSound)
                .setPriority(Notification.PRIORITY_HIGH)
                .setDefaults(Notification.DEFAULT_VIBRATE)
                .setCustomBigContentView(remoteView)
                .build()

        val notificationManager: NotificationManager = activity.getSystemService(android.content.Context.NOTIFICATION_SERVICE) as NotificationManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = android.app.NotificationChannel(channelId, "goMediCAL", android.app.NotificationManager.IMPORTANCE_HIGH)
            notificationManager.createNotificationChannel(channel)
        }

        // Fixed id 1660: each new appointment push replaces the previous one.
        notificationManager.notify(1660, builder)

    }

    /**
     * Draws a drawable resource into a bitmap so that a vector drawable can be passed where a
     * Bitmap is required, as in setLargeIcon.
     */
    private fun generateBitmapFromVectorDrawable(context: Context, drawableId: Int): Bitmap {

        val drawable = ContextCompat.getDrawable(context, drawableId)
        // The bitmap is sized from the drawable's intrinsic dimensions. If the resource can't be
        // loaded, the !! throws, and the catch in onMessageReceived drops the notification.
        val bitmap = Bitmap.createBitmap(drawable!!.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // The bounds must match the canvas, or the drawable paints at a size of zero.
        drawable.setBounds(0, 0, canvas.width, canvas.height)
        drawable.draw(canvas)
        return bitmap
    }


}
