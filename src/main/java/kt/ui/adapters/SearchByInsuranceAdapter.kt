/*
 * Shows insurances as rows with a name, a checkbox and a radio button, and reports taps to the
 * caller through the selectedInsurances callback. On each bind both controls are cleared, and the
 * radio is re-checked only when the row's id matches currentSelectedInsurance. setData swaps that
 * reference and rebinds every row. A row tap flips that row's radio and passes the new state
 * together with the tapped insurance.
 */
package kt.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import kt.data.model.Insurance

class SearchByInsuranceAdapter(
        val context: Context,
        val listInsurance: List<Insurance>,
        var currentSelectedInsurance: Insurance? = null,
        var selectedInsurances: (Boolean, Insurance) -> Unit
) : RecyclerView.Adapter<SearchByInsuranceAdapter.ListInsuranceViewHolder>() {

    private var currentCheckBox: AppCompatCheckBox? = null
    private var currentRadio: AppCompatRadioButton? = null
    /**
     * Updated only when a tap checks a row whose insurance differs (by equals) from the one
     * already held; currentRadio is updated alongside it.
     */
    private var currentInsurance: Insurance? = null


    /**
     * Logs every insurance name once, when the adapter is built.
     */
    init {
        Log.e("insurance", "patient insurance holder")
        for (insurance in listInsurance) {
            Log.e("insurance", insurance.name)
        }

    }

    inner class ListInsuranceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val selectInsurance: AppCompatCheckBox = itemView.findViewById(R.id.selectInsurance)
        val insuranceName: TextView = itemView.findViewById(R.id.insurance_name)
        val mainContainer: LinearLayout = itemView.findViewById(R.id.mainContainer)
        val radioInsurance: AppCompatRadioButton = itemView.findViewById(R.id.radioInsurance)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListInsuranceViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_search_insurance_item, parent, false)
        return ListInsuranceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ListInsuranceViewHolder, position: Int) {
        Log.e("patient", "insurance name in holder " + listInsurance[holder.adapterPosition].name)
        holder.insuranceName.text = listInsurance[holder.adapterPosition].name
        // Both controls are reset first because recycled views keep the checked state of the row
        // they showed before, which would put an old tick on an unrelated insurance.
        holder.selectInsurance.isChecked = false
        holder.radioInsurance.text = listInsurance[holder.adapterPosition].name
        holder.radioInsurance.isChecked = false


        try {
            Log.e("patient", "current selected one ${currentSelectedInsurance?.name}")
            Log.e("comparison", "${listInsurance[holder.adapterPosition].id}  ${currentSelectedInsurance?.id}")

        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (currentSelectedInsurance != null) {
            // Matching is by id rather than by object, so a selection loaded separately still
            // marks its row. For example, ids 4 and 4 check the radio, and a null selection leaves
            // every radio cleared.
            if (listInsurance[holder.adapterPosition].id == currentSelectedInsurance?.id) {
                holder.radioInsurance.isChecked = true
            }

        }

        // Toggles the item's radio button and reports the new selection state
        holder.mainContainer.setOnClickListener {
            // Ignores taps while the row has no adapter position (NO_POSITION, -1), since indexing
            // the list with it would throw.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            Log.e("radio insurance check", holder.radioInsurance.isChecked.toString())

            // The radio's own state sets the direction: a checked radio means this tap deselects.
            // Other rows' radios are not cleared here and only change when rows are rebound, for
            // example after setData.
            if (holder.radioInsurance.isChecked) {
                selectedInsurances(false, listInsurance[holder.adapterPosition])
                holder.radioInsurance.isChecked = false
            } else {
                selectedInsurances(true, listInsurance[holder.adapterPosition])
                holder.radioInsurance.isChecked = true
                if (currentInsurance != listInsurance[holder.adapterPosition]) {
                    currentInsurance = listInsurance[holder.adapterPosition]
                    currentRadio = holder.radioInsurance
                }
            }
        }

    }

    override fun getItemCount(): Int {
        return if (listInsurance.isNotEmpty()) listInsurance.size else 0
    }

    /**
     * Rebinds all rows because any row's radio may need to change. Passing null clears every
     * radio.
     */
    fun setData(insurance: Insurance?) {
        currentSelectedInsurance = insurance
        notifyDataSetChanged()
    }

}
