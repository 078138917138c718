/*
 * Collects an "every N hours" schedule for the drug reminder held in the activity-scoped
 * RdvViewModel: the number of hours, a start time and a dose quantity. initUi fills the screen
 * from any values already on rdvVM.drugReminder. The spinner and the time picker both set
 * startHour by putting a time of day onto the reminder's startDate. The validate button checks the
 * fields through validateFields, writes the start, interval, first next reminder and quantity back
 * to the reminder, and then pops the back stack.
 */
package kt.ui.fragment.drugsReminder

import android.app.TimePickerDialog
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.os.Bundle

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import java.util.Calendar
import java.util.Date

import kotlin.random.Random

import kotlinx.android.synthetic.main.fragment_drug_hour_freq.*
import kotlinx.android.synthetic.main.fragment_drug_hour_freq.view.*

import kt.framework.BaseFragment
import kt.ui.adapters.DrugDayHourAdapter
import kt.util.hourFormat
import kt.viewModel.RdvViewModel

class DrugHourFreqFragment : BaseFragment(), View.OnClickListener {
    /**
     * Read from the fragment arguments on each access; false when no arguments were set, as when
     * the fragment is built with a plain constructor instead of newInstance.
     */
    private val isUpdate get() = arguments?.getBoolean(ARG_IS_UPDATE) == true
    /**
     * Stays null until the user picks a start through the spinner or picker, or an existing
     * startXHour is restored; validateFields fills it if it is still null.
     */
    private var startHour: Date? = null
    private lateinit var rdvVM: RdvViewModel
    private var drugDayHourAdapter: DrugDayHourAdapter? = null
    /**
     * Dose in steps of 0.5, kept between 0.5 and 3.0 by the minus and plus handlers.
     */
    private var drugQuantity = 1.0
    /**
     * Set by the touch listener so that only selections following a real touch act; selection
     * callbacks with no touch before them are ignored.
     */
    private var spinnerTouch = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_drug_hour_freq, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so the reminder edited here is the same object the other
        // reminder screens read and write.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)

        initUi()
    }

    private fun initUi() {
        setFragTitle(getString(R.string.drugHourFreq_frag))
        requireView().btn_validate_hour.setOnClickListener(this)
        requireView().img_minus.setOnClickListener(this)
        requireView().img_plus.setOnClickListener(this)

        requireView().edit_numberHours.requestFocus()


        context?.run {
            //region ADAPTER
            val adapter = ArrayAdapter.createFromResource(
                this,
                R.array.drug_start_hour,
                android.R.layout.simple_spinner_item
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            //endregion
            requireView().spinner_hour.adapter = adapter
        }



        val listenerSp = object:AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Resetting the flag after handling means the next selection callback also needs a
                // fresh touch first.
                if(spinnerTouch){
                    when (position) {
                        // Keeps the reminder's start day and sets its time to the current hour and
                        // minute, with seconds zeroed.
                        0 -> {
                            val nowCalendar = Calendar.getInstance()
                            val calendarSelected = Calendar.getInstance()
                            calendarSelected.time = rdvVM.drugReminder?.startDate
                            calendarSelected.set(Calendar.HOUR_OF_DAY, nowCalendar.get(Calendar.HOUR_OF_DAY))
                            calendarSelected.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE))
                            calendarSelected.set(Calendar.SECOND, 0)
                            startHour = calendarSelected.time
                            requireView().text_startHour.text = startHour?.hourFormat()
                        }
                        1 -> {
                            showHourPicker()
                        }
                    }
                    spinnerTouch = false
                }
            }
        }

        requireView().spinner_hour.onItemSelectedListener = listenerSp
        requireView().spinner_hour.setOnItemSelectedEvenIfUnchangedListener(listenerSp)
        requireView().spinner_hour.setOnTouchListener { view, motionEvent ->
            spinnerTouch = true
            // Returning false leaves the touch unconsumed, so the spinner still opens as usual.
            false
        }

        // A quantity saved by this screen is written as a Double string, so a dose of one comes
        // back as "1.0", takes this branch and is shown as "1.0".
        if (rdvVM.drugReminder?.quantityX != "1") {
            requireView().text_quantity_selection.text = rdvVM.drugReminder?.quantityX
            drugQuantity = rdvVM.drugReminder?.quantityX?.toDouble()!!
        }else{
            requireView().text_quantity_selection.text = "1"
        }

        if (rdvVM.drugReminder?.everyXHour != 0) {
            requireView().edit_numberHours.setText("${rdvVM.drugReminder?.everyXHour}")
        }

        // With no saved start, the current time is only displayed; startHour stays null until
        // validateFields sets it at validation.
        if(rdvVM.drugReminder?.startXHour != null){
            startHour = rdvVM.drugReminder?.startXHour
            requireView().text_startHour.text = rdvVM.drugReminder?.startXHour?.hourFormat()
        }else{
            requireView().text_startHour.text = Date().hourFormat()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            btn_validate_hour?.id -> {
                if(validateFields()){
                    rdvVM.drugReminder?.startXHour = startHour
                    // The current reminder starts at the start time itself; the next one is worked
                    // out below.
                    rdvVM.drugReminder?.currentReminder = startHour
                    rdvVM.drugReminder?.everyXHour = requireView().edit_numberHours.text.toString().toInt()
                    /*Calcul du first next reminder*/
                    val calendarUpdated = Calendar.getInstance()
                    calendarUpdated.time = rdvVM.drugReminder?.startXHour
                    // Calendar.add rolls into the next day when needed: a 22:00 start every 6
                    // hours gives 04:00 the next day, and 08:30 every 6 hours gives 14:30.
                    calendarUpdated.add(Calendar.HOUR_OF_DAY, requireView().edit_numberHours.text.toString().toInt())
                    calendarUpdated.set(Calendar.SECOND, 0)
                    Log.e("calendarUpdated",calendarUpdated.time.toString())
                    rdvVM.drugReminder?.nextReminder = calendarUpdated.time
                    rdvVM.drugReminder?.quantityX = drugQuantity.toString()
                    
                    // A request code is created only once, so editing an existing reminder keeps
                    // its code.
                    if(rdvVM.drugReminder?.requestCode == null){
                        rdvVM.drugReminder?.requestCode = Random.nextInt(0, Integer.MAX_VALUE)
                    }
                    if(isUpdate){
                        fragmentManager?.popBackStack()
                    }else{
                        // A new reminder pops two entries rather than one, leaving both this
                        // screen and the screen before it.
                        fragmentManager?.popBackStack()
                        fragmentManager?.popBackStack()
                    }
                }
            }

            img_minus?.id -> {
                // From 0.5 the minus button does nothing, so the quantity never reaches zero.
                if(drugQuantity > 0.5){
                    drugQuantity -= 0.5
                    requireView().text_quantity_selection.text = drugQuantity.toString()
                }
            }
            
            img_plus?.id -> {
                // A value of 3.0 stops further increases; for example, 2.5 plus one step gives
                // 3.0.
                if (drugQuantity < 3.0) {
                    drugQuantity += 0.5
                    requireView().text_quantity_selection.text = drugQuantity.toString()
                }
            }

        }

    }
    /**
     * Opens in 24-hour mode at the current time, and applies the chosen hour and minute to the
     * reminder's startDate with seconds zeroed.
     */
    private fun showHourPicker() {
        // Create and show the time picker dialog
        val nowCalendar = Calendar.getInstance()
        val hourOfDay = nowCalendar.get(Calendar.HOUR_OF_DAY)
        val minute = nowCalendar.get(Calendar.MINUTE)
        val timePickerDialog = TimePickerDialog(
            context, { _, hourOfDay, minute ->
                val calendarSelected = Calendar.getInstance()
                calendarSelected.time = rdvVM.drugReminder?.startDate
                calendarSelected.set(Calendar.HOUR_OF_DAY, hourOfDay)
                calendarSelected.set(Calendar.MINUTE, minute)
                calendarSelected.set(Calendar.SECOND, 0)
                startHour = calendarSelected.time
                requireView().text_startHour.text = startHour?.hourFormat()
            }, hourOfDay, minute, true
        )
        timePickerDialog.show()
    }

    /**
     * Fails, with a toast, only when the hours field is empty. When no start was chosen, it
     * defaults startHour to the current hour and minute on the startDate's day.
     */
    private fun validateFields(): Boolean {
        if( requireView().edit_numberHours.text.toString().isEmpty()){
            showToast(
                "Veuillez entrer le nombre d'heures entre chaque prise.",
                Gravity.CENTER
            )
            return false
        }
        if(startHour == null){
            val nowCalendar = Calendar.getInstance()
            val calendarSelected = Calendar.getInstance()
            calendarSelected.time = rdvVM.drugReminder?.startDate
            calendarSelected.set(Calendar.HOUR_OF_DAY, nowCalendar.get(Calendar.HOUR_OF_DAY))
            calendarSelected.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE))
            calendarSelected.set(Calendar.SECOND, 0)
            startHour = calendarSelected.time
        }
        return true
    }

    companion object {
        private const val ARG_IS_UPDATE = "isUpdate"

        /**
         * Stores the update flag in the arguments, where isUpdate reads it back, so it decides
         * between one and two back-stack pops.
         */
        fun newInstance(isUpdate : Boolean): DrugHourFreqFragment {
            val drugHourFreqFragment =  DrugHourFreqFragment()
            drugHourFreqFragment.arguments = Bundle().apply { putBoolean(ARG_IS_UPDATE, isUpdate) }
            return drugHourFreqFragment
        }
    }
}
