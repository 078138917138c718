/*
 * Lists RdvConsultation appointments on the home screen, one row each with start hour, hospital
 * name and patient name. Every row gets the same accepted background. Taps and long presses hand
 * the appointment back through rdvClick and rdvLongClick, which the caller supplies.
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
import kt.data.model.RdvConsultation
import kt.util.hourFormat

/**
 * requests is read by index both on bind and on each click, so a changed list needs a notify call
 * to keep positions in step.
 */
class HomeRdvDisplayAdapter(
        var requests:List<RdvConsultation>,
        var rdvClick: (rdv:RdvConsultation) -> Unit,
        var rdvLongClick: (rdv:RdvConsultation) -> Unit,
        val context: Context
) : RecyclerView.Adapter<HomeRdvDisplayAdapter.RequestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        return RequestViewHolder(LayoutInflater.from(parent.context)
                .inflate(R.layout.home_display_rdv_item, parent, false))
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        val rdv = requests[holder.adapterPosition]

        // startTime is force-unwrapped, so every appointment shown must have one.
        holder.hour.text = hourFormat(rdv.startTime!!)

        holder.rootLayout.setBackgroundResource(R.drawable.medom_rdv_accepted_background)

        holder.location.text = "${rdv.hospital.name}"
        holder.name.text = "${rdv.firstName} ${rdv.lastName}"

        // The position is looked up when the click happens and NO_POSITION is skipped, because a
        // row being removed or not yet laid out has no valid index into requests.
        holder.rootLayout.setOnClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) rdvClick(requests[pos])
        }
        holder.rootLayout.setOnLongClickListener {
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION) rdvLongClick(requests[pos])
            // Returning true consumes the long press, so releasing the touch does not fire
            // rdvClick.
            return@setOnLongClickListener true
        }
    }
    override fun getItemCount(): Int {
        return requests.size
    }

    /**
     * Finds the row views once per holder, so later binds reuse them without searching the layout
     * again.
     */
    inner class RequestViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        var hour:TextView = v.findViewById(R.id.rdvHour)
        var name:TextView = v.findViewById(R.id.rdvPatient)
        var location:TextView = v.findViewById(R.id.rdvLocation)
        var rootLayout:LinearLayout = v.findViewById(R.id.rdv_layout)
    }
}
