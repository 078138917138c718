/*
 * Shows appointment rows in one of two layouts chosen by type, with the start hour, the location
 * text, a person's name and a background tied to the request status. The same holder finds its
 * four views in whichever layout was inflated, so both layouts need those view ids. Tapping a row
 * hands the appointment at the holder's current position to rdvClick.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.fromISOStringToDate

import kt.data.model.medom.MedomRDV
import kt.util.hourFormat

class MedomDoctorRdvAdapter(var type : String, var requests: List<MedomRDV>, var rdvClick: (MedomRDV) -> Unit, val context: Context) : RecyclerView.Adapter<MedomDoctorRdvAdapter.RequestViewHolder>(){

    inner class RequestViewHolder(itemView: View ) : RecyclerView.ViewHolder(itemView){
        var hour = itemView.findViewById<TextView>(R.id.medom_rdv_hour)
        var name = itemView.findViewById<TextView>(R.id.medom_rdv_name)
        var location = itemView.findViewById<TextView>(R.id.medom_rdv_location)
        var rootLayout = itemView.findViewById<LinearLayout>(R.id.medom_rdv_item_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        // The match is exact and case-sensitive: only "agenda" picks the agenda layout, and every
        // other value, empty included, gets the standard one.
        return if (type.contentEquals("agenda")) {
            val inflater = LayoutInflater.from(parent.context)
            val requestItem = inflater.inflate(R.layout.medom_agenda_rdv_item, parent, false)
            RequestViewHolder(requestItem)
        } else {
            val inflater = LayoutInflater.from(parent.context)
            val requestItem = inflater.inflate(R.layout.medom_rdv_item, parent, false)
            RequestViewHolder(requestItem)
        }
    }

    override fun getItemCount(): Int {
        return  requests.size
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {

        // startTimeRdv must be non-null, or the !! throws while binding.
        val rdv = requests[holder.adapterPosition]
        holder.hour.text = hourFormat(fromISOStringToDate(rdv.startTimeRdv!!))

        // Any other status, including null, gets resource 0, which clears the background so a
        // recycled holder drops the colour of its last row.
        when(rdv.requestStatus){
            "ACCEPTED" -> holder.rootLayout.setBackgroundResource(R.drawable.medom_rdv_accepted_background)
            "PENDING" -> holder.rootLayout.setBackgroundResource(R.drawable.medom_rdv_pending_background)
            "CLOSED" -> holder.rootLayout.setBackgroundResource(R.drawable.medom_rdv_confirmed_background)
            else -> holder.rootLayout.setBackgroundResource(0)
        }

        if(rdv.location.lat == 0.0 || rdv.location.lng == 0.0){
            holder.location.text = rdv.location.location
        } else{
            holder.location.text = rdv.location.location
        }

        // Recipient first, then patient; with neither, the name reads "null null".
        rdv.recipient?.let {
            holder.name.text = "${it.lastName} ${it.firstName}"
        } ?: run {
            holder.name.text = "${rdv.patient?.lastName} ${rdv.patient?.firstName}"
        }

        // The listener is set again on each bind and reads the position only when tapped;
        // NO_POSITION (-1) comes back for a row already removed or not yet laid out, and such taps
        // are ignored.
        holder.rootLayout.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) rdvClick(requests[holder.adapterPosition])
        }


    }

}
