/*
 * Lists the consultation slots being configured, one row per Consultation, each showing its
 * duration in minutes, its price in FCFA and a delete button. The adapter never changes slots,
 * which is a read-only List. Pressing delete only hands the row index to cb, so removing the item
 * and refreshing the list are left to the owner of cb.
 */
package kt.ui.fragment.chat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.chat.Consultation
import kt.util.chatUtils.ChatUtils

class ConsultationSlotAdapter(val context: Context, val slots : List<Consultation>, private val cb: (Int) -> Unit) : RecyclerView.Adapter<ConsultationSlotAdapter.MyViewHolder>() {

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val utils = ChatUtils()
        fun setData(slot : Consultation?, position : Int){
            // slot!! throws on a null entry. After that, slot is smart-cast to non-null, which is
            // why the price line needs no second !!.
            itemView.findViewById<TextView>(R.id.duration).text = "${utils.fromMillisecondsToMinutes(slot!!.duration)} min"
            itemView.findViewById<TextView>(R.id.price).text = "${slot.amount} FCFA"
            itemView.findViewById<AppCompatImageButton>(R.id.deleteSlot).setOnClickListener {
                // The index passed is the position captured when this row was last bound, not one
                // looked up at click time.
                cb(position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.slot_row_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return slots.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(slots[position], position)
    }

    interface onSlotListener{
        fun onSlotClick(position: Int)
    }

    private lateinit var listener: onSlotListener

}
