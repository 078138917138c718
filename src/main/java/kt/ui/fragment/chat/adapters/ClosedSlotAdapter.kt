/*
 * Displays a read-only list of consultation durations from an ExternalConsultation and highlights
 * the entry equal to its choice. The references to data and choice are read once, when the adapter
 * is built. On each bind, the row's Consultation is compared with current to pick either the
 * chosen styling (white text) or the disabled styling.
 */
package kt.ui.fragment.chat.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.chat.Consultation
import kt.data.model.chat.ExternalConsultation
import kt.util.chatUtils.ChatUtils

class ClosedSlotAdapter(val context : Context, val datas : ExternalConsultation, private val cb: (Consultation) -> Unit) : RecyclerView.Adapter<ClosedSlotAdapter.MyViewHolder>() {

    val slots = datas.data
    val current = datas.choice

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(slot : Consultation?, position : Int){
            val utils = ChatUtils()
            itemView.findViewById<TextView>(R.id.textSlot).text = "${utils.fromMillisecondsToMinutes(slot!!.duration)} min"
            // This uses ==, meaning Consultation.equals, so a choice that is equal but a different
            // instance still gets the chosen style. A null current matches no row, because slot
            // has already been dereferenced as non-null above.
            if (slot == current){
                itemView.findViewById<TextView>(R.id.textSlot).setTextColor(Color.WHITE)
                itemView.setBackgroundResource(R.drawable.background_chat_duration_choosen)
            } else {
                itemView.findViewById<TextView>(R.id.textSlot).setTextColor(context.resources.getColor(R.color.alert_drug_devid_col))
                itemView.setBackgroundResource(R.drawable.background_chat_duration_disabled)
            }
            itemView.setOnClickListener {
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.slot_item, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // If datas.data is null this throws, so the ExternalConsultation must carry a list before
        // the adapter is attached.
        return slots!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(slots!![position], position)
    }
}
