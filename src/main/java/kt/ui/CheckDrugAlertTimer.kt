/*
 * Checks one reminder three seconds after start, inside a diskIO block: it loads the reminder by
 * id for the current user, and if it has not ended, it rings, vibrates and shows an alert dialog
 * on the UI thread. Both the dialog's click handler and a one-minute timer stop the ringing. The
 * reminder's schedule then moves forward one period for its frequency kind and is saved through
 * the activity's repository, after which the next-reminder notification is refreshed. A reminder
 * whose end date has passed has its alarm cancelled and is stored as inactive.
 */
package kt.ui

import android.content.Intent
import android.os.CountDownTimer
import android.util.Log
import java.util.Calendar
import java.util.Date
import kt.App
import kt.framework.BaseDialogFragment
import kt.framework.diskIO
import kt.ui.fragment.alert.AlertFragment
import kt.util.DRUGKINDFREQUENCY
import kt.util.alarm.AlarmReceiver
import kt.util.alarm.IgnitAlarm
import kt.util.alarm.cancelAlarm
import kt.util.alarm.nextReminderNotification
import kt.util.alarm.scheduleReminders

/**
 * timeDay indexes the reminder's daily hour lists, and -1 means no slot: the alert then gets 0,
 * and the several-times-a-day branch changes nothing. date is the moment compared with the end
 * date before ringing.
 */
internal class CheckDrugAlertTimer(private var reminder: String?,
                               private val activity: MainActivity,
                               private var date: Date,
                               private val ignitAlarm: IgnitAlarm,
                               private var timeDay : Int
)
    :
        CountDownTimer(3000, 1000) {

    override fun onFinish() {
        // A null id, an id of four characters or fewer, or the empty string set at the end all
        // skip every step below.
        if (reminder != null && reminder!!.length > 4) diskIO {
            var intent: Intent
            val id = reminder
            val rem = activity.drugRepository.findOneReminder(id, activity.mUser.id)
            if (rem != null) {
                // A reminder whose end date is not after date neither rings nor advances. A null
                // endDate counts as open-ended.
                if (rem.endDate == null || rem.endDate!!.after(date)) {
                    ignitAlarm.ringAlarm()
                    ignitAlarm.vibrate()
                    activity.runOnUiThread {
                        val timeCD : Int
                        // The alert is given slot 0 when timeDay is -1.
                        if(timeDay!=-1){
                            timeCD = timeDay
                        }else
                            timeCD=0
                        Log.e("timeCurrentDay", "setting time current day "+rem.timeCurrentDay)
                        val alertFragment = AlertFragment.newInstance(rem, timeCD)
                        val ft = BaseDialogFragment.instance(alertFragment)
                        // If show throws, the click listener and the one-minute timer below are
                        // never set, so the ring and vibration are stopped here instead.
                        try {
                            ft.show(activity.supportFragmentManager, "alarm_dialog")
                            alertFragment.onClickListener {
                                ignitAlarm.stopRingAlarm()
                                ignitAlarm.stopVibration()
                                ft.dismiss()
                            }
                            // stop the ringing after one minute
                            object : CountDownTimer(60000, 1000) {
                                override fun onTick(p0: Long) {}
                                override fun onFinish() {
                                    ignitAlarm.stopRingAlarm()
                                    ignitAlarm.stopVibration()
                                }
                            }.start()
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ignitAlarm.stopRingAlarm()
                            ignitAlarm.stopVibration()
                        }
                    }
                    val calendar = Calendar.getInstance()
                    when(rem.kindTakeFrequency) {
                        DRUGKINDFREQUENCY.EVERYXHOUR -> {
                            // Advances one period from the time just reached. For example,
                            // nextReminder 08:00 with everyXHour 6 gives startXHour 08:00 and
                            // nextReminder 14:00:00. scheduleReminders runs before nextReminder
                            // moves on.
                            rem.startXHour = rem.nextReminder
                            rem.currentReminder = rem.nextReminder
                            Log.e("newStartDay", "the reminder new start hour is ${rem.startXHour}")
                            rem.scheduleReminders()
                            calendar.time = rem.startXHour
                            calendar.add(Calendar.HOUR_OF_DAY, rem.everyXHour)
                            calendar.set(Calendar.SECOND, 0)
                            rem.nextReminder = calendar.time
                            // The notification is refreshed only once the update callback runs,
                            // and always on the UI thread.
                            activity.drugRepository.updateReminder(rem) {
                                activity.runOnUiThread { nextReminderNotification(rem.userId) }
                            }
                            Log.e("date reminder", " the reminder updated next reminder after modifications is ${rem.nextReminder}")
                        }
                        DRUGKINDFREQUENCY.EVERYXDAY -> {
                            // The same shift, but by days: a nextReminder of 3 Jan 09:00 with
                            // everyXDay 2 yields 5 Jan 09:00.
                            rem.timeRemindXDay = rem.nextReminder
                            rem.currentReminder = rem.nextReminder
                            Log.e("newStartDay", "the reminder new start day is ${rem.timeRemindXDay}")
                            rem.scheduleReminders()
                            calendar.time = rem.timeRemindXDay
                            calendar.add(Calendar.DAY_OF_MONTH, rem.everyXDay)
                            calendar.set(Calendar.SECOND, 0)
                            rem.nextReminder = calendar.time

                            activity.drugRepository.updateReminder(rem) {
                                activity.runOnUiThread { nextReminderNotification(rem.userId) }
                            }
                        }
                        DRUGKINDFREQUENCY.XFOISPARJOUR -> {

                            // Only a slot index inside both lists is advanced. For example, slot 1
                            // with a next time of 3 Jan 12:00 sets listHourTaking[1] to 3 Jan
                            // 12:00 and listNextHourTaking[1] to 4 Jan 12:00.
                            if(timeDay!=-1 && timeDay<rem.listHourTaking!!.size && timeDay<rem.listNextHourTaking!!.size) {
                                //update current time day
                                (rem.listHourTaking as MutableList<Date>?)?.set(timeDay, rem.listNextHourTaking!![timeDay])
                                //timer for next day
                                calendar.time = rem.listHourTaking!![timeDay]
                                calendar.add(Calendar.DAY_OF_MONTH, 1)
                                calendar.set(Calendar.SECOND, 0)
                                (rem.listNextHourTaking as MutableList<Date>?)?.set(timeDay, calendar.time)


                                // currentReminder becomes the earliest slot time still in the
                                // future; if every slot has passed, it keeps its previous value.
                                for (r in rem.listHourTaking!!.sorted())
                                {
                                    if (r.after(Date())) {
                                        rem.currentReminder = r
                                        break
                                    }
                                }

                                rem.scheduleReminders()
                                activity.drugRepository.updateReminder(rem) {
                                    activity.runOnUiThread { nextReminderNotification(rem.userId) }
                                }
                            }

                        }
                        else -> {}
                    }


                }
            }
            // This runs whether or not the alert fired, and it compares against the current time
            // rather than date. The alarm is cancelled by requestCode, and the reminder is saved
            // as inactive.
            if (rem != null && rem.endDate != null && rem.endDate!!.before(Date())) {
                intent = Intent(App.context, AlarmReceiver::class.java)
                intent.cancelAlarm(rem.requestCode!!, activity.mUser.id)
                rem.isActive=false
                activity.drugRepository.updateReminder(rem) {}
            }
            // Clearing the id makes any later finish of this timer skip the check.
            reminder = ""
        }
    }

    /**
     * Only onFinish acts; the one-second ticks are ignored.
     */
    override fun onTick(p0: Long) {}
}
