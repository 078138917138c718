/*
 * Renders each Consultation in datas.data as one line of the form "<minutes> min : <amount> FCFA".
 * Rows have no selection or click handling. The list reference is taken once at construction and
 * read on every count and bind.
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

class DetailsInListAdapter(val context : Context, datas : ExternalConsultation) : RecyclerView.Adapter<DetailsInListAdapter.MyViewHolder>() {

    val slots = datas.data

    inner class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun setData(slot : Consultation?, position : Int){
            val utils = ChatUtils()
            // Only the duration goes through ChatUtils; the amount is printed exactly as stored,
            // followed by the FCFA suffix.
            itemView.findViewById<TextView>(R.id.consultation_details_textView).text = "${utils.fromMillisecondsToMinutes(slot!!.duration)} min : " +
                    "${slot.amount} FCFA"
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // create a new view
        val itemView = LayoutInflater.from(context)
            .inflate(R.layout.consultation_details, parent, false)

        return MyViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // A null datas.data makes this throw, so the adapter works only with an
        // ExternalConsultation that holds a list.
        return slots!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.setData(slots!![position], position)
    }
}
