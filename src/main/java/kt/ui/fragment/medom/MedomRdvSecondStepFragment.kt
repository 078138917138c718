/*
 * Runs the second step of a stepper hosted by a parent fragment, where the user gives symptoms, a
 * free-text description, or both before moving on. Three LiveData values hold that state.
 * Observers set up in initObserver recompute isValidated whenever symptoms or description change,
 * and the step button's colour follows isValidated. Tapping the symptom area opens
 * SymptomPickerFragment with the current list, and its onSymptomDialogClosed callback replaces the
 * list and rebuilds the chips. The step button either hands a MedomHealthInfos to the parent
 * through goToThirdStep or, when both inputs are empty, marks the symptom area with an error
 * background and shows a snackbar.
 */
package kt.ui.fragment.medom

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.android.gms.maps.model.LatLng
import com.google.android.material.chip.ChipGroup
import com.google.android.material.snackbar.Snackbar

import kt.data.model.medom.MedomHealthInfos
import kt.ui.custom.SymptomChipView

class MedomRdvSecondStepFragment : Fragment(),CallbackListener {
    /**
     * Resolved on every access, so the cast fails only when a listener call is actually made and
     * the parent fragment is missing or is not a MedomRdvStepperListener.
     */
    private val listener get() = parentFragment as MedomRdvStepperListener

    /**
     * All three start non-null, and the later !! reads rely on that. symptoms is replaced by the
     * list the picker returns on validation.
     */
    private val symptoms = MutableLiveData<ArrayList<String>>(arrayListOf())
    private val description =MutableLiveData("")
    /**
     * Written only by the symptoms and description observers, and true when at least one of the
     * two is non-empty.
     */
    private val isValidated =MutableLiveData(false)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_medom_rdv_second_step, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Needs the created view and viewLifecycleOwner, so it runs here rather than in
        // onCreateView.
        initObserver()


        view.findViewById<AppCompatButton>(R.id.second_step_button).setOnClickListener {
            // Comparing with true treats a null value as not validated. With no symptoms but the
            // description "toux", the step still proceeds.
            if (isValidated.value == true){
                // Clears an error background that an earlier failed attempt may have left.
                view.findViewById<RelativeLayout>(R.id.symptoms_list_layout).setBackgroundResource(R.drawable.symptoms_list_background)
                val infos = MedomHealthInfos()
                infos.symptoms = symptoms.value!!
                infos.description = description.value!!
                listener.goToThirdStep(infos)
            }else{
                // Reached when both the symptom list and the description are empty. The error
                // background stays until symptoms are picked or a later press succeeds.
                view.findViewById<RelativeLayout>(R.id.symptoms_list_layout).setBackgroundResource(R.drawable.symptoms_list_error_background)
                Snackbar.make(
                    requireView(),
                    "Veuillez insérer un ou plusieurs symptômes.",
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }


    }

    private fun initObserver(){

        view?.findViewById<AppCompatEditText>(R.id.descriptionEditText)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Runs on every edit, so description, and through its observer isValidated,
                    // track the text as it is typed.
                    description.value = s.toString()
                }
            })

        isValidated.observe(viewLifecycleOwner){
            if (it){
                view?.findViewById<AppCompatButton>(R.id.second_step_button)?.setBackgroundResource(R.drawable.button_green_corner)
            }else{
                view?.findViewById<AppCompatButton>(R.id.second_step_button)?.setBackgroundResource(R.drawable.button_submit_ink_corner)
            }
        }

        symptoms.observe(viewLifecycleOwner){
            // Example: an empty list with description "" gives false, while an empty list with any
            // typed text gives true.
            isValidated.value = if (it.isEmpty()){
                description.value!!.isNotEmpty()
            }else{
                true
            }
            // This only clears the error background. An empty list does not set it back to the
            // error state.
            if(it.isNotEmpty()){
                view?.findViewById<RelativeLayout>(R.id.symptoms_list_layout)?.setBackgroundResource(R.drawable.symptoms_list_background)
            }
        }


        description.observe(viewLifecycleOwner){
            isValidated.value = if (it.isEmpty()){
                symptoms.value!!.isNotEmpty()
            }else{
                true
            }
        }

        requireView().findViewById<RelativeLayout>(R.id.symptoms_list_layout).setOnClickListener {
            // The picker edits a copy of the current list, so checkbox changes land here only on
            // validation.
            SymptomPickerFragment(this,symptoms.value!!).show(requireActivity().supportFragmentManager,"tag")
        }
    }

    override fun onSymptomDialogClosed(strings: ArrayList<String>) {
        // Setting the value first fires the symptoms observer, so isValidated is updated before
        // the chips are rebuilt.
        this.symptoms.value = strings
        // All chips are removed and recreated from the returned list, so the chips follow the
        // latest picker result.
        requireView().findViewById<ChipGroup>(R.id.symptoms_list_group).removeAllViewsInLayout()
        //Add symptoms to symptoms list
        if (strings.size >= 1) {
            requireView().findViewById<TextView>(R.id.chooseHere).hide()
            for (symptom in strings) {
                val chip = SymptomChipView(requireContext()).apply {
                    setText(symptom)
                    setOnRemoveListener {
                        requireView().findViewById<ChipGroup>(R.id.symptoms_list_group)
                            .removeView(it)
                        // This is the same list object that symptoms holds. Removing in place and
                        // then reassigning it makes LiveData notify the observers again, which
                        // turns isValidated false once the last chip goes and the description is
                        // empty.
                        val tempList = this@MedomRdvSecondStepFragment.symptoms.value!!
                        tempList.remove(symptom)
                        this@MedomRdvSecondStepFragment.symptoms.value = tempList
                        if (tempList.isEmpty()) {
                            requireView().findViewById<TextView>(R.id.chooseHere).show()
                        }
                    }
                }
                //Add symptom to view
                requireView().findViewById<ChipGroup>(R.id.symptoms_list_group).addView(chip)
            }
        }else{
            requireView().findViewById<TextView>(R.id.chooseHere).show()
        }
    }

    /**
     * Required by CallbackListener. This step opens no location dialog, so nothing happens here.
     */
    override fun onLocationDialogClosed(result: LatLng?) {
    }
}
