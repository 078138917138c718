/*
 * Renders one Insurance as a FlexibleAdapter item, showing its name, its logo and a checkbox that
 * is ticked when selectedItems holds an entry with the same id. Ticking the box opens a period
 * dialog where start and end dates are picked with a DatePickerDialog. Validating that dialog
 * writes the dates into the model and reports (model, true) to callback. Unticking asks for
 * confirmation: Yes reports (model, false), while No or cancelling restores the tick. startDate,
 * endDate and the single calendar are kept per item, so picked dates carry over between dialogs.
 */
package kt.ui.adapters

import android.app.DatePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.data.models.AbstractItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import kt.data.model.Insurance
import kt.util.Utils
import kt.util.checkDate
import kt.util.isToday

class InsuranceHolder(
    private var model: Insurance,
    private var context: Context,
    val selectedItems: ArrayList<Insurance>,
    val callback: (Insurance, Boolean) -> Unit
) : AbstractItem<InsuranceHolder.InsuranceViewHolder>(),
    IHolder<Insurance> {

    private var datePickerDialog: DatePickerDialog? = null
    private var startDate : Date  = Date()
    private var endDate : Date? = null
    private val calendar: Calendar = Calendar.getInstance()

    /**
     * Two items are equal when their Insurance models are equal, whatever their context, selection
     * list or picked dates.
     */
    override fun equals(other: Any?): Boolean {
        if (other is InsuranceHolder) {
            return model == other.model
        }
        return false
    }

    override fun getLayoutRes() = R.layout.rv_item_insurance

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): InsuranceViewHolder {
        return InsuranceViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>,
        holder: InsuranceViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.apply {
            textName.text = model.name

            Utils.glide(model.logoUrl, imgInsurance, R.drawable.ic_life_insurance, false)


            // Matched by id rather than object equality, so a different Insurance instance with
            // the same id still counts as selected.
            val insurance = selectedItems.find { s -> s.id == model.id }
            checkInsurance.isChecked = insurance != null

            // The click listener fires after the box has toggled, so isChecked is the new state:
            // false means the user is removing the insurance.
            checkInsurance.setOnClickListener {
                if(!checkInsurance.isChecked){
                    val builder = AlertDialog.Builder(context)

                    builder.setMessage("Voulez-vous retirer ${model.name} de vos assurances ?")
                        .setPositiveButton("Oui"){dialog, _ ->
                            dialog.dismiss()
                            checkInsurance.isChecked = false
                            callback.invoke(model, checkInsurance.isChecked)
                        }
                        .setNegativeButton("Non"){dialog, _ ->
                            checkInsurance.isChecked = true
                            dialog.dismiss()
                        }
                        .setOnCancelListener {
                            // Dismissing the dialog by back or by tapping outside is treated like
                            // No and restores the tick.
                            checkInsurance.isChecked = true
                        }
                    builder.create()
                    builder.show()

                } else
                    insurancePeriod(model, checkInsurance)

            }

            // A tap anywhere on the row goes through the checkbox click, so it triggers the same
            // confirm or period dialog.
            rootView.setOnClickListener {
                checkInsurance.performClick()
            }

        }
    }

    private fun insurancePeriod(model: Insurance,
                                insuranceCheck: CheckBox){
        val view = LayoutInflater.from(context).inflate(R.layout.layout_insurance_period, null, false)
        val addStartDate = view.findViewById<TextView>(R.id.text_add_start_date)
        // Shows the current startDate, which is the item's creation time until a start date has
        // been picked.
        addStartDate.text = DateFormat.format("EEE dd, MMM-yyyy", startDate).toString()
        val addEndDate = view.findViewById<TextView>(R.id.text_add_end_date)
        val errorText = view.findViewById<TextView>(R.id.text_error_msg)

        val btnValidate = view.findViewById<Button>(R.id.btn_confirm)
        val btnCancel = view.findViewById<Button>(R.id.btn_cancel)

        val builder = AlertDialog.Builder(context)
            .setView(view)

        val dialog = builder.show()

        // One listener handles all four views and dispatches on view id. Any earlier error message
        // is hidden on every tap.
        val eventListener = View.OnClickListener {
            errorText.visibility = View.GONE
            when(it.id){
                addStartDate.id -> {
                    showCalendar(addStartDate, 0)
                }
                addEndDate.id -> {
                    showCalendar(addEndDate, 1)
                }
                btnValidate.id -> {
                    // The end label only gets text from a successful pick in showCalendar, so this
                    // check requires an end date. The start date can stay at its default.
                    if(addEndDate.text.toString().isNotEmpty()) {
                        model.startDate = startDate
                        model.endDate = endDate
                        dialog.dismiss()
                        // The checkbox is still ticked here, so the callback reports true.
                        callback.invoke(model, insuranceCheck.isChecked)
                    } else{
                        errorText.visibility = View.VISIBLE
                    }
                }
                btnCancel.id ->{
                    // Cancel unticks the box and calls no callback, so the caller's selection
                    // stays unchanged.
                    insuranceCheck.isChecked = false
                    dialog.dismiss()
                }
            }
        }

        addStartDate.setOnClickListener(eventListener)
        addEndDate.setOnClickListener(eventListener)
        btnValidate.setOnClickListener(eventListener)
        btnCancel.setOnClickListener(eventListener)
    }

    /**
     * state 0 stores the pick as startDate and state 1 as endDate. The picker opens at the shared
     * calendar's value, so after choosing 10 March as the start, the end picker also opens at 10
     * March.
     */
    fun showCalendar(tv: TextView, state: Int) {
        val year: Int = calendar.get(Calendar.YEAR)
        val month: Int = calendar.get(Calendar.MONTH)
        val day: Int = calendar.get(Calendar.DAY_OF_MONTH)

        datePickerDialog = DatePickerDialog(context,
            DatePickerDialog.OnDateSetListener { _, selectedYear, selectedMonth, selectedDay ->
                calendar.set(selectedYear, selectedMonth, selectedDay)

                // The calendar has already been moved to the picked date. If checkDate returns
                // false, the label and the stored date stay as they were, but the calendar keeps
                // the new value for the next picker.
                val cal = checkDate(calendar, context)
                if (cal) {
                    if (isToday(calendar))
                        tv.text = "Aujourd'hui"
                    else
                        tv.text = DateFormat.format("EEE dd, MMM-yyyy", calendar.time).toString()

                    when(state) {
                        0 ->  startDate = calendar.time
                        1 ->  endDate = calendar.time
                    }
                }
            }, year, month, day
        )

        datePickerDialog?.show()

        // The cancel listener is attached after show(). It only dismisses the picker and changes
        // no date.
        datePickerDialog?.setOnCancelListener {
            datePickerDialog?.dismiss()
        }
    }

    override fun getModel(): Insurance {
        return model
    }

    /**
     * Finds the logo, name and checkbox views once in init, and keeps rootView so bindViewHolder
     * can make the whole row clickable.
     */
    class InsuranceViewHolder(val rootView: View, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(rootView, adapter) {

        var imgInsurance: ImageView
        var textName : TextView
        var checkInsurance : AppCompatCheckBox

        init {
            imgInsurance    = rootView.findViewById(R.id.imgInsurance)
            textName        = rootView.findViewById(R.id.text_name)
            checkInsurance  = rootView.findViewById(R.id.checkInsurance)
        }
    }
}
