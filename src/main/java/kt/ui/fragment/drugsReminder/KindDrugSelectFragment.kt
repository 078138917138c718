/*
 * Lets the user pick one of six drug kinds before creating a reminder. Each kind row goes through
 * onClick to selectionSwitch, which remembers the last row and label so only one stays marked, and
 * stores the chosen kind string in selectedKind. The next button puts a new DrugReminder carrying
 * that kind into the activity-scoped RdvViewModel and moves to AddDrugReminderFragment, so the
 * next screen finds the kind already set.
 */
package kt.ui.fragment.drugsReminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import co.torsaria.medical.R
import kt.data.model.DrugReminder
import kt.framework.BaseFragment
import kt.viewModel.RdvViewModel

class KindDrugSelectFragment : BaseFragment(), View.OnClickListener {

    /**
     * Scoped to the activity, so it is shared with the following reminder fragments.
     */
    private lateinit var rdvVM: RdvViewModel

    /**
     * An empty string means no kind is chosen, and the next button refuses to continue.
     */
    private var selectedKind = ""
    /**
     * These hold the last row and label passed to selectionSwitch. Both start at the Comprimé row,
     * so the first switch has a row to reset.
     */
    private var previousSelected: LinearLayout?=null
    private var previousTV: TextView?=null

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_kind_drug_select, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
    }

    private fun initUI() {
        setFragTitle(getString(R.string.kind_drug_frag))
        previousSelected = requireView().findViewById(R.id.ll_comprime)
        previousTV = requireView().findViewById(R.id.text_comprime)
        // This fragment listens to all six rows and the next button, and onClick tells them apart
        // by view id.
        requireView().findViewById<LinearLayout>(R.id.ll_comprime).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_gellule).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_sirop).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_effervescent).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_collyre).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_suppositoire).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_next).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked id with the id of the matching view, looked up again. A
        // null view matches no branch, so nothing happens.
        when (v?.id) {
            requireView().findViewById<LinearLayout>(R.id.ll_comprime)?.id -> { selectionSwitch(requireView().findViewById(R.id.ll_comprime), "Comprimé", requireView().findViewById(R.id.text_comprime))}
            requireView().findViewById<LinearLayout>(R.id.ll_gellule)?.id -> { selectionSwitch(requireView().findViewById(R.id.ll_gellule), "Gélule", requireView().findViewById(R.id.text_gellule))}
            requireView().findViewById<LinearLayout>(R.id.ll_sirop)?.id -> { selectionSwitch(requireView().findViewById(R.id.ll_sirop), "Sirop", requireView().findViewById(R.id.text_sirop))}
            requireView().findViewById<LinearLayout>(R.id.ll_effervescent)?.id -> { selectionSwitch(requireView().findViewById(R.id.ll_effervescent), "Effervescent", requireView().findViewById(R.id.text_effervescent))}
            requireView().findViewById<LinearLayout>(R.id.ll_collyre)?.id -> { selectionSwitch(requireView().findViewById(R.id.ll_collyre), "Collyre", requireView().findViewById(R.id.text_collyre))}
            requireView().findViewById<LinearLayout>(R.id.ll_suppositoire)?.id -> { selectionSwitch(requireView().findViewById(R.id.ll_suppositoire), "Suppositoire", requireView().findViewById(R.id.text_suppositoire))}

            requireView().findViewById<AppCompatButton>(R.id.btn_next)?.id -> {
                if (selectedKind == "") {
                    showMessage("Veuillez sélectionner un type de médicament !")
                } else {
                    // A new DrugReminder replaces whatever reminder the view model held, carrying
                    // only the chosen kind, for example "Sirop".
                    val drugReminder = DrugReminder()
                    drugReminder.kindDrug = selectedKind
                    rdvVM.drugReminder = drugReminder
                    switchFragment(AddDrugReminderFragment())
                }
            }
        }
    }

    // A disabled layout marks the selected kind; clicking it again clears the selection
    private fun selectionSwitch(layout: LinearLayout, kind: String, tv: TextView) {
        // Moving to a different row first re-enables the old row and turns its label black, so at
        // most one row looks selected.
        if (previousSelected != layout) {
            previousSelected?.isEnabled = true
            previousSelected = layout

            previousTV?.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            previousTV = tv
        }

        // An enabled row is not yet selected, so disabling it and whitening its label marks it.
        // For example, with Comprimé selected, a click on Sirop re-enables Comprimé above, then
        // disables Sirop and sets selectedKind to "Sirop".
        if (layout.isEnabled) {
            layout.isEnabled = false
            tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            selectedKind = kind
        } else {
            // When the row is already disabled, it is restored and selectedKind is cleared,
            // leaving no kind chosen.
            layout.isEnabled = true
            tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.black))
            selectedKind = ""
        }

    }
}
