/*
 * Tests the update prompt, which is driven by the system property remoteconfig.versionCode. In the
 * cases used here, its value holds a version code, a flag after the first semicolon, and then the
 * feature lines. updateScreen sets the property, opens the main activity and returns the content
 * of the dialog tagged update_features. answer taps a button, waits for the dialog to close, and
 * then reads the reminder that the UpdateReminder table holds for that code. The After hook clears
 * the property so that no test's value carries into the next one.
 */
package kt.ui.misc

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.TestBackend.waitFor
import kt.ui.MainActivity
import kt.ui.booking.item
import kt.ui.booking.openMain
import kt.ui.booking.registerUser
import kt.ui.doctor.dialogContent
import kt.util.dataBase

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UpdateTest {

    @After
    fun noRemoteConfig() {
        System.clearProperty("remoteconfig.versionCode")
    }

    /** Opens the app with the Remote Config [versionCode]; gives the update screen it shows. */
    private fun updateScreen(versionCode: String): View {
        System.setProperty("remoteconfig.versionCode", versionCode)
        return openMain().supportFragmentManager.dialogContent("update_features")
    }

    /** Taps [button] of the update screen, which closes; gives whether the reminder then stored for [code] asks to remind. */
    private fun View.answer(button: Int, code: Int): Boolean {
        findViewById<View>(button).performClick()
        // The store is read only after the dialog's view has left the window, that is, after the
        // screen has closed.
        waitFor { !isAttachedToWindow }
        var remind: Boolean? = null
        // The value is polled: remind stays null, and waitFor keeps retrying, until a row exists
        // for the code.
        waitFor {
            dataBase.openHelper.readableDatabase.query("SELECT shouldRemind FROM UpdateReminder WHERE versionCode = ?", arrayOf<Any>(code)).use {
                if (it.moveToFirst()) remind = it.getInt(0) == 1
            }
            remind != null
        }
        // remind cannot be null here, because the loop above only ends once it has been set.
        return remind!!
    }

    @Test
    fun updateScreenShowsTheNewFeaturesAndKeepsTheReminder() {
        registerUser()
        // With no version code set, no update dialog is shown.
        assertNull(openMain().supportFragmentManager.findFragmentByTag("update_features"))

        val later = updateScreen("100000;true;Téléconsultation;Carnet de santé")
        val features = later.findViewById<RecyclerView>(R.id.new_features_recycler)
        // Each feature after the flag becomes its own row, prefixed with "- ", in the order given.
        assertEquals(listOf("- Téléconsultation", "- Carnet de santé"),
            (0 until features.adapter!!.itemCount).map { features.item(it).findViewById<TextView>(R.id.featureUpdateText).text.toString() })
        // "After update" stores shouldRemind 1 for 100000. "Never update" stores 0 for 100001.
        assertEquals(true, later.answer(R.id.after_update, 100000))
        assertEquals(false, updateScreen("100001;true").answer(R.id.never_update, 100001))
    }

    @Test
    fun aCodeWithoutItsCancelableFlagForcesTheUpdate() {
        registerUser()
        // When the flag after the semicolon is empty, the "never" button is hidden, so the user
        // cannot decline.
        assertEquals(View.GONE, updateScreen("100002;").findViewById<View>(R.id.never_update).visibility)
    }

    @Test
    fun theUpdateScreenRebuiltAfterARotationIsShownOnceAndAnswers() {
        registerUser()
        System.setProperty("remoteconfig.versionCode", "100003;true")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The dialog must exist before the activity is recreated. The check below then ensures
        // recreation leaves exactly one dialog with the tag, not two.
        controller.get().supportFragmentManager.dialogContent("update_features")
        controller.recreate()
        val screen = controller.get().supportFragmentManager.dialogContent("update_features")
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it.tag == "update_features" })
        assertEquals(true, screen.answer(R.id.after_update, 100003))
    }
}
