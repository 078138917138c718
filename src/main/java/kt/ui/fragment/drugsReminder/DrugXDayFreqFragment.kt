/*
 * Lets the user set up a drug reminder that repeats every X days: the number of days, the time of
 * the first reminder and a dose stepped in halves. The fragment reads and writes the
 * `drugReminder` held by the activity-scoped `RdvViewModel`. `initUi` pre-fills the fields from
 * it. The hour spinner and the time picker set `startHour`. On validation, `onClick` writes the
 * interval, the times, the quantity and a request code back to the reminder, then leaves the
 * fragment by popping the back stack.
 */
package kt.ui.fragment.drugsReminder

import android.app.TimePickerDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModelProviders
import co.torsaria.medical.R
import java.util.Calendar
import java.util.Calendar.getInstance
import java.util.Date
import kotlin.random.Random
import kt.framework.BaseFragment
import kt.ui.fragment.custum.CustumSpinner
import kt.util.hourFormat
import kt.viewModel.RdvViewModel

class DrugXDayFreqFragment : BaseFragment(), View.OnClickListener {

    /**
     * Reads the flag given to `newInstance`; it is false when the fragment has no arguments.
     */
    private val isUpdate get() = arguments?.getBoolean(ARG_IS_UPDATE) == true

    private lateinit var rdvVM: RdvViewModel
    /**
     * Set by the spinner's touch listener and cleared once a selection is handled, so only
     * selections that follow a touch change the start hour.
     */
    private var spinnerTouch = false

    /**
     * Stays null until the spinner, the picker or a stored `timeRemindXDay` sets it;
     * `validateFields` fills it with a default before saving.
     */
    private var startHour: Date? = null

    /**
     * The plus and minus buttons move it by 0.5 and only while it is above 0.5 or below 3.0, so
     * from 1.0 the reachable values are 0.5 to 3.0.
     */
    private var drugQuantity = 1.0

    companion object {
        private const val ARG_IS_UPDATE = "isUpdate"

        fun newInstance(isUpdate: Boolean): DrugXDayFreqFragment {
            val drugXDayFreqFragment = DrugXDayFreqFragment()
            drugXDayFreqFragment.arguments = Bundle().apply { putBoolean(ARG_IS_UPDATE, isUpdate) }

            return drugXDayFreqFragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_drug_xday_freq, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity, so the `drugReminder` edited here is the same
        // object other fragments of that activity see.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
        initUi()
    }

    private fun initUi() {
        setFragTitle(getString(R.string.drugXDayFreq_frag))
        requireView().findViewById<Button>(R.id.btn_validate_xDay).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_minus).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_plus).setOnClickListener(this)

        requireView().findViewById<EditText>(R.id.edit_numberDays).requestFocus()

        context?.let {
            val adapter = ArrayAdapter.createFromResource(it, R.array.drug_start_hour, android.R.layout.simple_spinner_item)
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<CustumSpinner>(R.id.spinner_hour_day).adapter = adapter
        }

        val selectListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

                if (spinnerTouch) {
                    when (position) {
                        // Keeps the date part of the reminder's `startDate` and puts in the
                        // current hour and minute. For example, a start date of day D at 14:37 now
                        // gives D 14:37:00.
                        0 -> {
                            val toDay = Calendar.getInstance()
                            val cal = getInstance()
                            cal.time = rdvVM.drugReminder?.startDate
                            cal.set(Calendar.HOUR_OF_DAY, toDay.get(Calendar.HOUR_OF_DAY))
                            cal.set(Calendar.MINUTE, toDay.get(Calendar.MINUTE))
                            cal.set(Calendar.SECOND, 0)
                            startHour = cal.time
                            requireView().findViewById<TextView>(R.id.text_startHour).text = startHour?.let { hourFormat(it) }

                        }
                        1 -> {
                            showHourPicker()
                        }
                    }
                    // Cleared so a later selection made without a touch is ignored.
                    spinnerTouch = false
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }


        requireView().findViewById<CustumSpinner>(R.id.spinner_hour_day).onItemSelectedListener = selectListener
        requireView().findViewById<CustumSpinner>(R.id.spinner_hour_day).setOnItemSelectedEvenIfUnchangedListener(selectListener)

        // Only react to selections made by the user, not to programmatic ones
        requireView().findViewById<CustumSpinner>(R.id.spinner_hour_day).setOnTouchListener { _, _ ->
            spinnerTouch = true
            false
        }


        // Any stored quantity other than "1" is shown as stored and seeded into `drugQuantity`, so
        // "2.5" becomes 2.5. Otherwise the default 1.0 is kept.
        if (rdvVM.drugReminder?.quantityX != "1") {
            requireView().findViewById<TextView>(R.id.text_quantity_selection).text = rdvVM.drugReminder?.quantityX
            drugQuantity = rdvVM.drugReminder?.quantityX?.toDouble()!!
        } else {
            requireView().findViewById<TextView>(R.id.text_quantity_selection).text = "1"
        }

        // The days field is left empty only when a reminder exists and its `everyXDay` is 0.
        if (!(rdvVM.drugReminder != null && rdvVM.drugReminder?.everyXDay == 0)) requireView().findViewById<EditText>(R.id.edit_numberDays)?.setText(rdvVM.drugReminder?.everyXDay.toString())

        // Without a stored time, the label shows the current time while `startHour` stays null;
        // `validateFields` later supplies the same hour and minute on the start date.
        if (rdvVM.drugReminder?.timeRemindXDay != null) {
            startHour = rdvVM.drugReminder?.timeRemindXDay
            requireView().findViewById<TextView>(R.id.text_startHour)?.text = rdvVM.drugReminder?.timeRemindXDay?.let { hourFormat(it) }
        } else requireView().findViewById<TextView>(R.id.text_startHour)?.text = hourFormat(Date())
    }

    override fun onClick(v: View?) {

        // Each branch compares the clicked id with the id of a view looked up in the layout.
        when (v?.id) {

            requireView().findViewById<Button>(R.id.btn_validate_xDay)?.id -> {
                // Validation can set `startHour` as a side effect, so it must run before the times
                // are copied into the reminder.
                if (validateFields()) {
                    rdvVM.drugReminder?.timeRemindXDay = startHour
                    rdvVM.drugReminder?.currentReminder = startHour

                    rdvVM.drugReminder?.everyXDay = requireView().findViewById<EditText>(R.id.edit_numberDays).text.toString().toInt()

                    val cal = Calendar.getInstance()
                    cal.time = rdvVM.drugReminder?.timeRemindXDay
                    // The next reminder falls N days after the first one at the same time. For
                    // example, 3 days from D 08:00 gives D+3 08:00:00.
                    cal.add(Calendar.DATE, requireView().findViewById<EditText>(R.id.edit_numberDays).text.toString().toInt())
                    cal.set(Calendar.SECOND, 0)
                    rdvVM.drugReminder?.nextReminder = cal.time


                    rdvVM.drugReminder?.quantityX = drugQuantity.toString()

                    // A random code is assigned only when none exists, so an edited reminder keeps
                    // its original code.
                    if (rdvVM.drugReminder?.requestCode == null) rdvVM.drugReminder?.requestCode = Random.nextInt(0, Int.MAX_VALUE)

                    // Editing pops one back-stack entry; creating pops two.
                    if (isUpdate) fragmentManager?.popBackStack()
                    else {
                        fragmentManager?.popBackStack()
                        fragmentManager?.popBackStack()
                    }
                }
            }

            requireView().findViewById<AppCompatImageView>(R.id.img_minus)?.id -> {
                // Only values above 0.5 can be lowered, so the quantity never drops below 0.5.
                if (drugQuantity > 0.5) {
                    drugQuantity -= 0.5
                    requireView().findViewById<TextView>(R.id.text_quantity_selection).text = drugQuantity.toString()
                }
            }

            requireView().findViewById<AppCompatImageView>(R.id.img_plus)?.id -> {
                // Only values below 3.0 can be raised, so from the 0.5 grid the maximum is 3.0.
                if (drugQuantity < 3.0) {
                    drugQuantity += 0.5
                    requireView().findViewById<TextView>(R.id.text_quantity_selection).text = drugQuantity.toString()
                }
            }

        }
    }


    /**
     * Opens a 24-hour picker preset to the current time. The chosen hour and minute are applied to
     * the reminder's `startDate` with the seconds zeroed.
     */
    private fun showHourPicker() {
        val c = getInstance()
        val mHour = c[Calendar.HOUR_OF_DAY]
        val mMinute = c[Calendar.MINUTE]

        // Launch Time Picker Dialog
        val timePickerDialog = TimePickerDialog(context,
                TimePickerDialog.OnTimeSetListener { _: TimePicker, hourOfDay: Int, minute: Int ->

                    val cal = getInstance()
                    cal.time = rdvVM.drugReminder?.startDate
                    cal.set(Calendar.HOUR_OF_DAY, hourOfDay)
                    cal.set(Calendar.MINUTE, minute)
                    cal.set(Calendar.SECOND, 0)
                    startHour = cal.time

                    requireView().findViewById<TextView>(R.id.text_startHour).text = startHour?.let { hourFormat(it) }
                }, mHour, mMinute, true)
        timePickerDialog.show()
    }

    /**
     * Returns false only when the days field is empty. Otherwise, if no hour was chosen, it
     * defaults `startHour` to the current hour and minute on the start date and returns true.
     */
    private fun validateFields(): Boolean {

        if (requireView().findViewById<EditText>(R.id.edit_numberDays).text.toString().isEmpty()) {
            showToast("Veuillez entrer le nombre de jours !", Gravity.CENTER)
            return false
        } else if (startHour == null) {
            val toDay = Calendar.getInstance()

            val cal = getInstance()
            cal.time = rdvVM.drugReminder?.startDate
            cal.set(Calendar.HOUR_OF_DAY, toDay.get(Calendar.HOUR_OF_DAY))
            cal.set(Calendar.MINUTE, toDay.get(Calendar.MINUTE))
            cal.set(Calendar.SECOND, 0)
            startHour = cal.time
        }

        return true
    }
}
