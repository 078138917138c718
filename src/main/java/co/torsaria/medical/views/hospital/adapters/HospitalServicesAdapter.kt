/*
 * Binds a list of AgendaHolder entries to item_service rows, showing each entry's speciality name
 * and its SVG icon.
 */
package co.torsaria.medical.views.hospital.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import kt.data.model.AgendaHolder
import kt.util.Utils

/**
 * The adapter keeps the list it is given, not a copy, so later changes to that list appear only
 * after the caller notifies the adapter.
 */
class HospitalServicesAdapter(private val list: ArrayList<AgendaHolder>) : RecyclerView.Adapter<HospitalServicesAdapter.Holder>(){

    private var context: Context? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        context = parent.context
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_service, parent, false)

        return Holder(v)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // The safe-call chain yields null when speciality is missing, and a TextView given null
        // text shows an empty label.
        holder.serviceLabel.text = list[position].speciality?.name
        Utils.loadSvg(list[position].speciality?.iconId, holder.serviceImg, R.drawable.stethoscope)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Both child views are looked up once per inflated row, so each rebind in onBindViewHolder
     * reuses them.
     */
    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val serviceLabel: TextView = itemView.findViewById(R.id.services)
        val serviceImg: ImageView = itemView.findViewById(R.id.serviceImg)
    }
}
