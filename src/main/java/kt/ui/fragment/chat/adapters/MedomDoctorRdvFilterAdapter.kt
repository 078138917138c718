/*
 * Shows a fixed four-entry menu of appointment status filters and puts a check on the selected
 * entry. Tapping a row stores its index in current, reports it through cb with the tag 1, and
 * rebinds every row so exactly one check is visible. The tag separates this menu from
 * MedomDoctorRdvFilterByTimeAdapter, which sends 2 through a callback of the same shape.
 */
package kt.ui.fragment.chat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.show

class MedomDoctorRdvFilterAdapter (val context: Context, private val cb : (Int, Int) -> Unit): RecyclerView.Adapter<MedomDoctorRdvFilterAdapter.MyViewHolder>() {

    val options = arrayListOf("Tous les RDV", "RDV en attentes", "RDV accept\u00e9s", "RDV confirm\u00e9s")
    /**
     * This is the index into options of the checked entry, and it starts at 0, the first option.
     * It is a public var, so the owner can set it before attaching to preselect another entry.
     */
    var current = 0

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(option : String, position : Int){

            itemView.findViewById<TextView>(R.id.filter_option_text).text = option
            if (current == position)
                itemView.findViewById<AppCompatImageView>(R.id.filter_option_check).show()
            else
                itemView.findViewById<AppCompatImageView>(R.id.filter_option_check).visibility = View.INVISIBLE

            itemView.setOnClickListener {
                current = position
                cb(1, position)
                // A full rebind is needed because the previously checked row must also clear its
                // icon. For example, going from 0 to 2 redraws row 0 without the check and row 2
                // with it.
                notifyDataSetChanged()
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.medom_rdv_filter_options_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return options.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(options[position], position)
    }
}
