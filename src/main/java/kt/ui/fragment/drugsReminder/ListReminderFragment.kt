/*
 * Lists the current user's reminders from DrugRemindRepository in a ListReminderAdapter that
 * shares the fragment's reminders list, so loadReminders only refills that list and notifies. The
 * adapter reports a menu action as a number: 0 deletes the reminder. 1 places the reminder in the
 * activity-scoped RdvViewModel and opens AddDrugReminderFragment to edit it. Adding a reminder
 * clears the view model's reminder first and starts at KindDrugSelectFragment. Deleting removes
 * the stored reminder, cancels its alarm, then reloads.
 */
package kt.ui.fragment.drugsReminder

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.App
import kt.data.model.DrugReminder
import kt.data.repository.DrugRemindRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.framework.mainThread
import kt.ui.adapters.ListReminderAdapter
import kt.util.alarm.AlarmReceiver
import kt.util.alarm.cancelAlarm
import kt.viewModel.RdvViewModel

/**
 * The user's drug reminders. A tap shows one in detail, its menu edits or deletes it, and the add
 * button starts a new one.
 */
class ListReminderFragment : BaseFragment() {

    private lateinit var rdvVM: RdvViewModel
    private val drugRepository = DrugRemindRepository()
    /**
     * The same list instance is handed to the adapter, so it must be changed in place and never
     * reassigned.
     */
    private val reminders = ArrayList<DrugReminder>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_list_reminder, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        setFragTitle(getString(R.string.list_reminder_frag))
        val recycler = view.findViewById<RecyclerView>(R.id.recycler_reminders)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = ListReminderAdapter(requireContext(), reminders, { reminder, action ->
            when (action) {
                0 -> delete(reminder)
                1 -> {
                    rdvVM.drugReminder = reminder
                    switchFragment(AddDrugReminderFragment())
                }
            }
        }, { reminder ->
            switchFragment(DetailReminderFragment.newInstance(reminder).onClickListener {
                // Closing the detail pops the activity's back stack, which returns to this list.
                requireActivity().supportFragmentManager.popBackStack()
            })
        })
        view.findViewById<Button>(R.id.btn_add_reminder).setOnClickListener {
            // Cleared so that a new reminder does not carry the fields of one edited earlier.
            rdvVM.clearDrugReminder()
            switchFragment(KindDrugSelectFragment())
        }
        loadReminders()
    }

    private fun loadReminders() {
        drugRepository.findAllReminders(getuser().id) { list ->
            mainThread {
                // The answer may come after the view is gone, and nothing is updated then.
                val view = view ?: return@mainThread
                reminders.clear()
                reminders.addAll(list)
                view.findViewById<RecyclerView>(R.id.recycler_reminders).adapter?.notifyDataSetChanged()
                view.findViewById<TextView>(R.id.text_no_reminder).visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun delete(reminder: DrugReminder) {
        drugRepository.deleteReminder(reminder) {
            // The alarm is found by the reminder's requestCode together with its user id. This
            // throws if the reminder has no requestCode.
            Intent(App.context, AlarmReceiver::class.java).cancelAlarm(reminder.requestCode!!, reminder.userId)
            // loadReminders posts its UI work to the main thread itself, so it can be called from
            // this callback.
            loadReminders()
        }
    }
}
