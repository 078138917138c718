/*
 * Shows a doctor's appointments as rows with patient name, hospital, speciality, a day label and a
 * time, and hands the tapped appointment back through callback. Rows come from the list submitted
 * to this ListAdapter, which is diffed with DocTodayRdvDiffCallback. onCreateViewHolder inflates
 * each row, and onBindViewHolder passes the item at that position to bind.
 */
package kt.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import java.text.SimpleDateFormat
import java.util.Locale
import kt.data.model.RdvConsultation

/**
 * callback receives the whole bound RdvConsultation, so the caller gets the object itself rather
 * than a position.
 */
class DocTodayRdvAdapter(val callback:(RdvConsultation)->Unit) : ListAdapter<RdvConsultation, DocTodayRdvAdapter.DocTodayRdvViewHolder>(DocTodayRdvDiffCallback()){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocTodayRdvViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_doctor_today_rdv,parent, false)
        return DocTodayRdvViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocTodayRdvViewHolder, position: Int) {
       val item = getItem(position)
        holder.bind(item)
    }

    inner class DocTodayRdvViewHolder (itemView: View): RecyclerView.ViewHolder(itemView){
        fun bind(item:RdvConsultation){
            val patientName = itemView.findViewById<TextView>(R.id.text_rdv_name)
            val nomHopital = itemView.findViewById<TextView>(R.id.text_rdv_hopital_name)
            val speciality = itemView.findViewById<TextView>(R.id.text_speciality)
            val libelAgenda = itemView.findViewById<TextView>(R.id.text_libel)
            val time = itemView.findViewById<TextView>(R.id.time)
            val container = itemView.findViewById<LinearLayout>(R.id.main_container)

            patientName.text = "${item.lastName} ${item.firstName}"
            nomHopital.text = item.hospitalName
            speciality.text = item.speciality?.name
            // A SimpleDateFormat built from a pattern alone uses the default locale. In an English
            // locale, a Monday the 5th gives "Mon 05", which is uppercased to "MON 05".
            libelAgenda.text = SimpleDateFormat("EEE dd").format(item.startTime).uppercase(Locale.getDefault())

            // The spaces are part of the pattern, so five past nine in the morning renders as "09
            // : 05" on the 24-hour clock.
            time.text = SimpleDateFormat("HH : mm").format(item.startTime)

            container.setOnClickListener { callback(item) }
        }
    }
}
