/*
 * Lists the hospitals where a doctor has an agenda, one row per AgendaDoctor, showing the hospital
 * name, the cost text and the agenda text that AgendaDoctor produces. Each row's holder registers
 * itself as both the click and the long-click listener on the row view. A click hands the
 * AgendaDoctor at that row to AdapterClickListener.onItemClicked.
 */
package kt.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import kt.data.model.AgendaDoctor
import kt.data.model.Speciality

class DoctorHospitalAdapter(
        private var context: AppCompatActivity,
        val doctorAgenda: List<AgendaDoctor>,
        private var clickListener: AdapterClickListener) : RecyclerView.Adapter<DoctorHospitalAdapter.MyViewHolder>() {
    internal lateinit var speciality: Speciality

    /**
     * Implemented by whoever owns the list. The holder here only ever calls onItemClicked.
     */
    interface AdapterClickListener {
        fun onItemClicked(agendaDoctor: AgendaDoctor)
        fun onItemLongClicked(position: Int): Boolean
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.row_hospitalselected_item, parent, false)

        return MyViewHolder(view, this.clickListener)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val agendaDoctor = doctorAgenda[position]
        holder.name.text = agendaDoctor.hospital?.name
        holder.montant.text = agendaDoctor.getcost
        holder.horaires.text = agendaDoctor.getListStringAgenda()

    }

    override fun getItemCount(): Int {
        return doctorAgenda.size
    }

    /**
     * listener is nullable, so with a null listener a click does nothing.
     */
    inner class MyViewHolder(view: View, private val listener: AdapterClickListener?) : RecyclerView.ViewHolder(view), View.OnClickListener, View.OnLongClickListener {

        var name: TextView
        var montant: TextView
        var horaires: TextView
        /**
         * Returning false leaves the long press unconsumed, and onItemLongClicked is not reached
         * from here.
         */
        override fun onLongClick(v: View): Boolean {
            return false
        }

        override fun onClick(v: View) {
            // adapterPosition is read at click time, so the item passed matches the row's current
            // place in doctorAgenda.
            listener?.onItemClicked(doctorAgenda[adapterPosition])
        }

        init {
            name = view.findViewById(R.id.hp_name)
            montant = view.findViewById(R.id.hp_montant)
            horaires = view.findViewById(R.id.hp_horaire)
            view.setOnClickListener(this)
            view.setOnLongClickListener(this)

        }
    }


}
