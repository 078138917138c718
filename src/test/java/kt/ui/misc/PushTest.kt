/*
 * Checks that four kinds of push message each lead MainActivity to the right screen. The push
 * helper runs the message through the app's messaging service, then takes the one notification it
 * posted and returns the intent that tapping it would deliver. That intent goes to the running
 * activity through newIntent. The test starts on the About screen so that the first push has to
 * navigate somewhere else, and each later push moves on from the screen the previous one left.
 */
package kt.ui.misc

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView

import androidx.test.core.app.ApplicationProvider

import co.torsaria.medical.BuildConfig
import co.torsaria.medical.R

import com.google.firebase.messaging.RemoteMessage

import kt.TestBackend
import kt.TestBackend.waitFor
import kt.service.MyFirebaseMessagingService
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.registerUser
import kt.ui.fragment.about.AboutFragment
import kt.ui.fragment.chat.ChatFragment
import kt.ui.fragment.home.HomeFragment
import kt.ui.fragment.webview.WebViewFragment

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * Used both to look up the NotificationManager and, cast to Application, for the shadow that
     * records which activities were started.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Hands the push to the app's service; gives the intent its notification opens. */
    private fun push(vararg values: Pair<String, String>): Intent {
        val service = Robolectric.buildService(MyFirebaseMessagingService::class.java).create().get()
        val notifications = shadowOf(context.getSystemService(NotificationManager::class.java))
        val before = notifications.allNotifications
        service.onMessageReceived(RemoteMessage(Bundle().apply { values.forEach { putString(it.first, it.second) } }))
        // Matches by identity (===), so a new notification is never mistaken for an equal earlier
        // one. single fails the test if the message posted no notification or more than one.
        val posted = notifications.allNotifications.single { n -> before.none { it === n } }
        // A notification with a content intent is opened through that intent's saved Intent, and
        // nothing is clicked.
        posted.contentIntent?.let { return shadowOf(it).savedIntent }
        // The custom layouts open through their button.
        val app = shadowOf(context as Application)
        // Clears the queue so that nextStartedActivity below returns only the activity started by
        // this click.
        app.clearNextStartedActivities()
        // apply inflates the RemoteViews into real views so that the button can be clicked.
        posted.contentView.apply(context, null).findViewById<View>(R.id.admin_notification_button_text).performClick()
        return app.nextStartedActivity
    }

    @Test
    fun eachPushOpensItsScreen() {
        registerUser()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        // Opening About first means the WebViewFragment that follows can only have come from the
        // push.
        main.drawer(R.id.nav_about)
        main.awaitScreen<AboutFragment>()

        val page = BuildConfig.API_URL + "cgu"
        // An admin notification with action BLOG and a url is expected to open the web view on
        // exactly that url.
        controller.newIntent(push("type" to "admin_notification", "notification_title" to "Nouveau", "notification_body" to "<b>Lire</b>",
            "action" to "BLOG", "url" to page, "id" to "n42"))
        val web = main.awaitScreen<WebViewFragment>()
        assertEquals(page, shadowOf(web.requireView().findViewById<WebView>(R.id.webView)).lastLoadedUrl)
        // Waits for a backend log line that names the notification id n42.
        TestBackend.awaitLog(Regex("notification n42 received"))

        // A NEW_RDV push is expected to bring the user back to Home.
        controller.newIntent(push("type" to "NEW_RDV", "title" to "Rendez-vous", "body" to "Un patient a pris rendez-vous"))
        main.awaitScreen<HomeFragment>()

        // A push with receiver and user fields is expected to open the chat, whose title must be
        // that name.
        controller.newIntent(push("title" to "Dr AGBO", "body" to "Bonjour", "RECEIVER_ID" to "90000104", "RECEIVER_NAME" to "Dr AGBO",
            "RECEIVER_SPEC" to "Cardiologie", "RECEIVER_TYPE" to "DOCTOR", "USER_ID" to "90000104", "USER_NAME" to "Dr AGBO"))
        main.awaitScreen<ChatFragment>()
        assertEquals("Dr AGBO", main.findViewById<android.widget.TextView>(R.id.fragTitle).text.toString())

        // A push carrying only gcm.notification keys is expected to land on Home.
        controller.newIntent(push("gcm.notification.title" to "goMediCAL", "gcm.notification.body" to "Pensez à vos rappels"))
        main.awaitScreen<HomeFragment>()
        waitFor { true }
    }
}
