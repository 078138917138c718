package kt.ui.fragment.chat.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kt.data.model.chat.Consultation
import kt.util.chatUtils.ChatUtils

/**
 * The dataset is used by reference, so outside changes to it need a notify call to appear.
 */
class MyAdapter(private val myDataset: ArrayList<Consultation>) :
    RecyclerView.Adapter<MyAdapter.MyViewHolder>() {

    /**
     * One helper is shared by all rows instead of a new one on every bind.
     */
    val utils = ChatUtils()
    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder.
    class MyViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyAdapter.MyViewHolder {
        // create a new view
        val textView = LayoutInflater.from(parent.context)
            .inflate(R.layout.consultation_details, parent, false) as TextView
        return MyViewHolder(textView)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        // Same "minutes min : amount FCFA" text as DetailsInListAdapter.
        holder.textView.text = "${utils.fromMillisecondsToMinutes(myDataset[position].duration)} min : " +
                "${myDataset[position].amount} FCFA"
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = myDataset.size
}
