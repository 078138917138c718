/*
 * Shows department names as a single-choice radio list, with checkedID holding the selected row
 * index, starting from current. A tap records that row's position, passes it to onClick and
 * redraws every row, so only the chosen row shows the checked icon.
 */
package kt.ui.fragment.covid

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

class DepartementAdapter(
    var current: Int, var departements: List<String>,
    var onClick: (Int) -> Unit,
    val context: Context
) : RecyclerView.Adapter<DepartementAdapter.DepartementViewHolder>() {

    /**
     * Row index drawn as checked; it changes only when a row is tapped, and a value outside 0
     * until departements.size leaves every row unchecked.
     */
    var checkedID: Int = current

    inner class DepartementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: LinearLayout = itemView.findViewById(R.id.radio_dep_layout)
        var radioText: TextView = itemView.findViewById(R.id.radio_dep_text)
        var radioImg: ImageView = itemView.findViewById(R.id.radio_dep_img)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DepartementViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_departement, parent, false)
        return DepartementViewHolder(view)
    }

    override fun onBindViewHolder(holder: DepartementViewHolder, position: Int) {
        val radioPosition = holder.adapterPosition
        holder.radioText.text = departements[radioPosition]

        // The checked state is decided on each bind, so a recycled row always picks up the right
        // icon.
        if (position == checkedID) {
            holder.radioImg.setImageResource(R.drawable.ic_blue_checked_radio_button)
        } else {
            holder.radioImg.setImageResource(R.drawable.ic_blue_unchecked_radio_button)
        }
        // The listener captures this bind's position; notifyDataSetChanged rebinds all rows, so
        // the previously checked one turns unchecked.
        holder.rootLayout.setOnClickListener {
            checkedID = position
            onClick(position)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return if (departements.isEmpty()) 0 else departements.size
    }
}
