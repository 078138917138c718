/*
 * Binds a list of MedomRDV appointments into history rows, each showing the start date and time, a
 * person's name and a payment label on one fixed background. Rows are read from requests at bind
 * time, so reassigning requests only shows once the RecyclerView rebinds its rows.
 */
package kt.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.fromISOStringToDate

import java.text.SimpleDateFormat

import kt.data.model.medom.MedomRDV

class MedomDoctorHistoryAdapter(var requests: List<MedomRDV>) : RecyclerView.Adapter<MedomDoctorHistoryAdapter.RequestViewHolder>(){

    inner class RequestViewHolder(itemView: View ) : RecyclerView.ViewHolder(itemView){
        var hour = itemView.findViewById<TextView>(R.id.medom_history_time)
        var name = itemView.findViewById<TextView>(R.id.medom_history_name)
        var payment_way = itemView.findViewById<TextView>(R.id.medom_history_payment_way)
        var rootLayout = itemView.findViewById<LinearLayout>(R.id.medom_history_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val requestItem = inflater.inflate(R.layout.medom_history_item, parent, false)
        return RequestViewHolder(requestItem)
    }

    override fun getItemCount(): Int {
        return  requests.size
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {

        // The row is looked up by holder.adapterPosition rather than the position argument, so it
        // follows the holder's current place in the list.
        val rdv = requests[holder.adapterPosition]

        // Gives day/month/year, a literal 'à', then 24-hour hours and minutes, in the device's
        // default locale; a new formatter is built on every bind.
        val format =  SimpleDateFormat("dd/MM/yyyy 'à' HH:mm")

        // startTimeRdv must be set for every shown appointment, since the !! throws on null.
        holder.hour.text = format.format(fromISOStringToDate(rdv.startTimeRdv!!))

        holder.rootLayout.setBackgroundResource(R.drawable.medom_rdv_confirmed_background)

        // The recipient's name wins; only without a recipient is the patient shown, and a missing
        // patient prints as "null null".
        rdv.recipient?.let {
            holder.name.text = "${it.lastName} ${it.firstName}"
        } ?: run {
            holder.name.text = "${rdv.patient?.lastName} ${rdv.patient?.firstName}"
        }

        // Cleared first because holders are reused, so a row with no payment, or with a type not
        // listed below, does not keep an earlier row's label.
        holder.payment_way.text = ""
        if(rdv.f_rdvConsultation?.get("payment") !=  null){
            val paymentInfo = rdv.f_rdvConsultation?.get("payment") as Map<String, String>
            // Only WALLET, CASH, MOMO and VISA set a label; any other type leaves the text empty.
            when(paymentInfo["paymentType"] as String){
                "WALLET" -> holder.payment_way.text = "Portefeuille"
                "CASH" -> holder.payment_way.text = "Cash"
                "MOMO" -> holder.payment_way.text = "Mobile Money"
                "VISA" -> holder.payment_way.text = "VISA"
            }
        }


    }

}
