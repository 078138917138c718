/*
 * Sets up a spinner whose position plus one is the number of takes. showTakes rebuilds one row per
 * take and keeps listHourTaking and listQuantity as copies, which the adapter's callback replaces
 * as the user edits. validate moves every time to a moment after now, writes times and doses into
 * the activity-scoped RdvViewModel's drugReminder, and pops the back stack. drugReminder and its
 * startDate must already be set, or the !! operators throw.
 */
package kt.ui.fragment.drugsReminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.Spinner

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import java.util.Calendar
import java.util.Date

import kotlin.random.Random

import kt.framework.BaseFragment
import kt.ui.adapters.DrugDayHourAdapter
import kt.viewModel.RdvViewModel

/**
 * Collects, for an X-times-a-day reminder, how many takes a day (one to three), the time and the
 * dose of each, and writes them into the activity-scoped reminder.
 */
class DrugDayFreqFragment : BaseFragment() {

    /**
     * False when the fragment has no arguments.
     */
    private val isUpdate get() = arguments?.getBoolean(ARG_IS_UPDATE) == true
    private lateinit var rdvVM: RdvViewModel
    /**
     * The number of takes the rows show now, from 1 to 3.
     */
    private var count = 0
    /**
     * Parallel lists, one entry per take: the time and the dose as text.
     */
    private var listHourTaking = ArrayList<Date?>()
    private var listQuantity = ArrayList<String?>()

    companion object {
        /** The times the rows show before any is chosen, as DrugDayHourAdapter does. */
        private val DEFAULT_HOURS = listOf(8, 13, 19)
        private const val ARG_IS_UPDATE = "isUpdate"

        fun newInstance(isUpdate: Boolean): DrugDayFreqFragment {
            val drugDayFreqFragment = DrugDayFreqFragment()
            drugDayFreqFragment.arguments = Bundle().apply { putBoolean(ARG_IS_UPDATE, isUpdate) }
            return drugDayFreqFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_drug_day_freq, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // It is scoped to the activity, so the fragments that set up the reminder share this same
        // drugReminder.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        initUi()
    }

    private fun initUi() {
        setFragTitle(getString(R.string.drugDayFreq_frag))
        requireView().findViewById<RecyclerView>(R.id.recycler_hours).layoutManager = LinearLayoutManager(requireContext())
        val spinner = requireView().findViewById<Spinner>(R.id.spinner_times)
        val saved = rdvVM.drugReminder?.listHourTaking?.size ?: 0
        // With two saved times the spinner goes to position 1. With none, or more than three, it
        // goes to position 0, meaning one take.
        spinner.setSelection(if (saved in 1..3) saved - 1 else 0)
        showTakes(spinner.selectedItemPosition + 1)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Picking the count already shown keeps the rows and the edits made in them.
                if (position + 1 != count) showTakes(position + 1)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        requireView().findViewById<Button>(R.id.btn_validate_day).setOnClickListener { validate() }
    }

    /**
     * One row per take. Editing with the same number of takes shows the times and doses already
     * set; otherwise the rows start at 08:00, 13:00 and 19:00 on the start day, one dose each.
     */
    private fun showTakes(count: Int) {
        this.count = count
        val reminder = rdvVM.drugReminder!!
        // For example, with three saved takes, switching to 2 gives fresh rows at 08:00 and 13:00
        // with dose "1.0".
        val kept = reminder.listHourTaking?.size == count
        // The copies mean the reminder itself changes only in validate.
        listHourTaking = ArrayList(if (kept) reminder.listHourTaking!! else DEFAULT_HOURS.take(count).map { onStartDay(it) })
        listQuantity = ArrayList(if (kept) reminder.listQuantity!! else List(count) { "1.0" })
        val adapter = DrugDayHourAdapter(requireContext(), count, reminder.startDate!!, { listq, listhr, _, _, _ ->
            listQuantity = listq
            listHourTaking = listhr
        }, if (kept) ArrayList<Date?>(reminder.listHourTaking!!) else null, if (kept) ArrayList(reminder.listQuantity!!) else null)
        // The adapter and the fragment hold the same list objects.
        adapter.listHourTaking = listHourTaking
        adapter.listQuantity = listQuantity
        requireView().findViewById<RecyclerView>(R.id.recycler_hours).adapter = adapter
    }

    private fun onStartDay(hour: Int): Date {
        val cal = Calendar.getInstance()
        cal.time = rdvVM.drugReminder!!.startDate
        // For hour 13 this gives 13:00:00 on the start day.
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        return cal.time
    }

    private fun validate() {
        val reminder = rdvVM.drugReminder!!
        val now = Date()
        val hours = ArrayList<Date>()
        val nextHours = ArrayList<Date>()
        for (hour in listHourTaking) {
            // A time already past is first taken on the next day it comes back.
            val cal = Calendar.getInstance()
            cal.time = hour
            // Adds one day at a time. At 10:00 on the start day, an 08:00 take becomes 08:00 the
            // next day, while 19:00 stays.
            while (cal.time.before(now)) cal.add(Calendar.DAY_OF_MONTH, 1)
            hours.add(cal.time)
            cal.add(Calendar.DAY_OF_MONTH, 1)
            // The second take of each time falls exactly one day after the first.
            nextHours.add(cal.time)
        }
        reminder.listHourTaking = hours
        reminder.listNextHourTaking = nextHours
        // Every dose must be set, or the !! operator throws here.
        reminder.listQuantity = ArrayList(listQuantity.map { it!! })
        reminder.xTimeAday = count
        // The first take is the earliest of the day's times.
        reminder.currentReminder = hours.minOrNull()
        reminder.nextReminder = reminder.currentReminder
        // Drawn once and kept on later edits.
        if (reminder.requestCode == null) reminder.requestCode = Random.nextInt(0, Int.MAX_VALUE)
        if (isUpdate) {
            // When editing, only this screen is removed.
            parentFragmentManager.popBackStack()
        } else {
            parentFragmentManager.popBackStack()
            // When creating, the entry below this screen is popped as well.
            parentFragmentManager.popBackStack()
        }
    }
}
