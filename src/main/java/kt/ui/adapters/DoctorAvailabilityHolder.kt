/*
 * Lists a doctor's agenda one day per row, and each row holds a vertical inner list of that day's
 * AgendaDay entries shown through DoctorHoursHolder. listDays and listElements are parallel lists:
 * the same position picks both the day label and its entries. The row count comes from
 * listElements alone, so listDays needs at least as many items.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import kt.data.model.AgendaDay

class DoctorAvailabilityHolder(
        var listElements:List<List<AgendaDay>>,
        var listDays:List<String>,
        var context: Context)
    : RecyclerView.Adapter<DoctorAvailabilityHolder.DoctorAvailableViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorAvailableViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_item_doctor_agenda, parent, false)

        return DoctorAvailableViewHolder(view)
    }

    override fun onBindViewHolder(holder: DoctorAvailableViewHolder, position: Int) {
        holder.dayName.text = listDays[holder.adapterPosition]

        // A new LinearLayoutManager and inner adapter are built on every bind, so a recycled row
        // never keeps the previous day's entries. The safe calls skip this step when the layout
        // has no rvDoctorHours.
        val layoutManager = LinearLayoutManager(context)
        val adapter = DoctorHoursHolder(listElements[holder.adapterPosition])
        holder.rvDoctorHours?.layoutManager = layoutManager
        holder.rvDoctorHours?.adapter = adapter


    }


    override fun getItemCount(): Int {
        return when {
            listElements.isEmpty() -> 0
            else ->
                listElements.size

        }
    }

    inner class DoctorAvailableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var dayName = itemView.findViewById<TextView>(R.id.day_name)
        var rvDoctorHours: RecyclerView? = itemView.findViewById(R.id.rvDoctorHours)
    }
}
