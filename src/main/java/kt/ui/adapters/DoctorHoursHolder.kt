/*
 * Plain RecyclerView adapter that shows a list of AgendaDay entries, one row each with its start
 * and end text. Each holder finds its two text views once, and every bind fills them from the
 * entry at the holder's position.
 */
package kt.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.AgendaDay

class DoctorHoursHolder(var listElements: List<AgendaDay>) :
    RecyclerView.Adapter<DoctorHoursHolder.DoctorHoursViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorHoursViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_item_doctor_work_hour, parent, false)
        return DoctorHoursViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: DoctorHoursViewHolder, position: Int) {
        // Reads the entry through holder.adapterPosition rather than the position argument.
        holder.start_date!!.text = listElements[holder.adapterPosition].startAt
        holder.end_date!!.text = listElements[holder.adapterPosition].endAt

    }

    override fun getItemCount(): Int {
        // An empty list yields zero rows.
        return if (listElements.isNullOrEmpty()) 0 else listElements.size
    }

    inner class DoctorHoursViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var start_date: TextView?
        var end_date: TextView?

        init {
            start_date = itemView.findViewById(R.id.start_date)
            end_date = itemView.findViewById(R.id.end_date)
        }
    }

}
