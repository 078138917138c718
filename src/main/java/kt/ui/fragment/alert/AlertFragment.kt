/*
 * Shows an alert for one drug reminder. newInstance sets the reminder and the dose index straight
 * on the instance, and initUi then picks the shown hour and one reminder row based on the
 * reminder's frequency kind. addReminderElement inflates a row, and showQuantity fills it with a
 * unit chosen by drug kind and a quantity chosen by frequency. The caller has to register a
 * callback through onClickListener before the fragment is tapped or paused, because the finish
 * tap, the close tap and onPause all call it with true.
 */
package kt.ui.fragment.alert

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import co.torsaria.medical.R
import java.text.SimpleDateFormat
import java.util.Date
import kt.data.model.DrugReminder
import kt.framework.BaseFragment
import kt.util.DRUGKINDFREQUENCY

class AlertFragment : BaseFragment(), View.OnClickListener {

    /**
     * Must be set through newInstance before onViewCreated, because initUi reads it there.
     */
    private lateinit var drugReminder: DrugReminder
    /**
     * The index of today's dose in listQuantity, used only by per-day frequencies. It defaults to
     * 0.
     */
    private var timeDay = 0

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi()
    }

    private fun initUi() {
        // For any other frequency no row is added and the hour label keeps its layout text.
        when (drugReminder.kindTakeFrequency) {
            DRUGKINDFREQUENCY.XFOISPARJOUR -> {
                // For per-day and hourly reminders the hour shown is the current time when the
                // view is built, not a stored schedule time.
                requireView().findViewById<TextView>(R.id.text_alert_hour).text = SimpleDateFormat("HH:mm").format(Date())
                Log.e("inalarmfrag", "timecurrentdat $timeDay")
                // Only indices 0, 1 and 2 add a row, so a timeDay of 3 or more shows an empty
                // list. listQuantity must be non-null and hold at least timeDay + 1 entries.
                when (timeDay) {
                    0 -> {
                        Log.e("listquantity", drugReminder.listQuantity?.get(0).toString())
                        addReminderElement(drugReminder.drugName.toString(), drugReminder.listQuantity?.get(0)!!)
                    }
                    1 -> {
                        Log.e("listquantity", drugReminder.listQuantity?.get(1).toString())
                        addReminderElement(drugReminder.drugName.toString(), drugReminder.listQuantity?.get(1)!!)
                    }
                    2 -> {
                        Log.e("listquantity", drugReminder.listQuantity?.get(2).toString())
                        addReminderElement(drugReminder.drugName.toString(), drugReminder.listQuantity?.get(2)!!)
                    }
                }
            }
            DRUGKINDFREQUENCY.EVERYXHOUR -> {
                requireView().findViewById<TextView>(R.id.text_alert_hour).text = SimpleDateFormat("HH:mm").format(Date())
                addReminderElement(drugReminder.drugName.toString(), "1 comp")
            }
            DRUGKINDFREQUENCY.EVERYXDAY -> {
                // Every-X-days reminders show their stored timeRemindXDay in 24-hour HH:mm form.
                requireView().findViewById<TextView>(R.id.text_alert_hour).text = SimpleDateFormat("HH:mm").format(drugReminder.timeRemindXDay)
                addReminderElement(drugReminder.drugName.toString(), "1 comp")
            }
            else -> {}
        }

        requireView().findViewById<TextView>(R.id.text_finish).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_close_alert).setOnClickListener(this)
    }

    /**
     * Calling this before onClickListener has set it throws UninitializedPropertyAccessException.
     */
    private lateinit var callback: ((Boolean)-> Unit)
    /**
     * Returns this so it can be chained right after newInstance.
     */
    fun onClickListener(cb: (Boolean) -> Unit): AlertFragment {
        this.callback = cb
        return this
    }

    // Adds a reminder row for the drug to the reminder list
    private fun addReminderElement(drugName: String, quantity: String) {
        // Inflated with no parent, so the row joins the screen only through the addView call
        // below.
        val vue = LayoutInflater.from(this.context).inflate(R.layout.layout_reminder_element, null, false).apply {
            findViewById<TextView>(R.id.text_drug_name).text = drugName
            drugReminder.kindDrug?.let {
                // Both "Comprimé" and "Effervescent" map to comprimé(s). A kind outside these six
                // values leaves the quantity text as the layout defines it.
                when (it) {
                    "Comprimé" -> {
                        showQuantity("comprimé(s)", this)
                    }

                    "Gélule" -> {
                        showQuantity("Gélule(s)", this)
                    }

                    "Sirop" -> {
                        showQuantity("cuillèrée(s)", this)
                    }

                    "Collyre" -> {
                        showQuantity("goutte(s)", this)
                    }

                    "Effervescent" -> {
                        showQuantity("comprimé(s)", this)
                    }

                    "Suppositoire" -> {
                        showQuantity("suppositoire(s)", this)
                    }
                }
            }
        }
        requireView().findViewById<LinearLayout>(R.id.ll_drug_remind).addView(vue)
    }

    override fun onClick(v: View?) {
        val viewId = v?.id
        // Only the finish text and the close image trigger the callback, and both pass true.
        if (viewId == requireView().findViewById<TextView>(R.id.text_finish).id ||
            viewId == requireView().findViewById<AppCompatImageView>(R.id.img_close_alert).id
        ) callback(true)
    }

    override fun onPause() {
        super.onPause()
        // A tap followed by pausing the fragment calls the callback twice for the same alert.
        callback(true)
    }


    private fun showQuantity(qualifier: String, vue: View) {
        when (drugReminder.kindTakeFrequency) {
            // Interval-based reminders show the single quantityX. For example, "2" with
            // "goutte(s)" gives "2 goutte(s)".
            DRUGKINDFREQUENCY.EVERYXDAY, DRUGKINDFREQUENCY.EVERYXHOUR -> {
                vue.findViewById<TextView>(R.id.text_drug_qtt).text = drugReminder.quantityX + " " + qualifier
            }
            else -> {
                try {
                    // Per-day reminders index listQuantity by timeDay. An index past the end of
                    // the list throws, and the catch below then shows "1" plus the unit.
                    vue.findViewById<TextView>(R.id.text_drug_qtt).text = drugReminder.listQuantity?.get(timeDay) + " " + qualifier
                } catch (e: Exception) {
                    e.printStackTrace()
                    vue.findViewById<TextView>(R.id.text_drug_qtt).text = 1.toString() + " " + qualifier
                }
            }
        }
    }


    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment AlertFragment.
         */
        @JvmStatic
        fun newInstance(drugReminder: DrugReminder, timeCurrentDay: Int = 0) =
            AlertFragment().apply {
                // Both values are set on the instance itself, not stored in the arguments bundle.
                this.drugReminder = drugReminder
                this.timeDay = timeCurrentDay
            }
    }
}
