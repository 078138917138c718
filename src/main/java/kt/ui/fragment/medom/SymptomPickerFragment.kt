/*
 * Shows a dialog of twelve checkboxes, each tied by position to one symptom label, so symptoms can
 * be picked for the calling step. The opener passes a CallbackListener and its current list.
 * initCheckBox copies that list and ticks the matching boxes, and then watchCheckBox makes each
 * later tick add its label to the copy and each untick remove it. The validate button sends the
 * copy to onSymptomDialogClosed and dismisses the dialog, while the close button dismisses it with
 * no callback. Without a listener, the dialog dismisses itself before any of this is wired.
 */
package kt.ui.fragment.medom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.fragment.app.DialogFragment

import co.torsaria.medical.R

/**
 * Both parameters have defaults, so the class can be built with no arguments. In that case
 * callbackListener is null and the dialog closes at once.
 */
class SymptomPickerFragment(private val callbackListener: CallbackListener? = null, private val symptom_list:ArrayList<String> = arrayListOf()) :
    DialogFragment() {

    /**
     * Replaced by a copy of the caller's list in initCheckBox.
     */
    private var symptoms_choosen = arrayListOf<String>()
    /**
     * Index i pairs with check_box_(i+1) in both initCheckBox and watchCheckBox, so reordering
     * this array changes which box stands for which symptom. These strings are also the values
     * stored in the returned list and compared against the caller's entries.
     */
    private val symptoms = arrayOf(
        "Fièvre",
        "Toux",
        "Plaie",
        "Maux de tête(céphalées)",
        "Eternuements",
        "Diarrhées",
        "Rhume",
        "Difficulté respiratoire",
        "Douleurs à la poitrine",
        "Douleurs abdominales",
        "Difficultés à avaler",
        "Vomissements"
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_symptoms_picker, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A picker rebuilt by the system has lost the step its opener handed it, so it closes itself
        if (callbackListener == null) { dismiss(); return }

        // Must run before watchCheckBox. Otherwise ticking boxes here would fire the listeners and
        // add a second copy of each label already in the list.
        initCheckBox()
        watchCheckBox()

        // Validation is the only path that reports a result back to the caller.
        requireView().findViewById<AppCompatButton>(R.id.validateSelection).setOnClickListener {
            returnResult()
        }

        // Closing sends no callback, and edits made so far are discarded.
        requireView().findViewById<AppCompatImageButton>(R.id.closeDialog).setOnClickListener {
            dismiss()
        }
    }

    // Selection changes are applied to a copy of the list passed in
    private fun initCheckBox(){
        symptoms_choosen = ArrayList(symptom_list)
        for (symptom in symptoms_choosen) {
            // Matching uses the exact string. An entry equal to none of the twelve labels ticks no
            // box, but it stays in the copy and is returned unchanged on validation.
            when (symptom) {
                // Example: a caller list ["Toux"] ticks check_box_2, since "Toux" is symptoms[1].
                symptoms[0] -> requireView().findViewById<CheckBox>(R.id.check_box_1).isChecked =
                    true
                symptoms[1] -> requireView().findViewById<CheckBox>(R.id.check_box_2).isChecked =
                    true
                symptoms[2] -> requireView().findViewById<CheckBox>(R.id.check_box_3).isChecked =
                    true
                symptoms[3] -> requireView().findViewById<CheckBox>(R.id.check_box_4).isChecked =
                    true
                symptoms[4] -> requireView().findViewById<CheckBox>(R.id.check_box_5).isChecked =
                    true
                symptoms[5] -> requireView().findViewById<CheckBox>(R.id.check_box_6).isChecked =
                    true
                symptoms[6] -> requireView().findViewById<CheckBox>(R.id.check_box_7).isChecked =
                    true
                symptoms[7] -> requireView().findViewById<CheckBox>(R.id.check_box_8).isChecked =
                    true
                symptoms[8] -> requireView().findViewById<CheckBox>(R.id.check_box_9).isChecked =
                    true
                symptoms[9] -> requireView().findViewById<CheckBox>(R.id.check_box_10).isChecked =
                    true
                symptoms[10] -> requireView().findViewById<CheckBox>(R.id.check_box_11).isChecked =
                    true
                symptoms[11] -> requireView().findViewById<CheckBox>(R.id.check_box_12).isChecked =
                    true
            }
        }
    }

    /**
     * Each listener keeps symptoms_choosen in step with one box: a tick appends its label at the
     * end, and an untick removes the first matching entry. Example: starting from ["Toux"],
     * ticking check_box_1 gives ["Toux", "Fièvre"], and then unticking check_box_2 gives
     * ["Fièvre"].
     */
    private fun watchCheckBox() {
        requireView().findViewById<CheckBox>(R.id.check_box_1).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[0])
            } else {
                symptoms_choosen.remove(symptoms[0])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_2).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[1])
            } else {
                symptoms_choosen.remove(symptoms[1])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_3).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[2])
            } else {
                symptoms_choosen.remove(symptoms[2])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_4).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[3])
            } else {
                symptoms_choosen.remove(symptoms[3])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_5).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[4])
            } else {
                symptoms_choosen.remove(symptoms[4])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_6).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[5])
            } else {
                symptoms_choosen.remove(symptoms[5])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_7).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[6])
            } else {
                symptoms_choosen.remove(symptoms[6])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_8).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[7])
            } else {
                symptoms_choosen.remove(symptoms[7])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_9).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[8])
            } else {
                symptoms_choosen.remove(symptoms[8])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_10).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[9])
            } else {
                symptoms_choosen.remove(symptoms[9])
            }
        }
        requireView().findViewById<CheckBox>(R.id.check_box_11).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[10])
            } else {
                symptoms_choosen.remove(symptoms[10])
            }
        }
        // This is the last of the twelve. A new box would need its own listener here and its own
        // branch in initCheckBox.
        requireView().findViewById<CheckBox>(R.id.check_box_12).setOnCheckedChangeListener { _ , isChecked ->
            if (isChecked) {
                symptoms_choosen.add(symptoms[11])
            } else {
                symptoms_choosen.remove(symptoms[11])
            }
        }
    }

    private fun returnResult(){
        // The list sent back is a copy of the one the caller passed in.
        callbackListener!!.onSymptomDialogClosed(symptoms_choosen)
        // Dismissed only after the callback, so the caller has already received the list by the
        // time the dialog closes.
        dismiss()
    }

    override fun getTheme(): Int {
        // DialogFragment builds its dialog window with this style.
        return R.style.DialogTheme
    }
}
