/*
 * Lets the user choose how a drug reminder repeats: several times a day, every N hours or every N
 * days. Each tap records the matching DRUGKINDFREQUENCY value on the activity-scoped
 * RdvViewModel's drugReminder. It then switches to the screen that collects the details for that
 * kind, which reads the same shared reminder.
 */
package kt.ui.fragment.drugsReminder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProviders

import co.torsaria.medical.R

import kotlinx.android.synthetic.main.fragment_drug_remind_freq_select.*
import kotlinx.android.synthetic.main.fragment_drug_remind_freq_select.view.*

import kt.framework.BaseFragment
import kt.util.DRUGKINDFREQUENCY
import kt.viewModel.RdvViewModel

class DrugRemindFreqSelectFragment : BaseFragment(), View.OnClickListener {
    private lateinit var rdvVM: RdvViewModel
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_drug_remind_freq_select, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
        // Assigned after the click listeners are set; this works because the listeners only use
        // rdvVM once a tap happens.
        rdvVM = ViewModelProviders.of(requireActivity()).get(RdvViewModel::class.java)
    }

    private fun initUi() {
        val fragTitle = getString(R.string.drug_frequency_alert_frag)
        setFragTitle(fragTitle)

        requireView().text_xjour.setOnClickListener(this)
        requireView().text_xhour.setOnClickListener(this)
        requireView().text_xTimeDay.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            text_xjour?.id -> {
                rdvVM.drugReminder?.kindTakeFrequency = DRUGKINDFREQUENCY.XFOISPARJOUR
                switchFragment(DrugDayFreqFragment())
            }
            text_xhour?.id -> {
                rdvVM.drugReminder?.kindTakeFrequency = DRUGKINDFREQUENCY.EVERYXHOUR
                // Built without arguments, so its isUpdate is false, and validating there pops two
                // back-stack entries.
                switchFragment(DrugHourFreqFragment())
            }
            text_xTimeDay?.id -> {
                rdvVM.drugReminder?.kindTakeFrequency = DRUGKINDFREQUENCY.EVERYXDAY
                switchFragment(DrugXDayFreqFragment())
            }
        }

    }
}
