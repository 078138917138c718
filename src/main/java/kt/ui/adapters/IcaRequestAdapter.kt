/*
 * Shows a list of IcaRequest records as RecyclerView rows, each with the patient name and a
 * details block for birth date, nationality and ethnicity. Any missing value is shown as "Non
 * indiqué". A tap on a row's layout passes that row's item to the onClick lambda. Birth dates
 * arrive as yyyy-MM-dd and are shown as dd/MM/yyyy through getStrDate.
 */
package kt.ui.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kt.data.IcaRequest

class IcaRequestAdapter(private var requests: List<IcaRequest>,
                        val onClick: (IcaRequest) -> Unit) : RecyclerView.Adapter<IcaRequestAdapter.RequestViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.ica_request_item, parent, false)
        return RequestViewHolder(view)
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        // The item is looked up by holder.adapterPosition rather than the position argument, and
        // the click lambda below captures this same item.
        val item = requests[holder.adapterPosition]
        holder.name.text = "Patient : ${item.lastName} ${item.firstName}"
        // The !! only runs after isNullOrEmpty has ruled out null, and getStrDate is reached only
        // for non-empty strings.
        val bday = if (item.birthDay.isNullOrEmpty()) "Non indiqué" else getStrDate(item.birthDay!!)
        val nation = if (item.nationality.isNullOrEmpty()) "Non indiqué" else item.nationality
        val ethnicity = if (item.ethnicity.isNullOrEmpty()) "Non indiqué" else item.ethnicity
        holder.details.text = "Date de naissance : $bday \nNationalité : $nation\nEthnie : $ethnicity"
        holder.layout.setOnClickListener {
            onClick.invoke(item)
        }
    }

    override fun getItemCount(): Int {
        return when {
            requests.isNullOrEmpty() -> 0
            else -> requests.size
        }
    }

    /**
     * Uses ParsePosition(0), so unparseable input yields null instead of throwing. The calendar
     * then keeps the current time, so a malformed date shows as today. For example, "1990-03-07"
     * parses and is returned as "07/03/1990". With withDay set to true, the short day and month
     * pattern is used instead.
     */
    private fun getStrDate(dte : String, withDay : Boolean = false): String{
        val sdteFormat= SimpleDateFormat("yyyy-MM-dd", Locale.FRENCH)
        val dteFormat= sdteFormat.parse(dte, ParsePosition(0))
        val calendar = Calendar.getInstance()
        dteFormat?.let { calendar.time = it }
        return SimpleDateFormat(if(withDay) "EEE dd MMM" else "dd/MM/yyyy", Locale.FRENCH).format(calendar.time)
    }

    /**
     * Looks up the row layout and the two text views once per holder, so binding only sets their
     * text and listener.
     */
    inner class RequestViewHolder(itemView: View)  : RecyclerView.ViewHolder(itemView) {
        var layout : LinearLayout = itemView.findViewById(R.id.request_item_layout)
        var name : TextView   = itemView.findViewById(R.id.name)
        var details : TextView   = itemView.findViewById(R.id.details)
    }

}
