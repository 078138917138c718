/*
 * Lets the user pick one insurance in a bottom sheet with two radio groups. The first holds the
 * patient's own insurances plus a final "Autres" entry. The second holds all insurances and is
 * shown when "Autres" is checked. newInstance hands over both lists and the current choice, and
 * setOnCLickListen must then supply the callback before the sheet is shown. onViewCreated builds
 * buttons tagged with insurance ids, keeps selectedInsurance in step with whichever button is
 * checked, and re-checks the earlier choice. The close button sends that choice to the callback;
 * the close image sends null.
 */
package kt.ui.fragment.insurance

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.ViewCompat

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import kotlinx.android.synthetic.main.layout_insurance_bottom_sheet.view.*

import kt.data.model.Insurance
import kt.ui.adapters.SearchByInsuranceAdapter

class InsuranceBottomSheetFragment : BottomSheetDialogFragment() {
    private var patientInsurance: ArrayList<Insurance> = arrayListOf()
    private var allInsurance: ArrayList<Insurance> = arrayListOf()
    /**
     * The current pick; written by both groups' listeners and by the adapter callback, and read
     * when btn_close_sheet is tapped.
     */
    private var selectedInsurance: Insurance? = null
    /**
     * Stays null when newInstance gets no selection; otherwise it decides which group is
     * re-checked at the end of onViewCreated.
     */
    private var isMine: Boolean? = null
    /**
     * This must be set through setOnCLickListen before the sheet is shown; a sheet rebuilt by the
     * system without it closes itself.
     */
    private lateinit var callback: ((Insurance?) -> Unit)
    private var patientInsuranceAdapter: SearchByInsuranceAdapter? = null
    /**
     * Both the label and the tag of the extra entry; the first group's listener compares button
     * text with it to decide whether to reveal the second group.
     */
    private var others = "Autres"
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.layout_insurance_bottom_sheet, container, false)
    }

    /**
     * Returns the fragment so it can be chained straight after newInstance.
     */
    fun setOnCLickListen(cb: ((Insurance?) -> Unit)): InsuranceBottomSheetFragment {
        this.callback = cb
        return this
    }

    companion object {
        fun newInstance(
            selectedAssurance: Insurance?,
            allInsurances: ArrayList<Insurance>,
            patientInsurances: ArrayList<Insurance>
        ): InsuranceBottomSheetFragment {
            val fragment = InsuranceBottomSheetFragment()
            fragment.patientInsurance = patientInsurances
            fragment.allInsurance = allInsurances

            selectedAssurance?.let {
                fragment.selectedInsurance = it
                // Ids decide this: a selection with id 7 gives true only if some patient insurance
                // also has id 7, otherwise false.
                fragment.isMine =
                    patientInsurances.find { it1 -> it1.id == selectedAssurance.id } != null
            }

            return fragment
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A sheet rebuilt by the system has lost its lists and the callback its opener set
        if (!::callback.isInitialized) { dismiss(); return }

        // The adapter starts from the patient list and the current pick; its click callback
        // overwrites selectedInsurance with the tapped item.
        val searchByPractionAdapter = SearchByInsuranceAdapter(
            requireContext(),
            patientInsurance,
            selectedInsurance
        ) { isSelected, item ->
            selectedInsurance = item
        }
        patientInsuranceAdapter = searchByPractionAdapter
        ViewCompat.setNestedScrollingEnabled(requireView().allInsuranceRadioGroup, false)
        // One params object is mutated per button and then copied into each button, so later
        // changes don't alter earlier buttons' margins.
        val layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        patientInsurance.forEachIndexed { index, insurance ->

            val radioButton = AppCompatRadioButton(context)
            radioButton.radioButtonColor()
            radioButton.text = insurance.name
            // The first button gets 25 above and below, later ones only 25 below, so each button
            // is spaced 25 from the next.
            if (index == 0) {
                layoutParams.topMargin = 25
                layoutParams.bottomMargin = 25
            } else {
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 25
            }
            radioButton.layoutParams = RadioGroup.LayoutParams(layoutParams)
            // The id tag is how the restore block at the end finds the button for a prior choice.
            radioButton.tag = insurance.id

            requireView().insuranceRadioGroup.addView(radioButton)
        }
        allInsurance.forEachIndexed { index, insurance ->

            val radioButton = AppCompatRadioButton(context)
            radioButton.radioButtonColor()
            radioButton.text = insurance.name
            if (index == 0) {
                layoutParams.topMargin = 25
                layoutParams.bottomMargin = 25
            } else {
                layoutParams.topMargin = 0
                layoutParams.bottomMargin = 25
            }
            radioButton.layoutParams = RadioGroup.LayoutParams(layoutParams)
            radioButton.tag = insurance.id

            // Same construction as above, but for allInsurance into the second group.
            requireView().allInsuranceRadioGroup.addView(radioButton)
        }

        ViewCompat.setNestedScrollingEnabled(requireView().allInsuranceRadioGroup, false)

        // Added after the loop, so "Autres" is always the last button of the first group.
        addCustomRadio(requireView().insuranceRadioGroup)

        // Matching is by displayed name, so with duplicate names the first match wins; checking
        // "Autres" only reveals the second group and leaves selectedInsurance as it was.
        requireView().insuranceRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val aa = radioGroup.findViewById<View>(i) as AppCompatRadioButton
            if (i > -1) {
                if (!aa.text.toString().contentEquals(others)) {
                    selectedInsurance = patientInsurance.find {
                        it.name == aa.text
                    }
                    requireView().allInsuranceRadioGroup.hide()
                } else {
                    requireView().allInsuranceRadioGroup.show()
                }
            }
        }

        // Same name lookup, but against the full list.
        requireView().allInsuranceRadioGroup.setOnCheckedChangeListener { radioGroup, i ->
            val aa = radioGroup.findViewById<View>(i) as AppCompatRadioButton
            if (i > -1) {
                selectedInsurance = allInsurance.find {
                    it.name == aa.text
                }
            }
        }

        requireView().btn_close_sheet.setOnClickListener {
            // The adapter is refreshed after the callback has run.
            this.callback.invoke(selectedInsurance)
            patientInsuranceAdapter?.notifyDataSetChanged()
        }
        requireView().img_close_sheet.setOnClickListener {
            this.callback.invoke(null)
        }
        println(
            "====> DIALOG DATA ====> OWN:=${patientInsurance.size} & ALL:=${allInsurance.size} & IS_MINE:=${isMine} <===="
        )
        // Runs after the listeners are attached, so check() fires them. A patient choice is found
        // by its id tag and set again by name. Otherwise "Autres" is checked first, which reveals
        // the second group, and then the matching button there is checked.
        if (selectedInsurance != null && isMine != null) {
            if (isMine == true) {
                val yoo = requireView().insuranceRadioGroup.findViewWithTag<AppCompatRadioButton>(
                    selectedInsurance!!.id
                )
                requireView().insuranceRadioGroup.check(yoo.id)
            } else {
                val yoo =
                    requireView().insuranceRadioGroup.findViewWithTag<AppCompatRadioButton>(others)
                requireView().insuranceRadioGroup.check(yoo.id)
                requireView().allInsuranceRadioGroup.show()
                val yooo =
                    requireView().allInsuranceRadioGroup.findViewWithTag<AppCompatRadioButton>(
                        selectedInsurance!!.id
                    )
                requireView().allInsuranceRadioGroup.check(yooo.id)
            }
        }
    }

    /**
     * Both states get the same green, so the tint looks the same when a button is disabled.
     */
    private fun AppCompatRadioButton.radioButtonColor() {
        val states = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),  //disabled
                intArrayOf(android.R.attr.state_enabled) //enabled
            ), intArrayOf(
                Color.rgb(43, 163, 89),//disabled
                Color.rgb(43, 163, 89) //enabled
            )
        )
        buttonTintList = states
        invalidate()
    }

    /**
     * Builds the "Autres" button with its own params and tags it with the same string, so the
     * restore block can find it by tag.
     */
    private fun addCustomRadio(radioGroup: RadioGroup) {
        val radioButton = AppCompatRadioButton(context)
        radioButton.radioButtonColor()
        radioButton.text = others
        val layoutParams = RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.MATCH_PARENT,
            RadioGroup.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topMargin = 25
        layoutParams.bottomMargin = 25
        radioButton.layoutParams = layoutParams
        radioButton.tag = others

        radioGroup.addView(radioButton)
    }
}
