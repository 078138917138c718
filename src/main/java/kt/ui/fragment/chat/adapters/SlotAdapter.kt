/*
 * Presents consultation durations as selectable chips, each row showing the duration in minutes.
 * The row whose index equals current gets the chosen background with white text; the others get
 * the plain background with blue text. A tap sets current to that row and passes the tapped
 * Consultation to cb. Styling is worked out only when a row is bound, so each row's highlight
 * reflects current as of its latest bind.
 */
package kt.ui.fragment.chat.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.chat.Consultation
import kt.data.model.chat.ExternalConsultation
import kt.util.chatUtils.ChatUtils

class SlotAdapter (val context : Context, datas : ExternalConsultation, private val cb: (Consultation) -> Unit) : RecyclerView.Adapter<SlotAdapter.MyViewHolder>() {

    val slots = datas.data
    /**
     * A value of -1 means nothing is selected, so every row starts with the plain style until one
     * is tapped.
     */
    var current = -1

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(slot : Consultation?, position : Int){
            val utils = ChatUtils()
            itemView.findViewById<TextView>(R.id.textSlot).text = "${utils.fromMillisecondsToMinutes(slot!!.duration)} min"
            // Selection here is tracked by index rather than by equality as in ClosedSlotAdapter,
            // so it refers to a position in slots, not to a particular Consultation.
            if (current == position){
                itemView.findViewById<TextView>(R.id.textSlot).setBackgroundResource(R.drawable.background_chat_duration_choosen)
                itemView.findViewById<TextView>(R.id.textSlot).setTextColor(context.resources.getColor(R.color.white))
            }else{
                itemView.findViewById<TextView>(R.id.textSlot).setBackgroundResource(R.drawable.background_chat_duration)
                itemView.findViewById<TextView>(R.id.textSlot).setTextColor(context.resources.getColor(R.color.colorBlue))
            }
            itemView.setOnClickListener {
                current = position
                // The Consultation is read from slots at click time, using the position captured
                // at bind.
                cb(slots!![position])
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
        // Throws if datas.data was null.
        return slots!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(slots!![position], position)
    }
}
