/*
 * Shows the payment options as a single-choice list and reports the chosen option's name through
 * onclick. The option list is built once from PaymentType.getTypes, so hide removes at most one
 * entry. Binding colours each row and rings the selected one in green. Holder clicks repaint rings
 * directly and update the selection fields that later binds read.
 */
package co.torsaria.saham.payment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.paymentwallet.R

class PaymentTypeAdapter(hide: String = "", val onclick: (String) -> Unit):
        RecyclerView.Adapter<PaymentTypeAdapter.Holder>() {

    /**
     * Holder whose ring is currently green, so the next click can turn it gray without rebinding
     * the list.
     */
    private var previousItemView: Holder? = null
    /**
     * A value of -1 means nothing is selected yet, which lets the first bind of position 0 choose
     * the default.
     */
    private var selectedPosition = -1
    private val list: List<PaymentType> = PaymentType.getTypes(hide)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder{
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.payment_type, parent,false)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: Holder, position: Int){
        val type = list[position]

        // The first item is selected by default
        if(selectedPosition == -1 && position == 0){
            // Runs only on the first bind of position 0, so onclick fires once with the
            // first name.
            selectedPosition = 0
            onclick(list[0].name)
        }
        // A rebind sets the ring from selectedPosition, and the selected holder becomes the one a
        // later click grays.
        if(position == selectedPosition){
            previousItemView = holder
            holder.viewState.setBackgroundResource(R.drawable.ring_payment_type_green)
        } else {
            holder.viewState.setBackgroundResource(R.drawable.ring_payment_type_gray)
        }

        holder.image.setImageResource(type.imageRes)
        holder.title.text = type.title
        holder.cardView.setCardBackgroundColor(holder.cardView.context.resources
            .getColor(type.backgroundColor))
    }

    override fun getItemCount(): Int{
        return list.size
    }

    inner class Holder(itemView: View): RecyclerView.ViewHolder(itemView), View.OnClickListener{
        var image: ImageView = itemView.findViewById(R.id.image)
        var title: TextView = itemView.findViewById(R.id.title)
        val viewState: View = itemView.findViewById(R.id.viewState)
        val cardView: CardView = itemView.findViewById(R.id.card_view)

        init {
            itemView.setOnClickListener(this)
        }

        /**
         * Grays the previous ring, greens this one, then stores the position and reports the name;
         * other rows change only when they are rebound.
         */
        override fun onClick(view: View){
            if(previousItemView != null) {
                previousItemView!!.viewState
                    .setBackgroundResource(R.drawable.ring_payment_type_gray)
            }
            viewState.setBackgroundResource(R.drawable.ring_payment_type_green)
            previousItemView = this
            selectedPosition = adapterPosition
            onclick(list[adapterPosition].name)
        }
    }
}
