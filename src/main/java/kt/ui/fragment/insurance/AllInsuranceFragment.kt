/*
 * Shows two lists, the patient's insurances from myInsurances and every insurance from
 * allInsurances. refresh() rebuilds both FlexibleAdapters from those fields. Loading is chained:
 * all insurances first, then the patient's own, and only then the first refresh. Every change
 * (ticking, unticking, removing, or a new end date) edits myInsurances first. save() then sends
 * that whole list, reloads the patient's list from the server and refreshes again.
 */
package kt.ui.fragment.insurance

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import java.util.Calendar

import kt.data.model.Insurance
import kt.data.repository.InsuranceRepository
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.ui.adapters.InsuranceHolder
import kt.ui.adapters.MyInsuranceHolder
import kt.util.checkDate

/**
 * The patient's insurances (change the end of one, or remove it) and every insurance, which the
 * patient ticks to add with its period or unticks to remove.
 */
class AllInsuranceFragment : BaseFragment() {
    private val repository = InsuranceRepository()
    private var allInsurances: List<Insurance> = emptyList()
    /**
     * The working copy of the patient's insurances. Every InsuranceHolder gets this same list
     * object, and every change goes through it before save().
     */
    private val myInsurances = ArrayList<Insurance>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_all_insurance, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().findViewById<TextView>(R.id.fragment_label).text = getString(R.string.insurance_list_title)
        for (id in listOf(R.id.rvMyInsurances, R.id.rvInsurances)) {
            view.findViewById<RecyclerView>(id).layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        }
        // The patient's list is requested only inside this callback, so allInsurances is set
        // before the first refresh. A failed fetch of all insurances leaves an empty list but
        // still loads the patient's.
        repository.getAllInsurance { list, _ ->
            allInsurances = list ?: emptyList()
            repository.listPatientInsurance(getuser().patient?.id ?: "") { mine ->
                if (mine == null) return@listPatientInsurance
                myInsurances.clear()
                myInsurances.addAll(mine)
                refresh()
            }
        }
    }

    private fun refresh() {
        // Repository callbacks can arrive after the view is gone, and then nothing is rebuilt.
        val view = view ?: return
        val mine: List<AbstractFlexibleItem<*>> = myInsurances.map {
            // The action "delete" asks to confirm a removal; any other action opens the date
            // picker for the end date. The last callback does nothing.
            MyInsuranceHolder(it, requireContext(), { insurance, action ->
                if (action == "delete") confirmRemove(insurance) else changeEnd(insurance)
            }, { _, _ -> })
        }
        view.findViewById<RecyclerView>(R.id.rvMyInsurances).adapter = FlexibleAdapter(mine)
        if (mine.isEmpty()) view.findViewById<View>(R.id.text_no_insurance).show()
        else view.findViewById<View>(R.id.text_no_insurance).hide()

        val all: List<AbstractFlexibleItem<*>> = allInsurances.map {
            InsuranceHolder(it, requireContext(), myInsurances) { insurance, checked ->
                myInsurances.removeAll { m -> m.id == insurance.id }
                if (checked) myInsurances.add(insurance)
                // Each tick or untick is saved at once, not batched.
                save()
            }
        }
        view.findViewById<RecyclerView>(R.id.rvInsurances).adapter = FlexibleAdapter(all)
    }

    private fun confirmRemove(insurance: Insurance) {
        // Only "Oui" removes the insurance and saves; "Non" leaves the list untouched.
        AlertDialog.Builder(requireContext())
            .setMessage("Voulez-vous retirer ${insurance.name} de vos assurances ?")
            .setPositiveButton("Oui") { _, _ ->
                myInsurances.removeAll { it.id == insurance.id }
                save()
            }
            .setNegativeButton("Non", null)
            .show()
    }

    private fun changeEnd(insurance: Insurance) {
        // The picker opens on the insurance's current end date, or on today when it has none.
        val calendar = Calendar.getInstance()
        insurance.endDate?.let { calendar.time = it }
        DatePickerDialog(requireContext(), { _, year, month, day ->
            calendar.set(year, month, day)
            // The end date is changed and saved only when checkDate accepts the picked day;
            // otherwise the picked day is dropped.
            if (checkDate(calendar, context)) {
                insurance.endDate = calendar.time
                save()
            }
        }, calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH]).show()
    }

    private fun save() {
        // On failure a message is shown, but the list is still reloaded, so the screen shows what
        // the server holds. If that reload returns null, the local list is kept and redrawn.
        repository.savePatientInsurances(myInsurances) { saved ->
            if (!saved) showMessage(getString(R.string.insurance_not_saved))
            repository.listPatientInsurance(getuser().patient?.id ?: "") { mine ->
                if (mine != null) {
                    myInsurances.clear()
                    myInsurances.addAll(mine)
                }
                refresh()
            }
        }
    }
}
