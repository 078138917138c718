/*
 * Exercises drug reminders from creation to alarm. A reminder saved through the form is listed,
 * stored and scheduled, and firing its alarm opens a dialog and moves the next reminder on. Other
 * tests insert reminders with ring, which schedules them and starts MainActivity with the reminder
 * id as the alarm does. They then check the dialog texts and how the stored row and its
 * AlarmManager entry move. Database reads go through onDisk, and alarmAt finds an alarm by the
 * idReminder extra of its PendingIntent. Times derive from now, truncated to the minute, so stored
 * dates compare equal.
 */
package kt.ui.drugs

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.google.android.material.navigation.NavigationView

import java.util.Calendar
import java.util.Date

import kt.App
import kt.TestBackend
import kt.TestBackend.waitFor
import kt.data.model.DrugReminder
import kt.framework.diskIO
import kt.ui.MainActivity
import kt.ui.booking.awaitScreen
import kt.ui.booking.click
import kt.ui.booking.item
import kt.ui.booking.openMain
import kt.ui.booking.rdvVM
import kt.ui.booking.registerUser
import kt.ui.doctor.pickDay
import kt.ui.fragment.drugsReminder.AddDrugReminderFragment
import kt.ui.fragment.drugsReminder.DetailReminderFragment
import kt.ui.fragment.drugsReminder.DrugDayFreqFragment
import kt.ui.fragment.drugsReminder.DrugHourFreqFragment
import kt.ui.fragment.drugsReminder.DrugRemindFreqSelectFragment
import kt.ui.fragment.drugsReminder.KindDrugSelectFragment
import kt.ui.fragment.drugsReminder.ListReminderFragment
import kt.util.DRUGKINDFREQUENCY
import kt.util.alarm.AlarmReceiver
import kt.util.alarm.scheduleReminders
import kt.util.dataBase

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class DrugReminderTest {

    /**
     * A getter, so each use reads the shadow of the app's AlarmManager afresh.
     */
    private val alarms: ShadowAlarmManager
        get() = shadowOf(App.context.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    /** The time of the drug alarm set for the reminder, or null. */
    private fun alarmAt(id: String): Long? = alarms.scheduledAlarms
        .firstOrNull { shadowOf(it.operation).savedIntent.getStringExtra("idReminder") == id }?.triggerAtMs

    /**
     * Runs read on the disk executor and polls until it has run. runCatching carries any exception
     * back, and getOrThrow rethrows it on the test thread.
     */
    private fun <T> onDisk(read: () -> T): T {
        var result: Result<T>? = null
        diskIO { result = runCatching(read) }
        waitFor { result != null }
        return result!!.getOrThrow()
    }

    /**
     * Null when no reminder matches both the id and the user.
     */
    private fun stored(id: String, userId: String): DrugReminder? = onDisk { dataBase.drugReminderDao().findOne(id, userId) }

    /** Now, to the minute. */
    private val now: Date = Calendar.getInstance().apply {
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

    /**
     * Adds amount of a Calendar field to a copy and leaves the receiver unchanged. For example,
     * now.plus(DAY, -2) is the same minute two days earlier.
     */
    private fun Date.plus(field: Int, amount: Int): Date = Calendar.getInstance().apply { time = this@plus; add(field, amount) }.time

    /** Stores the reminder with its alarm set, as saving it does, then opens the app as the alarm does. */
    private fun ring(reminder: DrugReminder): MainActivity {
        // The alarm is set before the row is stored and the activity opens, as the later alarmAt
        // checks expect.
        reminder.scheduleReminders()
        onDisk { dataBase.drugReminderDao().insert(reminder) }
        // The reminder id goes under the same idReminder extra that alarmAt matches on.
        val alarm = Intent(App.context, MainActivity::class.java).putExtra("idReminder", reminder.id)
        return Robolectric.buildActivity(MainActivity::class.java, alarm).setup().get()
    }

    /** The texts the alarm dialog shows, once it shows. */
    private fun MainActivity.alertTexts(): List<String> {
        // The dialog is a fragment tagged alarm_dialog whose content is its first child fragment.
        // The test waits for that child's view because the dialog is added after the activity
        // opens.
        waitFor { supportFragmentManager.findFragmentByTag("alarm_dialog")?.childFragmentManager?.fragments?.firstOrNull()?.view != null }
        val view = supportFragmentManager.findFragmentByTag("alarm_dialog")!!.childFragmentManager.fragments.first().requireView()
        return texts(view)
    }

    /**
     * Collects TextView texts depth-first in layout order, and any other leaf view adds nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** The phone's alarm sound, which the alarm plays. */
    @Before
    fun alarmSound() {
        val uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
        // Registers the default alarm sound as a 60 000 ms clip with no preparation delay. Without
        // it, ShadowMediaPlayer throws when that source is set.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(App.context, uri), ShadowMediaPlayer.MediaInfo(60_000, 0))
    }

    private fun MainActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    /** Opens a new tablet reminder for Doliprane over 7 days, from the reminder list. */
    private fun MainActivity.addDoliprane() {
        // Reaches the reminder list through the navigation drawer's menu item.
        findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_drug_reminder, 0)
        awaitScreen<ListReminderFragment>()
        click(R.id.btn_add_reminder)
        awaitScreen<KindDrugSelectFragment>()
        // ll_comprime picks the tablet kind before the form opens.
        click(R.id.ll_comprime)
        click(R.id.btn_next)
        awaitScreen<AddDrugReminderFragment>()
        type(R.id.edit_drug_name, "Doliprane")
        type(R.id.edit_duration, "7")
    }

    @Test
    fun createdReminderIsListedScheduledAndRings() {
        val user = registerUser()
        val main = openMain()
        main.addDoliprane()
        main.click(R.id.text_frequency)
        main.awaitScreen<DrugRemindFreqSelectFragment>()
        main.click(R.id.text_xhour)
        main.awaitScreen<DrugHourFreqFragment>()
        main.type(R.id.edit_numberHours, "6")
        main.click(R.id.btn_validate_hour)
        main.awaitScreen<AddDrugReminderFragment>()
        // The form's frequency label reflects the chosen 6-hour interval.
        assertEquals("Toutes les 6 heures", main.findViewById<TextView>(R.id.text_frequency).text.toString())
        main.click(R.id.btn_save_reminder)

        val list = main.awaitScreen<ListReminderFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_reminders)
        // Finds the row by drug name, so other reminders in the list do not matter.
        val row = { (0 until list.adapter!!.itemCount).map { list.item(it) }.firstOrNull { it.findViewById<TextView>(R.id.text_drug_name).text.toString() == "Doliprane" } }
        waitFor { row() != null }
        assertEquals("Toutes les 6 heures", row()!!.findViewById<TextView>(R.id.text_frequency).text.toString())
        // single fails unless this user has exactly one Doliprane reminder stored.
        val id = onDisk { dataBase.drugReminderDao().findAll(user.id) }.single { it.drugName == "Doliprane" }.id
        val first = stored(id, user.id)!!
        // The scheduled alarm must fire at the stored nextReminder, to the millisecond.
        assertEquals(first.nextReminder!!.time, alarmAt(id))
        TestBackend.awaitLog(Regex("drug reminder $id of .*: Doliprane, EVERYXHOUR"))

        // The alarm goes off: the receiver opens the main screen, which rings and shows the reminder.
        val alarm = alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.getStringExtra("idReminder") == id }
        // The receiver is called directly with the alarm's saved intent instead of waiting for
        // AlarmManager.
        AlarmReceiver().onReceive(App.context, shadowOf(alarm.operation).savedIntent)
        // nextStartedActivity takes the intent the receiver started, and that intent is used to
        // build the activity it opens.
        val opened = shadowOf(App.context as android.app.Application).nextStartedActivity
        val rung = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get()
        val shown = rung.alertTexts()
        // The list is the failure message, so a miss shows every text on the dialog.
        assertTrue(shown.toString(), "Doliprane" in shown && "1.0 comprimé(s)" in shown)

        // Every 6 hours, the next take is the first plus 6 hours: 08:00 becomes 14:00.
        val next = first.nextReminder!!.plus(Calendar.HOUR_OF_DAY, 6)
        // The stored reminder moves on asynchronously after the dialog shows, so nextReminder is
        // polled.
        waitFor { stored(id, user.id)!!.nextReminder == next }
        assertEquals(next.time, alarmAt(id))
    }

    @Test
    fun everyXDaysRingsAndMovesOnByItsDays() {
        val user = registerUser()
        // Every 2 days, started two days ago and due now, so after ringing the next take should be
        // now plus 2 days.
        val reminder = DrugReminder().apply {
            userId = user.id
            drugName = "Vitamine D"
            kindDrug = "Sirop"
            kindTakeFrequency = DRUGKINDFREQUENCY.EVERYXDAY
            everyXDay = 2
            quantityX = "1.5"
            startDate = now.plus(DAY, -2)
            endDate = now.plus(DAY, 10)
            timeRemindXDay = now.plus(DAY, -2)
            currentReminder = timeRemindXDay
            nextReminder = now
            requestCode = 8
        }
        val shown = ring(reminder).alertTexts()
        // The 1.5 quantity is shown with the syrup unit.
        assertTrue(shown.toString(), "Vitamine D" in shown && "1.5 cuillèrée(s)" in shown)

        // Due now and every 2 days, so the stored next take and its alarm both move to now + 2
        // days.
        waitFor { stored(reminder.id, user.id)!!.nextReminder == now.plus(DAY, 2) }
        assertEquals(now.plus(DAY, 2).time, alarmAt(reminder.id))
    }

    @Test
    fun xTimesADayRingsItsTakeAndMovesItToTheNextDay() {
        val user = registerUser()
        // Three takes today, at +120 minutes, now and +300 minutes, so the take at index 1 is the
        // one due.
        val hours = arrayListOf(now.plus(MINUTE, 120), now, now.plus(MINUTE, 300))
        val reminder = DrugReminder().apply {
            userId = user.id
            drugName = "Amoxicilline"
            kindDrug = "Gélule"
            kindTakeFrequency = DRUGKINDFREQUENCY.XFOISPARJOUR
            listHourTaking = hours
            // Each take's next occurrence is the same time a day later.
            listNextHourTaking = ArrayList(hours.map { it.plus(DAY, 1) })
            // Quantities pair with hours by index, so the take due now shows 2.0.
            listQuantity = arrayListOf("1.0", "2.0", "0.5")
            startDate = now.plus(DAY, -1)
            endDate = now.plus(DAY, 6)
            currentReminder = now
            requestCode = 7
        }
        val shown = ring(reminder).alertTexts()
        assertTrue(shown.toString(), "Amoxicilline" in shown && "2.0 Gélule(s)" in shown)

        // The stored reminder is read only once its timeCurrentDay is 0.
        waitFor { stored(reminder.id, user.id)!!.timeCurrentDay == 0 }
        val next = stored(reminder.id, user.id)!!
        // Only the rung take, index 1, moves a day ahead, and its next occurrence moves to now + 2
        // days while the other takes keep today's times.
        assertEquals(listOf(hours[0], now.plus(DAY, 1), hours[2]), next.listHourTaking)
        assertEquals(now.plus(DAY, 2), next.listNextHourTaking!![1])
        // The next alarm is the earliest take left, now + 120 minutes, not the one just moved to
        // tomorrow.
        assertEquals(hours[0], next.nextReminder)
        assertEquals(hours[0].time, alarmAt(reminder.id))
    }

    @Test
    fun expiredReminderIsCancelledWithoutRinging() {
        val user = registerUser()
        val reminder = DrugReminder().apply {
            userId = user.id
            drugName = "Ibuprofène"
            kindDrug = "Comprimé"
            kindTakeFrequency = DRUGKINDFREQUENCY.EVERYXHOUR
            everyXHour = 8
            startDate = now.plus(DAY, -7)
            // The end date passed a minute ago, so the alarm due now must end the reminder instead
            // of ringing.
            endDate = now.plus(MINUTE, -1)
            startXHour = now.plus(MINUTE, -480)
            nextReminder = now
            requestCode = 9
        }
        val main = ring(reminder)
        // Right after ring the alarm is still set for now, and the cancellation follows
        // asynchronously.
        assertEquals(now.time, alarmAt(reminder.id))
        waitFor { !stored(reminder.id, user.id)!!.isActive }
        // Once the stored reminder is inactive, its alarm is gone and no alarm dialog was ever
        // added.
        assertEquals(null, alarmAt(reminder.id))
        assertEquals(null, main.supportFragmentManager.findFragmentByTag("alarm_dialog"))
    }

    @Test
    fun takesChosenBeforeTheStartDateMovesComeFromTheNewStartDay() {
        registerUser()
        val main = openMain()
        main.addDoliprane()
        // Picks the second spinner entry, and the final check expects two take hours from it.
        fun twiceADay() {
            main.click(R.id.text_frequency)
            main.awaitScreen<DrugRemindFreqSelectFragment>()
            main.click(R.id.text_xjour)
            main.awaitScreen<DrugDayFreqFragment>()
            main.findViewById<Spinner>(R.id.spinner_times).setSelection(1)
            main.click(R.id.btn_validate_day)
            main.awaitScreen<AddDrugReminderFragment>()
        }
        // Takes are chosen, the start date moves three days on, then takes are chosen again. None
        // of the hours may fall before the new start.
        twiceADay()
        main.click(R.id.text_start_date)
        pickDay(3)
        twiceADay()
        // The unsaved reminder is read from the shared view model, not from the database.
        val reminder = main.rdvVM.drugReminder!!
        assertTrue(reminder.listHourTaking.toString(), reminder.listHourTaking!!.size == 2 && reminder.listHourTaking!!.none { it.before(reminder.startDate) })
    }

    /** Stores the reminder and opens the reminder list on it; returns the activity and the list. */
    private fun listed(reminder: DrugReminder): Pair<ActivityController<MainActivity>, RecyclerView> {
        // Stored before the activity is built, so the list finds it on first display.
        onDisk { dataBase.drugReminderDao().insert(reminder) }
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        controller.get().findViewById<NavigationView>(R.id.nav_view).menu.performIdentifierAction(R.id.nav_drug_reminder, 0)
        val list = controller.get().awaitScreen<ListReminderFragment>().requireView().findViewById<RecyclerView>(R.id.recycler_reminders)
        waitFor { list.adapter!!.itemCount == 1 }
        return controller to list
    }

    /**
     * Every 6 hours for a week from now, with the next take in 360 minutes, that is 6 hours.
     */
    private fun everySixHours(user: String) = DrugReminder().apply {
        userId = user
        drugName = "Doliprane"
        kindDrug = "Comprimé"
        kindTakeFrequency = DRUGKINDFREQUENCY.EVERYXHOUR
        everyXHour = 6
        startDate = now
        endDate = now.plus(DAY, 7)
        startXHour = now
        nextReminder = now.plus(MINUTE, 360)
        requestCode = 10
    }

    @Test
    fun detailRebuiltWithoutItsReminderGoesBackToTheList() {
        val (controller, list) = listed(everySixHours(registerUser().id))
        // rootLayout opens the reminder's detail screen.
        list.item(0).findViewById<View>(R.id.rootLayout).performClick()
        controller.get().awaitScreen<DetailReminderFragment>()
        // a rotation rebuilds the detail without its reminder
        controller.recreate()
        // The rebuilt detail has no reminder to show, so the list must replace it.
        controller.get().awaitScreen<ListReminderFragment>()
    }

    @Test
    fun editedFrequencyValidatedAfterARotationGoesBackToTheReminder() {
        val (controller, list) = listed(everySixHours(registerUser().id))
        // The row's menu button shows a PopupMenu, and its click listener is then called directly
        // with the update item.
        list.item(0).findViewById<View>(R.id.img_drug_menu).performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.update_alert))
        controller.get().awaitScreen<AddDrugReminderFragment>()
        controller.get().click(R.id.text_frequency)
        // For an every-X-hours reminder, the frequency leads straight to the hour screen.
        controller.get().awaitScreen<DrugHourFreqFragment>()
        // Recreating while the hour screen is open checks that validating it still returns to the
        // form.
        controller.recreate()
        controller.get().awaitScreen<DrugHourFreqFragment>()
        controller.get().click(R.id.btn_validate_hour)
        controller.get().awaitScreen<AddDrugReminderFragment>()
    }

    /**
     * Short names for the Calendar fields passed to plus.
     */
    private companion object {
        const val DAY = Calendar.DAY_OF_MONTH
        const val MINUTE = Calendar.MINUTE
    }
}
