/*
 * Shows one AgendaDoctor as a FlexibleAdapter row: the hospital name, an expandable hours text,
 * and a collapsible nested list of the agenda days that are not null. A tap on the row or its
 * arrow opens or closes that list. A long press opens a dialog for declaring an unavailability
 * period. The dialog's two date pickers write the shared startDate and endDate fields through one
 * Calendar. OK sends the period through DoctorRepository and reports progress through the
 * unavailability callback: 0 before the request, then 1 or -1.
 */
package kt.ui.adapters

import android.app.DatePickerDialog
import android.content.Context
import android.text.format.DateFormat
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import at.blogc.android.views.ExpandableTextView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.AbstractItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

import kt.data.model.AgendaDay
import kt.data.model.AgendaDoctor
import kt.data.repository.DoctorRepository
import kt.util.checkDate
import kt.util.isToday

/**
 * editAvailability receives the model when the update button is tapped; unavailability receives
 * the status codes 0, 1 and -1 from the dialog flow.
 */
class AvailabilityHolder(
    private var model: AgendaDoctor,
    private var context: Context,
    private val editAvailability: (AgendaDoctor) -> Unit,
    internal val unavailability: (Int) -> Unit
) : AbstractItem<AvailabilityHolder.AvailabilityViewHolder>(), IHolder<AgendaDoctor> {

    /**
     * Starts as the moment the holder is built and stays across dialog openings, so a reopened
     * dialog shows the last start date picked.
     */
    private var startDate: Date
    /**
     * Stays null until an end date passes the picker's checkDate gate.
     */
    private var endDate: Date? = null
    private var datePickerDialog: DatePickerDialog? = null
    /**
     * Both pickers share this instance, so each picker opens on the last date picked, even a
     * rejected one.
     */
    private val calendar: Calendar = Calendar.getInstance()
    private val doctorRepository: DoctorRepository

    init {
        startDate = calendar.time
        doctorRepository = DoctorRepository()
    }

    /**
     * Two holders are equal when their models are equal, so the adapter treats rows with equal
     * agendas as the same item.
     */
    override fun equals(other: Any?): Boolean {
        if (other is AvailabilityHolder) {
            val inItem = other as AvailabilityHolder?
            return this.model == inItem!!.getModel()
        }
        return false
    }

    override fun createViewHolder(
        view: View,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>
    ): AvailabilityViewHolder {
        return AvailabilityViewHolder(view, adapter)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: AvailabilityViewHolder?,
        position: Int,
        payloads: List<Any>
    ) {
        holder?.textName?.text = model.hospital?.name
        holder?.exTextAvailableHour?.text = model.getListAgendaLongVersion()
        // holder is assumed non-null from here on: the !! throws if the adapter passes null.
        holder!!.button_toggle.setOnClickListener() {
            holder.exTextAvailableHour?.toggle()
            // The label is chosen from isExpanded as read right after toggle().
            holder.button_toggle.setText(
                if (holder.exTextAvailableHour!!.isExpanded) R.string.label_button_showagenda else R.string.label_button_hideagenda
            )
        }
        // These two lists run in parallel, Monday to Sunday, and skip null days, so index i of the
        // titles names index i of the days. With only monday and friday set, the days are [monday,
        // friday] and the titles are ["Lundi", "Vendredi"].
        var daysList = ArrayList<List<AgendaDay>>()
        var dayTitle = ArrayList<String>()
        if (model.monday != null) {
            daysList.add(model.monday!!)
            dayTitle.add("Lundi")
        }
        if (model.tuesday != null) {
            daysList.add(model.tuesday!!)
            dayTitle.add("Mardi")
        }
        if (model.wednesday != null) {
            daysList.add(model.wednesday!!)
            dayTitle.add("Mercredi")
        }
        if (model.thursday != null) {
            daysList.add(model.thursday!!)
            dayTitle.add("Jeudi")
        }
        if (model.friday != null) {
            daysList.add(model.friday!!)
            dayTitle.add("Vendredi")
        }
        if (model.saturday != null) {
            daysList.add(model.saturday!!)
            dayTitle.add("Samedi")
        }
        if (model.sunday != null) {
            daysList.add(model.sunday!!)
            dayTitle.add("Dimanche")
        }
        // Every bind builds a new layout manager and day adapter.
        val layoutManager = LinearLayoutManager(context)
        var dayAdapter = DoctorAvailabilityHolder(daysList, dayTitle, context)
        holder?.recyclerViewDays?.layoutManager = layoutManager
        holder?.recyclerViewDays?.adapter = dayAdapter
        holder?.selectorTextView?.text = model.getListStringAgenda()
        // The arrow forwards to the row's click, so both controls share one toggle.
        holder?.collapse_enlapse_ib?.setOnClickListener() {
            holder!!.rootView.performClick()
        }
        holder?.btnUpdate?.setOnClickListener() {
            editAvailability(model)
        }

        // Toggles on the nested list's current visibility. On opening, it shows the less icon, the
        // collapse label and the update button. On closing, it restores the summary text and hides
        // the button.
        holder?.rootView?.setOnClickListener() {
            if (holder?.recyclerViewDays != null) {
                var visibility = if (holder!!.recyclerViewDays?.visibility == View.GONE) View.VISIBLE else View.GONE
                holder?.collapse_enlapse_ib?.setImageResource(if (visibility == View.VISIBLE) R.drawable.ic_expand_less else R.drawable.ic_arrow_down_primary)
                holder?.selectorTextView?.setText(if (visibility == View.VISIBLE) "Réduire l'agenda" else model.getListStringAgenda())
                holder?.btnUpdate?.visibility = visibility
                holder!!.recyclerViewDays?.visibility = visibility
            }
        }

        // Returning true consumes the long press, so the click toggle does not fire as well.
        holder?.rootView?.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(p0: View?): Boolean {
                unavailabilityPeriod()
                return true
            }
        })
         // Hides the divider only on the last row. With 5 items, position 4 hides it and positions
         // 0 to 3 show it. With no adapter, the divider is always shown.
         var gone: Boolean = if (adapter== null) false else {
            holder?.adapterPosition == adapter!!.itemCount - 1
        }
        if (gone) {
            holder?.view_line?.visibility = View.GONE
        } else {
            holder?.view_line?.visibility = View.VISIBLE
        }
    }

    override fun getModel():AgendaDoctor {
        return model
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_availability
    }

    /**
     * Builds the unavailability dialog, shows it, then wires all four controls to one listener
     * that dispatches on view id.
     */
    private fun unavailabilityPeriod() {
        val dialogBuilder = AlertDialog.Builder(context)
        val inflater: LayoutInflater = LayoutInflater.from(context)
        val dialogView: View = inflater.inflate(R.layout.layout_unavilability_periode, null)
        dialogBuilder.setView(dialogView)
        val text_date = dialogView.findViewById<TextView>(R.id.text_date)
        // Shows startDate, which is the build time or the last start date picked.
        text_date.text = DateFormat.format("EEE dd, MMM-yyyy", startDate)
        val text_edit_end_date = dialogView.findViewById<TextView>(R.id.text_edit_end_date)
        val text_error_msg = dialogView.findViewById<TextView>(R.id.text_error_msg)
        val button_ok = dialogView.findViewById<Button>(R.id.button_ok)
        val button_cancel = dialogView.findViewById<Button>(R.id.button_cancel)
        val edit_motif = dialogView.findViewById<EditText>(R.id.edit_motif)
        val alertDialog = dialogBuilder.show()
        val listener = View.OnClickListener { v ->
            text_error_msg.visibility = View.GONE
            when {
                v.id == text_date.id -> {
                    showCalendar(text_date, 0)
                }
                v.id == text_edit_end_date.id -> {
                    showCalendar(text_edit_end_date, 1)
                }
                v.id == button_ok.id -> {
                    text_error_msg.visibility = View.GONE

                    // The end date is checked through the label text, not through endDate itself;
                    // empty text shows the error and sends nothing.
                    if (text_edit_end_date.text.toString().length > 0) {
                        // set(year, month, day) leaves the calendar's hours and minutes alone, so
                        // HH:mm here carries the time of day the holder was created.
                        model.breakStartTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(startDate)
                        model.breakEndTime = SimpleDateFormat("yyyy-MM-dd HH:mm").format(endDate)
                        model.breakReason = edit_motif.text.toString()

                        var params = HashMap<String, String>()
                        params["agenda"] = model.id
                        params["breakStartTime"] = model.breakStartTime!!
                        params["breakEndTime"] = model.breakEndTime!!
                        params["breakReason"] = model.breakReason!!

                        // 0 is sent before the request. The repository callback then sends 1 for
                        // any 2xx code (204 gives 1) and -1 otherwise (400 gives -1). The dialog
                        // is dismissed in both cases.
                        unavailability(0)
                        doctorRepository.unavailabilityPeriod(params,
                            model,
                            { _, statusCode ->
                                if (statusCode in 200..299) {
                                    unavailability(1)

                                } else {
                                    unavailability(-1)

                                }
                                alertDialog.dismiss()

                            })
                    } else {
                        text_error_msg.visibility = View.VISIBLE
                    }

                }
                v.id == button_cancel.id -> {
                    alertDialog.dismiss()
                }
            }

        }
        // Listeners are attached after show(); clicks reach them because the dialog view was
        // inflated above.
        text_date.setOnClickListener(listener)
        text_edit_end_date.setOnClickListener(listener)
        button_ok.setOnClickListener(listener)
        button_cancel.setOnClickListener(listener)
    }

    /**
     * state 0 writes startDate, 1 writes endDate, and any other value only updates tv. The picker
     * opens on the shared calendar's current date.
     */
    fun showCalendar(tv: TextView, state: Int) {
        var year = calendar.get(Calendar.YEAR)
        var month = calendar.get(Calendar.MONTH)
        var day = calendar.get(Calendar.DAY_OF_MONTH)
        datePickerDialog = DatePickerDialog(context, { view, mYear, mMonth, mDay ->
            calendar.set(mYear, mMonth, mDay)
            if(checkDate(calendar, context)) {

                // The current day is labelled "Aujourd'hui"; other days use the same pattern as
                // the dialog's start label.
                if (isToday(calendar)) {
                    tv.text = "Aujourd'hui"
                } else {
                    tv.text =
                        DateFormat.format("EEE dd, MMM-yyyy", calendar.time)
                }

                Log.e("state", state.toString())
                if (state == 0)
                    startDate = calendar.time
                else if (state == 1)
                    endDate = calendar.time

                Log.e("enddate", endDate.toString())
            }

        }, year, month, day)
        datePickerDialog!!.show()

        // Set after show(), so it covers cancels made once the picker is visible.
        datePickerDialog!!.setOnCancelListener() {
            datePickerDialog!!.dismiss()
        }
    }


    /**
     * Each view is looked up once per inflated row. Fields typed nullable are read with safe calls
     * in bindViewHolder; btnUpdate and button_toggle are non-null.
     */
    class AvailabilityViewHolder(val rootView: View, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(rootView, adapter) {
        var textName: TextView? = rootView.findViewById(R.id.textName)
        var imgAvailability: ImageView = rootView.findViewById(R.id.imgAvailability)
        var btnUpdate: Button = rootView.findViewById(R.id.btn_update)
        var button_toggle: AppCompatButton = rootView.findViewById(R.id.button_toggle)
        var exTextAvailableHour: ExpandableTextView? = rootView.findViewById(R.id.exTextAvailableHour)
        var view_line: View? = rootView.findViewById(R.id.view_line)
        var recyclerViewDays: RecyclerView? = rootView.findViewById(R.id.recycler_days_available)
        var collapse_enlapse_ib: ImageButton? =
            rootView.findViewById(R.id.collapse_enlapse_ib)
        var selectorTextView: TextView? = rootView.findViewById(R.id.selector_title)
    }

}
