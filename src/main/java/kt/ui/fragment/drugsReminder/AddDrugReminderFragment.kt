/*
 * Edits the reminder held in the activity-scoped RdvViewModel.drugReminder, which must be set
 * before this screen is shown. The frequency screens read and write that same object. keepTyped
 * copies the typed name and duration into the reminder before leaving for a frequency screen and
 * again before saving, so they survive the round trip. Picking a new start day wipes the chosen
 * times, because they were built on the old day. save checks name, duration and frequency in that
 * order, computes the end date and schedules the alarms. It then stores the reminder and, once the
 * repository answers, returns to the list on the main thread.
 */
package kt.ui.fragment.drugsReminder

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import java.text.SimpleDateFormat
import java.util.Calendar

import kt.data.repository.DrugRemindRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.framework.mainThread
import kt.util.DRUGKINDFREQUENCY
import kt.util.alarm.nextReminderNotification
import kt.util.alarm.scheduleReminders
import kt.viewModel.RdvViewModel

/**
 * The reminder being created or edited (the activity-scoped RdvViewModel.drugReminder): its name,
 * start day, duration in days and frequency. Saving stores it, sets its alarm and goes back to the
 * list of reminders.
 */
class AddDrugReminderFragment : BaseFragment() {

    /**
     * Taken from the activity, not the fragment, so that this screen and the frequency screens
     * share one reminder.
     */
    private lateinit var rdvVM: RdvViewModel
    private val drugRepository = DrugRemindRepository()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_add_drug_reminder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        initUi()
    }

    private fun initUi() {
        setFragTitle(getString(R.string.add_drug_frag))
        // Throws if the view model holds no reminder when the view is created.
        val reminder = rdvVM.drugReminder!!
        // The frequency screens take their times on the start day: today until another is picked.
        if (reminder.startDate == null) reminder.startDate = startOfDay(Calendar.getInstance())

        requireView().findViewById<TextView>(R.id.text_kind_drug).text = reminder.kindDrug
        requireView().findViewById<EditText>(R.id.edit_drug_name).setText(reminder.drugName)
        // Zero means no duration has been typed yet, so the field stays empty rather than showing
        // 0.
        if (reminder.drugTakeDuration != 0) {
            requireView().findViewById<EditText>(R.id.edit_duration).setText("${reminder.drugTakeDuration}")
        }
        showStartDate()
        showFrequency()

        requireView().findViewById<TextView>(R.id.text_start_date).setOnClickListener { pickStartDate() }
        requireView().findViewById<TextView>(R.id.text_frequency).setOnClickListener { chooseFrequency() }
        requireView().findViewById<Button>(R.id.btn_save_reminder).setOnClickListener { save() }
    }

    private fun showStartDate() {
        requireView().findViewById<TextView>(R.id.text_start_date).text =
            SimpleDateFormat("dd/MM/yyyy").format(rdvVM.drugReminder!!.startDate!!)
    }

    private fun showFrequency() {
        val reminder = rdvVM.drugReminder!!
        // nextReminder serves as the mark that a frequency was set. pickStartDate nulls it, so
        // after a new start day the prompt to choose a frequency comes back.
        requireView().findViewById<TextView>(R.id.text_frequency).text = if (reminder.nextReminder == null) {
            getString(R.string.drug_choose_frequency)
        } else when (reminder.kindTakeFrequency) {
            DRUGKINDFREQUENCY.EVERYXHOUR -> "Toutes les ${reminder.everyXHour} heures"
            DRUGKINDFREQUENCY.EVERYXDAY -> "Tous les ${reminder.everyXDay} jours"
            else -> "${reminder.listHourTaking?.size} fois/jour"
        }
    }

    private fun pickStartDate() {
        val cal = Calendar.getInstance()
        cal.time = rdvVM.drugReminder!!.startDate
        DatePickerDialog(requireContext(), { _, year, month, day ->
            cal.set(year, month, day)
            rdvVM.drugReminder!!.startDate = startOfDay(cal)
            // The times chosen were on the former start day: they are dropped and chosen again.
            rdvVM.drugReminder!!.apply { nextReminder = null; listHourTaking = null; startXHour = null; timeRemindXDay = null }
            showStartDate()
            showFrequency()
        }, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH]).show()
    }

    /**
     * A new frequency is chosen on the frequency screen; one already set is edited on its own
     * screen.
     */
    private fun chooseFrequency() {
        // Kept before switching, because the frequency screen replaces this view and whatever was
        // typed would otherwise be lost.
        keepTyped()
        val reminder = rdvVM.drugReminder!!
        if (reminder.nextReminder == null) {
            // No frequency is set yet, so the kind is chosen first. With true, the per-kind
            // screens pop back just one screen when done.
            switchFragment(DrugRemindFreqSelectFragment())
        } else when (reminder.kindTakeFrequency) {
            DRUGKINDFREQUENCY.EVERYXHOUR -> switchFragment(DrugHourFreqFragment.newInstance(true))
            DRUGKINDFREQUENCY.EVERYXDAY -> switchFragment(DrugXDayFreqFragment.newInstance(true))
            else -> switchFragment(DrugDayFreqFragment.newInstance(true))
        }
    }

    private fun keepTyped() {
        val reminder = rdvVM.drugReminder!!
        reminder.drugName = requireView().findViewById<EditText>(R.id.edit_drug_name).text.toString().trim()
        // A blank or non-numeric duration becomes 0, which save then rejects.
        reminder.drugTakeDuration = requireView().findViewById<EditText>(R.id.edit_duration).text.toString().toIntOrNull() ?: 0
    }

    private fun save() {
        keepTyped()
        val reminder = rdvVM.drugReminder!!
        // Checked in this order, so only the first missing field is reported.
        when {
            reminder.drugName.isNullOrEmpty() -> showToast("Veuillez entrer le nom du médicament.", Gravity.CENTER)
            reminder.drugTakeDuration <= 0 -> showToast("Veuillez entrer la durée du traitement en jours.", Gravity.CENTER)
            reminder.nextReminder == null -> showToast("Veuillez choisir la fréquence des prises.", Gravity.CENTER)
            else -> {
                // The treatment ends with its last day, at 23:59.
                val end = Calendar.getInstance()
                end.time = reminder.startDate
                // For a start at 00:00 on day 1 with a duration of 7, adding 7 days gives 00:00 on
                // day 8, and minus one minute gives 23:59 on day 7.
                end.add(Calendar.DAY_OF_MONTH, reminder.drugTakeDuration)
                end.add(Calendar.MINUTE, -1)
                reminder.endDate = end.time
                reminder.userId = getuser().id
                reminder.isActive = true
                reminder.scheduleReminders()
                drugRepository.saveReminder(reminder) {
                    // The repository callback may arrive off the main thread, so mainThread moves
                    // the notification, the clearing and the navigation there.
                    mainThread {
                        nextReminderNotification(reminder.userId)
                        // Cleared so that the next opening of the add screen does not start from
                        // this reminder.
                        rdvVM.clearDrugReminder()
                        // With flag 0, this pops every entry above the one named after
                        // ListReminderFragment and keeps that entry. The add screen and any
                        // frequency screens go at once. isAdded skips this if the fragment left
                        // its activity while the save ran.
                        if (isAdded) parentFragmentManager.popBackStack(ListReminderFragment::class.java.name, 0)
                    }
                }
            }
        }
    }

    /**
     * Returns midnight of cal's day as a Date, and also changes the Calendar that was passed in.
     */
    private fun startOfDay(cal: Calendar) = cal.apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time
}
