/*
 * Shows medical measurements as rows of label, value and icon, each row backed by a key-value pair
 * whose key picks both the icon and the French label. The imc row shows a value computed from the
 * size and weight rows of the same list instead of its own value. When isDialogClickable is true,
 * tapping a row opens a FormDialog variant chosen by key, or an ImcDialog for imc. A confirmed
 * entry is passed to listener together with the row key.
 */
package kt.ui.adapters

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import kotlin.math.pow

import kt.ui.custom.FormDialog
import kt.ui.custom.ImcDialog

class MedicalItemAdapter(
    private var context: Context,
    val data: MutableList<Pair<String, String>>,
    val isDialogClickable: Boolean = true,
    val listener: FormDialog.OnClickListener
) : RecyclerView.Adapter<MedicalItemAdapter.MyViewHolder>() {

    /**
     * Maps row keys to icon drawables. The lookup in onBindViewHolder uses !!, so every key in
     * data must be one of these six.
     */
    private val CONSTANT_IMG: HashMap<String, Int> =  hashMapOf()

    init {
        CONSTANT_IMG["weight"] = R.drawable.ic_scale
        CONSTANT_IMG["glucose"] = R.drawable.glycemie
        CONSTANT_IMG["hematology"] = R.drawable.ic_hematology
        CONSTANT_IMG["electrophorese"] = R.drawable.ic_electrophorese
        CONSTANT_IMG["size"] = R.drawable.ic_height
        CONSTANT_IMG["imc"] = R.drawable.ic_body_mass_index
    }

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var label : TextView = view.findViewById(R.id.label)
        var value : TextView = view.findViewById(R.id.value)
        var image : ImageView = view.findViewById(co.torsaria.kkiapay.R.id.image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.medical_item, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val item = data[position]

        holder.image.setImageDrawable(context.resources.getDrawable(CONSTANT_IMG[item.first]!!))

        var size = 0.0
        var weight = 0.0
        var bmi = 0.0

        // The else branch runs for the imc row and for any row whose value is empty.
        if (item.second.isNotEmpty() && item.first != "imc") {
            holder.value.text = item.second
        }else{
            // Scans the whole list for the size and weight entries. Empty or "--" values are
            // skipped, and a value that fails to parse is printed and left at 0.0.
            for (i in data){
                try {
                    if (i.second.isNotEmpty() && i.first == "size" && i.second != "--")
                        size = i.second.toDouble()
                    else
                    if (i.second.isNotEmpty() && i.first == "weight" && i.second != "--")
                        weight = i.second.toDouble()
                }catch (e: Exception){
                    e.printStackTrace()
                }
            }

            // Size is in centimetres, converted to metres for the BMI
            if (size != 0.0 && weight != 0.0){
                // Size is in centimetres, so 175 and 70 give 70 / 1.75² = 22.857, shown as 22.9.
                // If either value is missing, the row's own text is shown instead.
                bmi = weight / ((size/100).pow(2.0))
                try {
                    holder.value.text = format(bmi, 1)
                }catch (e: Exception){}
            } else {
                holder.value.text = item.second
            }
        }

        holder.label.text = valuesToFrench(item.first)

        if (isDialogClickable)
            // The listener captures the size, weight and bmi computed during this bind, so the imc
            // dialog reflects the list as it was when the row was bound.
            holder.itemView.setOnClickListener {
                val itemFirstFrench = valuesToFrench(item.first)
                Log.e("imc search", "$itemFirstFrench item first ${item.first}")
                // hematology and electrophorese pass the modes 0 and 1, weight passes its current
                // value and true, and any other key passes its label. imc returns null, so no form
                // dialog is configured and the ImcDialog opens only when both measurements were
                // found.
                val dialog = when(item.first){
                    "hematology"->{
                        FormDialog(context, "Entrez votre ${itemFirstFrench}", 0)
                    }
                    "weight"->{
                        FormDialog(context, "Entrez votre ${itemFirstFrench}", item.second, true)
                    }
                    "electrophorese"->{
                        FormDialog(context, "Entrez votre $itemFirstFrench", 1)
                    }
                    "imc"->{
                        if (weight != 0.0 && size != 0.0)
                            ImcDialog(context, bmi).show()
                        null
                    }
                    else->{
                        FormDialog(context, "Entrez votre $itemFirstFrench", itemFirstFrench)
                    }
                }
                dialog?.apply {
                    show()
                    // The listener is attached after show(). Only the first attribute is
                    // forwarded, paired with the row key, and the second attribute is dropped.
                    setOnClickListner(object : FormDialog.OnClickListener{
                        override fun onConfirm(firstAttributeContent: String, secondAttributeContent: String?){
                            listener.onConfirm(firstAttributeContent, item.first)
                        }
                    })
                }
            }

        val adapter = ArrayAdapter(
            context,
            android.R.layout.simple_spinner_item, context.resources.getStringArray(R.array.blood_group_arrays)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
    }

    /**
     * Builds a pattern such as "%.1f". String.format without a locale uses the default one, so the
     * decimal separator may be a comma.
     */
    fun format(value: Double, digitsAfterComma: Int) : String{
        val formatter = "%." + digitsAfterComma + "f"
        return String.format(formatter, value)
    }

    /**
     * Translates row keys to French display labels and returns unknown keys unchanged.
     */
    private fun valuesToFrench(first: String): String {
        val value = when(first){
            "tension"->{
               "Tension"
            }
            "hematology"->{
                "Groupe sanguin"
            }
            "fever" -> {
                "Température"
            }
            "weight" -> {
                "Poids"
            }
            "glucose" -> {
                "Glycémie"
            }
            "size" -> {
                "Taille"
            }
            "electrophorese" -> {
                "Electrophorèse"
            }
            "imc" -> {
                "Imc"
            }
            else -> first
        }
        return value
    }


    override fun getItemCount(): Int {
        return data.size
    }
}
