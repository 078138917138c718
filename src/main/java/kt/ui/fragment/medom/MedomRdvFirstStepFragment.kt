/*
 * Runs the first step of an appointment stepper, where the user picks whether the booking is for
 * themselves or for someone else and fills in that recipient's name, gender, dial code,
 * profession, phone and age. Text watchers, the gender spinner and the country picker each write
 * their field into its own LiveData, and observers on those LiveData rerun validateStep and
 * recolour the next button. initForm either fills and locks fields from the connected user
 * returned by getuser() or clears and unlocks them. It runs at start-up and again on every radio
 * change. On submit, validateForm marks empty fields, and if it passes, the parent stepper
 * receives either null for the user or a MedomRecipient built from the LiveData values.
 */
package kt.ui.fragment.medom

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import co.torsaria.medical.R
import co.torsaria.medical.toEditable
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mukesh.countrypicker.CountryPicker
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kt.data.model.medom.MedomRecipient
import kt.framework.getuser
import kt.viewModel.MedomRdvViewModel

class MedomRdvFirstStepFragment :Fragment() {
    /**
     * Recomputed on every access by casting parentFragment, so this fragment must be hosted as a
     * child of a fragment implementing MedomRdvStepperListener; otherwise any call through it
     * fails at the cast.
     */
    private val listener get() = parentFragment as MedomRdvStepperListener
    private lateinit var pickerCountry : CountryPicker
    /**
     * Chooses between the user's own data and a new recipient; it drives initForm, the age rule in
     * validateForm and which value the submit button passes on.
     */
    private var isForMe : Boolean = true

    /**
     * Each field's current value as last written by its watcher, the spinner, the picker or
     * initForm; validateStep and the submit handler read these, not the views. Empty string and 0
     * mean unset.
     */
    private val firstName : MutableLiveData<String> = MutableLiveData("")
    private val lastName : MutableLiveData<String> = MutableLiveData("")
    private val gender : MutableLiveData<String> = MutableLiveData("")
    /**
     * 229 is also the fallback code used in initCountryCode.
     */
    private val countryCode : MutableLiveData<Int> = MutableLiveData(229)
    private val profession : MutableLiveData<String> = MutableLiveData("")
    private val phone : MutableLiveData<String> = MutableLiveData("")
    /**
     * Keeps its last number when the age field is emptied, since the watcher only parses non-empty
     * text; validateForm checks the field text for that case instead.
     */
    private val age : MutableLiveData<Int> = MutableLiveData(0)

    /**
     * Activity-scoped, so sibling fragments of the same activity obtain the same instance; created
     * on first access.
     */
    private val model: MedomRdvViewModel by lazy {
        ViewModelProvider(requireActivity()).get(
            MedomRdvViewModel::class.java
        )
    }

    @Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_medom_rdv_first_step, container, false)
    }

    @Override
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches record the choice, notify the parent and rebuild the form; initForm reads
        // isForMe, so it must be set before initForm is called.
        requireView().findViewById<RadioGroup>(R.id.whoRadioButton).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.whoMe -> {
                    isForMe = true
                    listener.setRecipient(isForMe)
                    initForm()
                }

                R.id.whoOther -> {
                    isForMe = false
                    listener.setRecipient(isForMe)
                    initForm()
                }
            }
        }


        ArrayAdapter.createFromResource(
            requireContext(),
            R.array.sexe,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            requireView().findViewById<Spinner>(R.id.recipientGender).adapter = adapter
        }

        // Maps spinner position 0 to "M" and 1 to "F"; any other position leaves gender unchanged.
        // setSelection calls in initForm also arrive here when they change the position.
        requireView().findViewById<Spinner>(R.id.recipientGender).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            @Override
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                when(position){
                    0 ->{
                        gender.value = "M"
                    }
                    1->{
                        gender.value = "F"
                    }
                }
            }

            @Override
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        // Validation runs only on click; the button colour set by the observers is a hint and does
        // not block the click. For another recipient the LiveData values are copied into a new
        // MedomRecipient with type "OTHER" and the dial code as text, so 229 becomes "229"; for
        // the user, null is passed.
        requireView().findViewById<AppCompatButton>(R.id.first_step_button).setOnClickListener {
            if(validateForm()){
                if (!isForMe){
                    val other = MedomRecipient()
                    other.firstName = firstName.value!!
                    other.lastName = lastName.value!!
                    other.age = age.value!!
                    other.profession = profession.value!!
                    other.phone = phone.value!!
                    other.countryCode = countryCode.value!!.toString()
                    other.gender = gender.value!!
                    other.type = "OTHER"

                    listener.goToSecondStep(other)
                }
                else{
                    listener.goToSecondStep(null)
                }

            }
        }

        // Order matters: watchers must exist before initForm calls setText so the LiveData follow
        // the views, initCountryCode must fill the code text that initForm's other branch parses,
        // and observers must be registered so the button colour reflects the values initForm
        // writes.
        initWatcher()
        initCountryCode()
        initObserver()
        initForm()

        // Selects the "me" option; if this changes the group's checked id, the listener above
        // runs, notifying the parent and calling initForm again.
        requireView().findViewById<RadioGroup>(R.id.whoRadioButton).check(R.id.whoMe)
    }

    /**
     * All seven fields share one reaction: any change re-evaluates the whole step and sets the
     * button background, so after each change the colour reflects the latest values together. Age
     * changes also trigger this, though validateStep does not read age.
     */
    private fun initObserver(){
        firstName.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }

        lastName.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }
        gender.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }
        countryCode.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }
        profession.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }
        age.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }
        phone.observe(viewLifecycleOwner){
            if (validateStep()){
                activateButton()
            }
            else{
                desactivateButton()
            }
        }
    }

    /**
     * Only the background changes; the button stays clickable in both states.
     */
    private fun activateButton(){
        requireView().findViewById<AppCompatButton>(R.id.first_step_button).setBackgroundResource(R.drawable.button_green_corner)
    }

    private fun desactivateButton(){
        requireView().findViewById<AppCompatButton>(R.id.first_step_button).setBackgroundResource(R.drawable.button_submit_ink_corner)
    }

    /**
     * Requires non-empty first name, last name, gender, profession and phone and a non-zero dial
     * code; age and isForMe play no part. For example, a cleared phone makes it false even when
     * every other field is set.
     */
    private fun validateStep() : Boolean{
        return if (firstName.value!!.isNotEmpty()){
            if (lastName.value!!.isNotEmpty()){
                if (gender.value!!.isNotEmpty()){
                    if (countryCode.value!! != 0){
                        if (profession.value!!.isNotEmpty()){
                            if (phone.value!!.isNotEmpty()){
                                return true
                            }else false
                        }else false
                    }else false
                }else false
            }else false
        }
        else{
            return false
        }
    }


    /**
     * Error states are set here for empty fields and cleared for filled ones, and also cleared in
     * the isForMe branch of initForm. The result depends on the LiveData values and, for another
     * recipient, on the age field text; gender is not part of it.
     */
    private fun validateForm() : Boolean{
        // Each block below checks the view text rather than the LiveData, so the error marks
        // follow what is on screen.
        if (requireView().findViewById<TextInputEditText>(R.id.recipientLastName).text.isNullOrEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.recipientLastNameLayout).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.recipientLastNameLayout).error = "Veuillez entrer le nom"
        }else{
            requireView().findViewById<TextInputLayout>(R.id.recipientLastNameLayout).isErrorEnabled = false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.recipientFirstName).text.isNullOrEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.recipientFirstNameLayout).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.recipientFirstNameLayout).error = "Veuillez entrer le prénom"
        }else{
            requireView().findViewById<TextInputLayout>(R.id.recipientFirstNameLayout).isErrorEnabled = false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.recipientContact).text.isNullOrEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.recipientContactLayout).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.recipientContactLayout).error = "Veuillez entrer le contact"
        }else{
            requireView().findViewById<TextInputLayout>(R.id.recipientContactLayout).isErrorEnabled = false
        }


        if (requireView().findViewById<TextInputEditText>(R.id.recipientProfession).text.isNullOrEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.recipientProfessionLayout).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.recipientProfessionLayout).error = "Veuillez entrer la profession"
        }else{
            requireView().findViewById<TextInputLayout>(R.id.recipientProfessionLayout).isErrorEnabled = false
        }

        if (requireView().findViewById<TextInputEditText>(R.id.recipientAge).text.isNullOrEmpty()){
            requireView().findViewById<TextInputLayout>(R.id.recipientAgeLayout).isErrorEnabled = true
            requireView().findViewById<TextInputLayout>(R.id.recipientAgeLayout).error = "Veuillez entrer l'âge"
        }else{
            requireView().findViewById<TextInputLayout>(R.id.recipientAgeLayout).isErrorEnabled = false
        }

        // Unlike the error marks above, the result reads the LiveData; the age text is required
        // only when isForMe is false, and gender is not checked. A user booking for themselves
        // with an empty age field still passes if the other values are set.
        return if (firstName.value!!.isNotEmpty() && (isForMe || !requireView().findViewById<TextInputEditText>(R.id.recipientAge).text.isNullOrEmpty())){
            if (lastName.value!!.isNotEmpty()){
                if (profession.value!!.isNotEmpty()){
                    if (countryCode.value!! != 0){
                        if (phone.value!!.isNotEmpty()){
                            true
                        }else false
                    }else false
                }else false
            }else false
        }
        else{
            return false
        }
    }



    private fun initCountryCode(){
        // The picker's listener shows the dial code without its first character and stores it as
        // an Int: a dial code "+33" displays "33" and sets countryCode to 33.
        val builder = CountryPicker.Builder().with(requireContext()).listener {
            requireView().findViewById<TextView>(R.id.recipientCountryCode).text =
                it.dialCode.subSequence(1,it.dialCode.length)
            countryCode.value = it.dialCode.toInt()

        }

        // Fallback order is the SIM country, then the country named "Benin", then the literal
        // "+229". Each builder.build() makes a new picker, and only the last one is kept for the
        // click handler.
        var countrySim = builder.build().countryFromSIM
        if(countrySim == null){
            countrySim = builder.build().getCountryByName("Benin")
        }
        val country = countrySim?.dialCode ?: "+229"

        // Only the text is set here; countryCode keeps its current value until the picker or
        // initForm writes it. Dropping the first character removes the leading plus, so the "+229"
        // fallback displays "229".
        requireView().findViewById<TextView>(R.id.recipientCountryCode).text = country.subSequence(1,country.length)

        pickerCountry = builder.build()
        requireView().findViewById<TextView>(R.id.recipientCountryCode).setOnClickListener {
            // The cast requires the hosting activity to be an AppCompatActivity.
            pickerCountry.showBottomSheet(activity as AppCompatActivity)
        }
    }


    /**
     * Each watcher copies the field's final text into its LiveData in afterTextChanged, which also
     * fires for the setText calls in initForm, so programmatic and typed edits take the same path.
     */
    private fun initWatcher(){
        requireView().findViewById<TextInputEditText>(R.id.recipientFirstName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                firstName.value = p0.toString()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        requireView().findViewById<TextInputEditText>(R.id.recipientLastName).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                lastName.value = p0.toString()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        requireView().findViewById<TextInputEditText>(R.id.recipientProfession).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                profession.value = p0.toString()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        requireView().findViewById<TextInputEditText>(R.id.recipientContact).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                phone.value = p0.toString()
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })

        requireView().findViewById<TextInputEditText>(R.id.recipientAge).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
                // Empty text is skipped, leaving age at its previous number; non-empty text is
                // parsed as a whole number, so "42" sets 42.
                if(p0!!.isNotEmpty()){
                    age.value = p0.toString().toInt()
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

            }
        })
    }

    /**
     * Splits on "-" or "/" and calls result once for each piece that is exactly four characters
     * long; a birthday made of pieces of lengths 2, 2 and 4 yields one call with the
     * four-character piece, and a string with no such piece yields none.
     */
    private fun getYear(date: String, result:(Int)->Unit){
        date.split("-","/").forEach {
            if (it.length == 4){
                result.invoke(it.toInt())
            }
        }
    }


    /**
     * Rebuilds the form for the current isForMe. For the user, all the work happens inside the
     * getYear callback, so a birthday without a four-character piece leaves the fields untouched.
     * For another recipient, all fields are cleared and unlocked.
     */
    private fun initForm(){
        val connectedUser = getuser()
        if(isForMe){
            getYear(connectedUser.birthday){
                // Age is the current year minus the birth year from getYear, so a birth year 30
                // below the current one gives 30; only years are compared, not month or day.
                val currentYear = SimpleDateFormat("yyyy", Locale.FRENCH)
                val year = currentYear.format(Date())

                requireView().findViewById<TextInputEditText>(R.id.recipientFirstName).setText(connectedUser.firstName.toEditable())
                requireView().findViewById<TextInputEditText>(R.id.recipientLastName).setText(connectedUser.lastName.toEditable())
                requireView().findViewById<TextInputEditText>(R.id.recipientProfession).setText(connectedUser.profession.toEditable())
                requireView().findViewById<TextInputEditText>(R.id.recipientContact).setText(connectedUser.phone.toString().toEditable())
                requireView().findViewById<TextView>(R.id.recipientCountryCode).text  = connectedUser.countryCode.toString()
                requireView().findViewById<TextInputEditText>(R.id.recipientAge).setText("${year.toInt()-it}".toEditable())

                requireView().findViewById<TextView>(R.id.recipientCountryCode).text  = connectedUser.countryCode.toString()

                // Identity fields come from the account and are locked; profession and age stay
                // editable so the user can correct them.
                requireView().findViewById<TextInputEditText>(R.id.recipientFirstName).isEnabled = false

                requireView().findViewById<TextView>(R.id.recipientCountryCode).isEnabled = false
                requireView().findViewById<TextView>(R.id.recipientCountryCode).isClickable = false
                requireView().findViewById<TextView>(R.id.recipientCountryCode).isLongClickable = false

                requireView().findViewById<TextInputEditText>(R.id.recipientLastName).isEnabled = false
                requireView().findViewById<TextInputEditText>(R.id.recipientContact).isEnabled = false
                requireView().findViewById<Spinner>(R.id.recipientGender).isEnabled = false

                requireView().findViewById<TextInputEditText>(R.id.recipientProfession).isEnabled = true
                requireView().findViewById<TextInputEditText>(R.id.recipientAge).isEnabled = true

                if (connectedUser.gender == "M"){
                    requireView().findViewById<Spinner>(R.id.recipientGender).setSelection(0)
                }else if (connectedUser.gender == "F"){
                    requireView().findViewById<Spinner>(R.id.recipientGender).setSelection(1)
                }

                // The country code text view has no watcher, so countryCode must be set here; the
                // other assignments repeat what the watchers and spinner already wrote from the
                // setText and setSelection calls.
                lastName.value = connectedUser.lastName
                countryCode.value = connectedUser.countryCode
                firstName.value = connectedUser.firstName
                gender.value = connectedUser.gender
                phone.value = connectedUser.phone.toString()
                age.value = "${year.toInt()-it}".toInt()
                profession.value = connectedUser.profession

                // Clears any error marks left by an earlier failed validateForm, since these
                // fields now hold the account's values.
                requireView().findViewById<TextInputLayout>(R.id.recipientFirstNameLayout).isErrorEnabled = false
                requireView().findViewById<TextInputLayout>(R.id.recipientAgeLayout).isErrorEnabled = false
                requireView().findViewById<TextInputLayout>(R.id.recipientLastNameLayout).isErrorEnabled = false
                requireView().findViewById<TextInputLayout>(R.id.recipientContactLayout).isErrorEnabled = false
                requireView().findViewById<TextInputLayout>(R.id.recipientProfessionLayout).isErrorEnabled = false



            }
        }else{
            // setSelection(0) may not report a selection when position 0 is already chosen, which
            // is why gender is also set to "M" below.
            requireView().findViewById<Spinner>(R.id.recipientGender).setSelection(0)
            requireView().findViewById<TextInputEditText>(R.id.recipientFirstName).setText("".toEditable())
            requireView().findViewById<TextInputEditText>(R.id.recipientLastName).setText("".toEditable())
            requireView().findViewById<TextInputEditText>(R.id.recipientProfession).setText("".toEditable())
            requireView().findViewById<TextInputEditText>(R.id.recipientContact).setText("".toEditable())
            requireView().findViewById<TextInputEditText>(R.id.recipientAge).setText("".toEditable())

            requireView().findViewById<TextInputEditText>(R.id.recipientFirstName).isEnabled = true
            requireView().findViewById<TextInputEditText>(R.id.recipientLastName).isEnabled = true
            requireView().findViewById<TextInputEditText>(R.id.recipientContact).isEnabled = true
            requireView().findViewById<Spinner>(R.id.recipientGender).isEnabled = true
            requireView().findViewById<TextInputEditText>(R.id.recipientAge).isEnabled = true
            requireView().findViewById<TextInputEditText>(R.id.recipientProfession).isEnabled = true

            // The code view becomes clickable again, so the click handler from initCountryCode can
            // open the picker.
            requireView().findViewById<TextView>(R.id.recipientCountryCode).isEnabled = true
            requireView().findViewById<TextView>(R.id.recipientCountryCode).isClickable = true
            requireView().findViewById<TextView>(R.id.recipientCountryCode).isLongClickable = true

            lastName.value = ""
            // Parses the code currently shown, which comes from initCountryCode, the picker or the
            // user's own code left from the "me" state; for example, the fallback text "229" gives
            // 229.
            countryCode.value = requireView().findViewById<TextView>(R.id.recipientCountryCode).text.toString().toInt()
            firstName.value = ""
            gender.value = "M"
            // These assignments run after the setText calls above, whose watchers have already
            // written empty strings, so these values win. Phone stays empty and gender "M" until the
            // user edits.
            phone.value = ""
            age.value = 0
            profession.value = ""

        }




    }
}
