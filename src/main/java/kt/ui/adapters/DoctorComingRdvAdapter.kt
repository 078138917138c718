/*
 * Shows upcoming appointments with the patient name, the hospital and a French date label, and
 * passes the tapped RdvConsultation to callback. Rows come from the ListAdapter's submitted list,
 * which is diffed with DocTodayRdvDiffCallback. Each bind compares the start time with a cutoff
 * that is set once, when the adapter is created.
 */
package kt.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import java.text.SimpleDateFormat
import java.util.Calendar
import kt.data.model.RdvConsultation

class DoctorComingRdvAdapter(val callback:(RdvConsultation)->Unit)
    : ListAdapter<RdvConsultation, DoctorComingRdvAdapter.DocComingRdvViewHolder>(
    DocTodayRdvDiffCallback()){

    /**
     * The cutoff is fixed at construction to 23:59:00 of that day and is never moved afterwards.
     * An adapter kept past midnight therefore still compares against the earlier day.
     */
    private var cal = Calendar.getInstance()

    init {
        cal.set(Calendar.HOUR_OF_DAY, 23)
        cal.set(Calendar.MINUTE, 59)
        cal.set(Calendar.SECOND, 0)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocComingRdvViewHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_dr_coming_rdv,parent, false)
        return DocComingRdvViewHolder(view)
    }

    override fun onBindViewHolder(holder: DocComingRdvViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item)
    }


    inner class DocComingRdvViewHolder (itemView: View) : RecyclerView.ViewHolder(itemView){

        fun bind(item:RdvConsultation){
            val specImage = itemView.findViewById<ImageView>(R.id.imgSpec)
            val patientName = itemView.findViewById<TextView>(R.id.text_patient_name)
            val hopitalName = itemView.findViewById<TextView>(R.id.text_hospotal_name)
            val dateHour = itemView.findViewById<TextView>(R.id.text_date_hour_rdv)
            val container = itemView.findViewById<ConstraintLayout>(R.id.main_container)

            patientName.text = "${item.firstName} ${item.lastName}"
            hopitalName.text = "${item.hospitalName}"

            // Anything that starts before the cutoff reads as today. For an adapter built at
            // 10:00, an 18:30 slot that day gives "Aujourd'hui à 18:30". A 09:05 slot the next day
            // takes the else branch and gets the weekday, day, month and year plus " à 09:05". The
            // !! throws if startTime is null.
            if (item.startTime!!.before(cal.time)){
                dateHour.text = "Aujourd'hui à "+ SimpleDateFormat("HH:mm").format(item.startTime)
            }else{
                dateHour.text = SimpleDateFormat("EEE d MMM yyyy").format(item.startTime) +
                        " à "+SimpleDateFormat("HH:mm").format(item.startTime)
            }

            container.setOnClickListener { callback(item) }

        }
    }

}
