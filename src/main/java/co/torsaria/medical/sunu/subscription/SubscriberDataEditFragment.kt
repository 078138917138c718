/*
 * Shows a full-screen dialog that edits one subscriber field in one of five modes: yes/no radio
 * buttons, a two-chip frequency choice, a list of sports shown as removable chips and fed by an
 * autocomplete, a birth date from a date picker, or plain text. A companion factory picks the mode
 * by setting a flag on the new instance and puts the field label and starting value in the
 * arguments. The caller then chains the setter for the matching callback. onCreate reads the
 * arguments, onViewCreated runs initUI, which shows only that mode's editor, and the validate
 * button hands the edited value to the callback before closing.
 */
package co.torsaria.medical.sunu.subscription

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.dateToString
import co.torsaria.medical.sunu.hide
import co.torsaria.medical.sunu.show
import co.torsaria.medical.sunu.toEditable
import co.torsaria.medical.sunu.components.CustomChipView
import co.torsaria.medical.sunu.helpers.ActivityFrequency
import co.torsaria.medical.sunu.helpers.sportsAvailable
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.CompositeDateValidator
import com.google.android.material.datepicker.DateValidatorPointBackward
import com.google.android.material.datepicker.DateValidatorPointForward
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Calendar
import java.util.Date

class SubscriberDataEditFragment: DialogFragment() {

    /**
     * Label shown at the top of the dialog; valueParam is the starting text for the text and date
     * modes.
     */
    private lateinit var fieldParam: String
    private lateinit var valueParam: String
    /**
     * Working copies of the value being edited: click listeners overwrite them and the validate
     * button sends them unchanged.
     */
    private var boolValueParam: Boolean = false
    private lateinit var freqValueParam: ActivityFrequency
    private lateinit var activities: ArrayList<String>
    /**
     * Set directly on the instance by the companion factories, never stored in the arguments. Each
     * factory sets at most one of them to true, and when none is true the dialog edits plain text.
     */
    private var isFrequencyInstance: Boolean = false
    private var isBooleanInstance: Boolean = false
    private var isActivityInstance: Boolean = false
    private var isDateInstance: Boolean = false
    /**
     * Only the callback that matches the mode is ever called, so the others may stay
     * uninitialized.
     */
    private lateinit var callback: (text: String) -> Unit
    private lateinit var boolCallback: (value: Boolean) -> Unit
    private lateinit var freqCallback: (value: ActivityFrequency) -> Unit
    private lateinit var actCallback: (activities: ArrayList<String>) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            try{
                // A missing key yields the text "null" through the string template, not a null
                // reference.
                fieldParam = "${it.getString("field")}"
                valueParam = "${it.getString("value")}"
                boolValueParam = it.getBoolean("boolean_value")
                // Only frequencyInstance puts this key. For the other modes the "" default names
                // no enum constant, so valueOf throws and the catch leaves freqValueParam unset,
                // after the three assignments above have already run.
                val ex = it.getString("frequency_value", "")
                freqValueParam = ActivityFrequency.valueOf(ex)
            }catch (e: Exception){
                e.printStackTrace()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog rebuilt by the system has lost its mode and the callback its opener set, so it closes itself
        if (!::callback.isInitialized && !::boolCallback.isInitialized && !::freqCallback.isInitialized
            && !::actCallback.isInitialized) { dismiss(); return }
        initUI()
    }

    private fun initUI(){
        requireView().findViewById<AppCompatTextView>(R.id.edit_field_name).text = fieldParam
        
        // Résetter les visibilités des différents modes d'édition
        requireView().findViewById<RadioGroup>(R.id.buttonLayout).hide()
        // Every editor is hidden first, so only the one shown by the branch below stays visible.
        requireView().findViewById<TextInputEditText>(R.id.edit_field_input).hide()
        requireView().findViewById<TextInputLayout>(R.id.birthday_input_layout).hide()
        requireView().findViewById<ChipGroup>(R.id.practised_sports_frequency_chip).hide()
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.practised_sports_input).hide()
        requireView().findViewById<ChipGroup>(R.id.practised_sports_chip).hide()

        // The flags are tested in this order, and the validate listener uses the same order, so
        // both always agree on the mode.
        if(isBooleanInstance) {
            requireView().findViewById<RadioGroup>(R.id.buttonLayout).show()
            if(boolValueParam) requireView().findViewById<MaterialRadioButton>(R.id.buttonYes).isChecked = true
            else requireView().findViewById<MaterialRadioButton>(R.id.buttonNo).isChecked = true

            // Clicks only record the choice; nothing reaches the caller until validate is pressed.
            requireView().findViewById<MaterialRadioButton>(R.id.buttonYes).setOnClickListener {
                boolValueParam = true
            }
            requireView().findViewById<MaterialRadioButton>(R.id.buttonNo).setOnClickListener {
                boolValueParam = false
            }
        }
        else if(isFrequencyInstance) {
            requireView().findViewById<ChipGroup>(R.id.practised_sports_frequency_chip).show()
            // Any value other than REGULARLY checks the occasionally chip.
            if(freqValueParam == ActivityFrequency.REGULARLY) {
                requireView().findViewById<Chip>(R.id.regularlyExercise).isChecked = true
                requireView().findViewById<Chip>(R.id.occasionallyExercise).isChecked = false
            }else{
                requireView().findViewById<Chip>(R.id.regularlyExercise).isChecked = false
                requireView().findViewById<Chip>(R.id.occasionallyExercise).isChecked = true
            }

            requireView().findViewById<Chip>(R.id.regularlyExercise).setOnClickListener{
                    freqValueParam = ActivityFrequency.REGULARLY
            }
            requireView().findViewById<Chip>(R.id.occasionallyExercise).setOnClickListener {
                freqValueParam = ActivityFrequency.OCCASIONALLY
                }
        }
        else if(isActivityInstance){
            initSportsAdapter()
            requireView().findViewById<ChipGroup>(R.id.practised_sports_chip).show()
            requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.practised_sports_input).show()
            // Each chip's remove action also deletes its name from activities, so the list sent on
            // validate matches the chips still shown.
            for(s in activities) {
                val chip = getChip(s)
                requireView().findViewById<ChipGroup>(R.id.practised_sports_chip).addView(chip)
            }
        }
        else if(isDateInstance){
            // With focus disabled, a tap reaches the click listener and opens the picker instead
            // of the keyboard.
            requireView().findViewById<TextInputEditText>(R.id.birthday_input).isFocusable = false
            requireView().findViewById<TextInputEditText>(R.id.birthday_input).clearFocus()
            requireView().findViewById<TextInputEditText>(R.id.birthday_input).setOnClickListener{
                val van = Calendar.getInstance()[Calendar.YEAR]
                val vam = Calendar.getInstance()[Calendar.MONTH]
                val vaj = Calendar.getInstance()[Calendar.DAY_OF_MONTH]

                val endVal = Calendar.getInstance()
                // Sets year, month and day, keeping today's time of day. If today is 10 March of
                // year Y, endVal becomes 10 March Y-65 and st becomes 10 March Y-8. A 29 February
                // with no match in the target year rolls over to 1 March, because Calendar is
                // lenient by default.
                endVal[van-65, vam] = vaj

                val st = Calendar.getInstance()
                st[van-8, vam] = vaj

                val constraintsBuilder = CalendarConstraints.Builder()

                // Only birth dates between 65 and 8 years ago can be picked
                val startValidator = DateValidatorPointForward.from(endVal.timeInMillis)
                val endValidator = DateValidatorPointBackward.before( st.timeInMillis)

                val dateValidators = ArrayList<CalendarConstraints.DateValidator>()
                dateValidators.add(startValidator)
                dateValidators.add(endValidator)

                val validators = CompositeDateValidator.allOf( dateValidators )
                constraintsBuilder.setValidator(validators)

                // Display a date picker and let the user pick his birth date
                val picker = MaterialDatePicker.Builder.datePicker()
                    .setTitleText("Sélectionner la date de naissance")
                    .setCalendarConstraints(constraintsBuilder.build())
                    .setSelection(st.timeInMillis).build()
                // The selection starts on st, which is the latest date the validators allow.
                picker.show(requireActivity().supportFragmentManager, "DatePicker")

                // The chosen date only fills the field. The caller gets it when validate reads the
                // field's text.
                picker.addOnPositiveButtonClickListener {
                    val chosenDateString = Date(it).dateToString()
                    requireView().findViewById<TextInputEditText>(R.id.birthday_input).setText(chosenDateString.toEditable())
                }
            }
            // The field is prefilled, so validating without picking a date returns the starting
            // value unchanged.
            requireView().findViewById<TextInputEditText>(R.id.birthday_input).setText(valueParam.toEditable())
            requireView().findViewById<TextInputLayout>(R.id.birthday_input_layout).show()
        }
        else{
            // Plain text mode, used when no mode flag is set.
            requireView().findViewById<TextInputEditText>(R.id.edit_field_input).setText(valueParam.toEditable())
            requireView().findViewById<TextInputEditText>(R.id.edit_field_input).show()
        }


        // Submission du résultat
        requireView().findViewById<MaterialButton>(R.id.field_edit_validate).setOnClickListener {
            // The callback for the current mode must have been set through its setter, or reading
            // the lateinit property throws. The check in onViewCreated only makes sure that some
            // callback is set.
            if(isBooleanInstance) boolCallback(boolValueParam)
            else if(isFrequencyInstance) freqCallback(freqValueParam)
            else if(isActivityInstance) actCallback(activities)
            else if(isDateInstance) callback(requireView().findViewById<TextInputEditText>(R.id.birthday_input).text.toString())
            else callback(requireView().findViewById<TextInputEditText>(R.id.edit_field_input).text.toString())
            dismiss()
        }

        // Fermer la boite de dialogue
        requireView().findViewById<AppCompatImageButton>(R.id.btn_close).setOnClickListener {
            // Closes without calling any callback, so edits are dropped.
            dismiss()
        }
    }

    /**
     * Suggestions come from sportsAvailable. Choosing one adds a chip and the name to activities,
     * unless the name is already listed.
     */
    private fun initSportsAdapter() {
        val adapter = ArrayAdapter(
            requireContext(),
            R.layout.suggestion_item_view,
            sportsAvailable )
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.practised_sports_input).setAdapter( adapter )
        requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.practised_sports_input).setOnItemClickListener { adapterView, _, i, _ ->
            val selectedActivity = adapterView.getItemAtPosition(i) as String
            // Blocks duplicates added through the suggestions. Entries that were already repeated
            // in the starting list are kept as they are.
            if(!activities.contains(selectedActivity)) {
                val chip = getChip(selectedActivity)
                requireView().findViewById<ChipGroup>(R.id.practised_sports_chip).addView(chip)
                activities.add(selectedActivity)
                // Clears the typed text so the next sport can be searched from an empty field.
                requireView().findViewById<AppCompatAutoCompleteTextView>(R.id.practised_sports_input).setText("".toEditable())
            }
        }
    }

    /**
     * Builds a chip whose remove action detaches it from its ChipGroup and removes the first
     * matching name from activities.
     */
    private fun getChip(name: String) : CustomChipView {
        val customChipView = CustomChipView( requireContext() ).apply {
            setText( name )
            onRemoveListener = { chip ->
                (chip.parent as ChipGroup).removeView( chip )
                activities.remove(name)
            }
        }
        return customChipView
    }

    override fun onStart() {
        super.onStart()

        // Runs after super.onStart(), which shows the dialog, so the full-screen size applies to a
        // window that already exists.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.MATCH_PARENT
        )

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView =  inflater.inflate(R.layout.fragment_subscriber_data_edit, container, false)
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // requestFeature has to run before the dialog gets its content, which DialogFragment sets
        // from the view returned here.
        requireDialog().window?.requestFeature(Window.FEATURE_NO_TITLE)
        requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        requireDialog().window?.setGravity(Gravity.TOP)
        return rootView
    }

    companion object {
        /**
         * No mode flag is set here, so the dialog edits plain text and reports through
         * setOnEditFinished.
         */
        @JvmStatic
        fun newInstance(field: String, value: String) =
            SubscriberDataEditFragment().apply {
                arguments = Bundle().apply {
                    putString("field", field)
                    putString("value", value)
                }
            }

        /**
         * Date mode also reports through setOnEditFinished, as the text shown in the birthday
         * field.
         */
        fun dateInstance(field: String, value: String) =
            SubscriberDataEditFragment().apply {
                isDateInstance = true
                isFrequencyInstance = false
                isBooleanInstance = false
                arguments = Bundle().apply {
                    putString("field", field)
                    putString("value", value)
                }
            }

        @JvmStatic
        fun booleanInstance(field: String, value: Boolean) =
            SubscriberDataEditFragment().apply{
                // No "value" key is put, so valueParam becomes "null", which the boolean editor
                // never reads.
                isBooleanInstance = true
                arguments = Bundle().apply {
                    putString("field", field)
                    putBoolean("boolean_value", value)
                }
            }

        @JvmStatic
        fun frequencyInstance(field: String, value: ActivityFrequency) =
            SubscriberDataEditFragment().apply {
                isFrequencyInstance = true
                isBooleanInstance = false
                isDateInstance = false
                arguments = Bundle().apply {
                    putString("field", field)
                    // Stored by name and turned back into the enum by valueOf in onCreate.
                    putString("frequency_value", value.name)
                }
            }

        @JvmStatic
        fun activitiesInstance(field: String, value: ArrayList<String>) =
            SubscriberDataEditFragment().apply {
                isFrequencyInstance = false
                isBooleanInstance = false
                isActivityInstance = true
                // This keeps a copy of the caller's list. Adding and removing chips changes only
                // the copy, which is handed to actCallback when the user validates.
                activities = ArrayList(value)
                arguments = Bundle().apply {
                    putString("field", field)
                }
            }
    }

    /**
     * Each setter returns this so it can be chained onto a factory call, e.g. dateInstance(field,
     * value).setOnEditFinished { ... }.
     */
    fun setOnEditFinished(cb: (text: String) -> Unit) : SubscriberDataEditFragment {
        callback = cb
        return this
    }

    fun setOnBooleanPicked(cb: (value: Boolean) -> Unit) : SubscriberDataEditFragment {
        boolCallback = cb
        return this
    }

    fun setOnFrequencyPicked(cb: (value: ActivityFrequency) -> Unit) : SubscriberDataEditFragment {
        freqCallback = cb
        return this
    }

    fun setOnActivitiesPicked(cb: (activities: ArrayList<String>) -> Unit) : SubscriberDataEditFragment {
        actCallback = cb
        return this
    }
}
