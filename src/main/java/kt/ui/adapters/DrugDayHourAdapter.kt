/*
 * Backs a RecyclerView of intake rows, one per dose time, each with an hour text, a quantity
 * spinner and a half-step quantity stepper. Rows write into the adapter-wide lists listHourTaking
 * and listQuantity by their bound position. Each quantity change hands those lists, itemCounter,
 * false and listReqCode to xTimeAdayParams. Hour changes go through showHourPicker, which stores a
 * time on startDate's day but does not call the callback, so a new hour reaches the caller with
 * the next quantity change.
 */
package kt.ui.adapters

import android.app.TimePickerDialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kt.util.hourFormat

/**
 * When listHrTaking is null, rows show fixed default hours and a quantity of 1.0; otherwise
 * listHrTaking and listQtt give each row's hour and quantity by position.
 */
class DrugDayHourAdapter(val context: Context, var itemCounter: Int, val startDate:Date,
                         val xTimeAdayParams :(listq : ArrayList<String?>
                     ,listhr :ArrayList<Date?>,itemBind:Int,isDelete :Boolean,idReq:ArrayList<Int?>) -> Unit,
                          var listHrTaking:ArrayList<Date?>? = null, var listQtt:ArrayList<String>? = null
        )  : RecyclerView.Adapter<DrugDayHourAdapter.DrugDayHourViewHolder>() {

    var listHourTaking:ArrayList<Date?> = ArrayList()
    var listQuantity:ArrayList<String?> = ArrayList()
    /**
     * Nothing in this adapter writes to it; it is passed to xTimeAdayParams as it stands.
     */
    var listReqCode:ArrayList<Int?> =ArrayList()

    inner class DrugDayHourViewHolder(itemView :View) : RecyclerView.ViewHolder(itemView){
        val textSeletedHour = itemView.findViewById<TextView>(R.id.text_seletedHour)
        val spinnerQuantity = itemView.findViewById<AppCompatSpinner>(R.id.spinner_quantity)
        val viewDivider = itemView.findViewById<View>(R.id.view_divider)
        val imgMinus = itemView.findViewById<AppCompatImageView>(R.id.img_minus)
        val imgPlus = itemView.findViewById<AppCompatImageView>(R.id.img_plus)
        val textQuantitySelection = itemView.findViewById<TextView>(R.id.text_quantitySelection)
        val imgClock = itemView.findViewById<AppCompatImageView>(R.id.img_clock)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DrugDayHourViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.layout_drug_hour_qtt_selection,parent,false)
        return DrugDayHourViewHolder(view)
    }

    override fun onBindViewHolder(holder: DrugDayHourViewHolder, position: Int) {
        // Local to each bind but captured by the minus and plus listeners, so each row keeps its
        // own stepper value across taps.
        var currentHr = 1.0
        // Only positions 0 to 2 get hour text here; a higher position keeps whatever text its
        // recycled view last showed.
        when(position){
            0 ->{
                if(listHrTaking == null){
                    holder.textSeletedHour.text = "08:00"
                }else{
                    holder.textSeletedHour.text = listHrTaking?.get(position)?.hourFormat()
                }
            }
            1 ->{
                if(listHrTaking == null){
                    holder.textSeletedHour.text = "13:00"
                }else{
                    holder.textSeletedHour.text = listHrTaking?.get(position)?.hourFormat()
                }
            }
            2 ->{
                if(listHrTaking == null){
                    holder.textSeletedHour.text = "19:00"
                }else{
                    holder.textSeletedHour.text = listHrTaking?.get(position)?.hourFormat()
                }
            }
        }

        holder.textSeletedHour.setOnClickListener {
            showHourPicker(position,holder.textSeletedHour)
        }

        holder.imgClock.setOnClickListener {
            showHourPicker(position,holder.textSeletedHour)
        }

        ArrayAdapter.createFromResource(context,
            R.array.drug_quantity, android.R.layout.simple_spinner_item).also { adapter ->
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            holder.spinnerQuantity.adapter = adapter
        }

        // Starts every bound row at index 1 of R.array.drug_quantity, whatever that row had
        // selected before.
        holder.spinnerQuantity.setSelection(1)

        holder.spinnerQuantity.onItemSelectedListener = object:AdapterView.OnItemSelectedListener{
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
                // Uses the bind-time position, not holder.adapterPosition, to pick the slot it
                // overwrites.
                listQuantity[position] = holder.spinnerQuantity.selectedItem.toString()

                xTimeAdayParams(listQuantity,listHourTaking,itemCounter,false,listReqCode)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }

        holder.imgMinus.setOnClickListener {
            // Steps by 0.5 with a floor of 0.5: from 1.0 a tap gives 0.5, and at 0.5 the check
            // fails and nothing changes.
            if(currentHr > 0.5){
                currentHr-=0.5
                holder.textQuantitySelection.text = currentHr.toString()
                listQuantity[position] = currentHr.toString()

                xTimeAdayParams(listQuantity,listHourTaking,itemCounter,false,listReqCode)
            }
        }

        holder.imgPlus.setOnClickListener {
            // The ceiling is 3.0: from 2.5 a tap gives 3.0, after which further taps are ignored.
            if(currentHr < 3.0){
                currentHr+= 0.5
                holder.textQuantitySelection.text = currentHr.toString()
                listQuantity[position] = currentHr.toString()
                xTimeAdayParams(listQuantity,listHourTaking,itemCounter,false,listReqCode)
            }
        }

        // Runs after the listeners are set, and because they capture currentHr itself, the stepper
        // starts from the value set here.
        if(listHrTaking == null){
            currentHr = 1.0
            holder.textQuantitySelection.text = currentHr.toString()
        }else{
            // When saved hours are given, listQtt must hold a parsable number at this position,
            // since a null here throws.
            currentHr = listQtt?.get(position)?.toDouble()!!
            holder.textQuantitySelection.text = currentHr.toString()
        }
    }

    /**
     * Opens a 24-hour picker preset to the current time. On confirm it keeps startDate's date,
     * sets the chosen hour and minute, and sets seconds to 0. For example, picking 13:05 against a
     * startDate at 10:42:17 stores 13:05:00 on that day.
     */
    private fun showHourPicker(position: Int, vue:TextView) {
        // Get current time
        val cal = java.util.Calendar.getInstance()
        val hour = cal.get(Calendar.HOUR_OF_DAY)
        val minute = cal.get(Calendar.MINUTE)

        // Show time picker dialog
        val timePickerDialog = TimePickerDialog(context, { view, selectedHour, selectedMinute ->
            val calendar = java.util.Calendar.getInstance()
            calendar.time = startDate
            calendar[Calendar.HOUR_OF_DAY] = selectedHour
            calendar[Calendar.MINUTE] = selectedMinute
            calendar[Calendar.SECOND] = 0

            // Stored at the row's bind position and shown as HH:mm in the tapped text view;
            // xTimeAdayParams is not called here.
            listHourTaking[position] = calendar.time
            vue.text = SimpleDateFormat("HH:mm").format(calendar.time)
        }, hour, minute, true)

        timePickerDialog.show()
    }

    override fun getItemCount(): Int {
        return itemCounter
    }
}
