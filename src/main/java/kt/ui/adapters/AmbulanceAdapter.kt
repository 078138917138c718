/*
 * Shows a list of Ambulance entries in a RecyclerView, each row with a name, phone number and
 * logo, and passes the tapped entry to ambulanceClick. onCreateViewHolder inflates
 * rv_item_ambulance for each row and onBindViewHolder fills it from listAmbulances. getItemCount
 * returns the list size, so the same list drives both the row count and the row content.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.Ambulance
import kt.util.Utils

class AmbulanceAdapter(
    var listAmbulances: List<Ambulance>,
    var ambulanceClick: (model: Ambulance) -> Unit,
    val context: Context
) : RecyclerView.Adapter<AmbulanceAdapter.DoctorAvailableViewHolder>() {

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * hierarchy again.
     */
    inner class DoctorAvailableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var imgAmbulance = itemView.findViewById<ImageView>(R.id.img_ambulance)
        var imgCallAmbulance = itemView.findViewById<AppCompatImageView>(R.id.img_call_ambulance)
        var rootLayout = itemView.findViewById<CardView>(R.id.root_layout)
        var ambulanceName: TextView = itemView.findViewById(R.id.text_ambulance_name)
        var ambulancePhone: TextView = itemView.findViewById(R.id.text_ambulance_phone)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DoctorAvailableViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so that the layout params from the XML apply.
        val viewApptDashBoardDoctorsHolder =
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_ambulance, parent, false)
        return DoctorAvailableViewHolder(viewApptDashBoardDoctorsHolder)
    }

    /**
     * Indexes the list by holder.adapterPosition. The click lambda reads adapterPosition again at
     * tap time, so it reports the entry at the row's current position. For example, a row bound at
     * 2 that later sits at 1 reports listAmbulances[1].
     */
    override fun onBindViewHolder(holder: DoctorAvailableViewHolder, position: Int) {
        holder.ambulanceName.text = listAmbulances[holder.adapterPosition].name
        holder.ambulancePhone.text = listAmbulances[holder.adapterPosition].phoneNumber
        Utils.glide(listAmbulances[holder.adapterPosition].logo, holder.imgAmbulance, R.drawable.ic_ambulance,  true)
        holder.rootLayout.setOnClickListener { ambulanceClick(listAmbulances[holder.adapterPosition]) }
    }

    /**
     * listAmbulances is a var, so a replaced list shows up only after the adapter is notified of
     * the change.
     */
    override fun getItemCount(): Int {
        return listAmbulances.size
    }
}
