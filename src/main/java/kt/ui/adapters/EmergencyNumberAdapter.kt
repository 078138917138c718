/*
 * Shows phone numbers as tappable rows and hands the tapped number string to numberClick.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R

class EmergencyNumberAdapter(var listNumbers:List<String>,var numberClick:(String) -> Unit,val context :Context)
    : RecyclerView.Adapter<EmergencyNumberAdapter.EmergencyNumberViewHolder>() {

    inner class EmergencyNumberViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        var rootLayout: RelativeLayout = itemView.findViewById<RelativeLayout>(R.id.numberTextLayout)
        var textViewNumber: TextView = itemView.findViewById<TextView>(R.id.numberTextView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmergencyNumberViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.emergency_number_layout,parent,false)
        return EmergencyNumberViewHolder(root)
    }

    override fun onBindViewHolder(holder: EmergencyNumberViewHolder, position: Int) {
        holder.textViewNumber.text = listNumbers[holder.adapterPosition]
        // The tap reads adapterPosition at click time, so a row that has moved since binding still
        // reports its current number. A row at NO_POSITION, such as one being removed, triggers
        // nothing.
        holder.rootLayout.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) numberClick(listNumbers[holder.adapterPosition])
        }
    }

    override fun getItemCount(): Int {
        // Equals listNumbers.size in every case; an empty list gives 0 rows.
        return if(listNumbers.isNotEmpty()) listNumbers.size else 0
    }
}
