/*
 * Binds a list of DrugReminder entries to RecyclerView rows that show the drug name, its kind, a
 * frequency phrase, the reminder times and an image. onCreateViewHolder inflates each row, and the
 * inner holder looks up its views once. onBindViewHolder then fills those views and attaches the
 * click listeners. The two popup-menu choices go back to the owner through callback, with code 0
 * for delete and 1 for update, and a tap on the row goes through selectionCallback. The owner
 * shares listReminders with the adapter and has to notify the adapter after changing it.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import java.text.SimpleDateFormat

import kt.data.model.DrugReminder
import kt.util.DRUGKINDFREQUENCY
import kt.util.Utils

class ListReminderAdapter(val context: Context, val listReminders: ArrayList<DrugReminder>,
                          val callback: (DrugReminder, Int) -> Unit,
                          val selectionCallback: (DrugReminder) -> Unit) : RecyclerView.Adapter<ListReminderAdapter.ListReminderViewHolder>() {

    /**
     * Caches the row's child views so that each bind reuses them instead of searching the layout
     * again.
     */
    inner class ListReminderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        val imgDrug : AppCompatImageView = itemView.findViewById(R.id.img_drug)
        val imgDrugMenu : AppCompatImageView = itemView.findViewById(R.id.img_drug_menu)
        val textDrugName : TextView = itemView.findViewById(R.id.text_drug_name)
        val textKindDrug : TextView = itemView.findViewById(R.id.text_kind_drug)
        val textFrequency : TextView = itemView.findViewById(R.id.text_frequency)
        val textHourFrequency : TextView = itemView.findViewById(R.id.text_hour_frequency)
        val rootLayout : ConstraintLayout = itemView.findViewById(R.id.rootLayout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ListReminderViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.layout_item_drug_reminder, parent, false)
        return ListReminderViewHolder(view)
    }

    override fun getItemCount(): Int {
        return if (listReminders == null || listReminders.isEmpty())
            0
        else
            listReminders.size
    }

    /**
     * Reads the reminder at adapterPosition, not at the position argument. A kindTakeFrequency
     * that matches no branch leaves both frequency texts as the recycled row last showed them.
     */
    override fun onBindViewHolder(holder: ListReminderViewHolder, position: Int) {
        holder.apply {
            textDrugName.text = listReminders[adapterPosition].drugName
            textKindDrug.text = listReminders[adapterPosition].kindDrug

            when(listReminders[adapterPosition].kindTakeFrequency) {
                    // An interval of 1 gets the singular phrase; any other value is inserted as a
                    // number, so 8 gives "Toutes les 8 heures". The time is startXHour formatted
                    // as 24-hour hours and minutes.
                    DRUGKINDFREQUENCY.EVERYXHOUR -> {
                        if (listReminders[adapterPosition].everyXHour == 1)
                            textFrequency.text = "Toutes les heures"
                        else
                            textFrequency.text = "Toutes les ${listReminders[adapterPosition].everyXHour} heures"
                        textHourFrequency.text = SimpleDateFormat("HH:mm").format(listReminders[adapterPosition].startXHour)
                    }
                    // Works the same way as the hourly case, counting days, and takes the
                    // displayed time from timeRemindXDay.
                    DRUGKINDFREQUENCY.EVERYXDAY -> {
                        if (listReminders[adapterPosition].everyXDay == 1)
                            textFrequency.text = "Tous les jours"
                        else
                            textFrequency.text = "Tous les ${listReminders[adapterPosition].everyXDay} jours"

                        textHourFrequency.text = SimpleDateFormat("HH:mm").format(listReminders[adapterPosition].timeRemindXDay)
                    }
                    // Lists every time in listHourTaking with two spaces after each, so 08:00 and
                    // 20:00 give "08:00  20:00  ". The count in the frequency text comes from the
                    // size of listQuantity, not from listHourTaking. Both lists are dereferenced
                    // with !!, so binding needs them non-null.
                    DRUGKINDFREQUENCY.XFOISPARJOUR -> {
                        val texte = StringBuilder()
                        for (date in listReminders[adapterPosition].listHourTaking!!){
                            texte.append(SimpleDateFormat("HH:mm").format(date))
                            texte.append("  ")
                        }

                        textHourFrequency.text = texte.toString()

                        for (heure in listReminders[adapterPosition].listQuantity!!) {
                        }

                        textFrequency.text = "${listReminders[adapterPosition].listQuantity?.size} fois/jour"
                    }
                    else -> {}
            }

            // A stored picture is loaded through Utils.glideFromFile with ic_gelule as the
            // resource argument, and ic_gelule is also set if that call throws. Without a picture,
            // the icon is picked from the kindDrug text, and an unmatched kind keeps the image
            // that the recycled row already had.
            if (listReminders[adapterPosition].drugPicture != null) {
               try {
                   Utils.glideFromFile(context, listReminders[adapterPosition].drugPicture!!, imgDrug, R.drawable.ic_gelule, false)
               }catch (e: Exception){
                   imgDrug.setImageResource(R.drawable.ic_gelule)
               }
            }else {
                when (listReminders[adapterPosition].kindDrug) {
                    "Gélule" -> imgDrug.setImageResource(R.drawable.ic_gelule)
                    "Effervescent" -> imgDrug.setImageResource(R.drawable.ic_effervescent)
                    "Collyre" -> imgDrug.setImageResource(R.drawable.ic_eye_dropper)
                    "Suppositoire" -> imgDrug.setImageResource(R.drawable.ic_suppositoire)
                    "Comprimé" -> imgDrug.setImageResource(R.drawable.ic_drug_comprime)
                    "Sirop" -> imgDrug.setImageResource(R.drawable.ic_sirop)
                }
            }

            // A new popup menu is built and anchored to the menu icon on every tap.
            imgDrugMenu.setOnClickListener {
                val popUpMenu = PopupMenu(context, imgDrugMenu)
                popUpMenu.menuInflater.inflate(R.menu.menu_drug_alert_item, popUpMenu.menu)
                popUpMenu.setOnMenuItemClickListener {
                    when (it.itemId){
                        R.id.delete_alert -> {
                            // adapterPosition can be RecyclerView.NO_POSITION (-1) or stale once
                            // rows change, so the callback fires only for an index that is still
                            // in the list.
                            if (adapterPosition in listReminders.indices)
                                callback(listReminders[adapterPosition], 0)
                        }
                        R.id.update_alert -> {
                            if (adapterPosition in listReminders.indices)
                                callback(listReminders[adapterPosition], 1)
                        }
                    }
                    true
                }
                popUpMenu.show()
            }

            // A tap anywhere on the row hands the current reminder to selectionCallback, with the
            // same index check.
            rootLayout.setOnClickListener {
                if (adapterPosition in listReminders.indices)
                    selectionCallback(listReminders[adapterPosition])
            }
        }
    }
}
