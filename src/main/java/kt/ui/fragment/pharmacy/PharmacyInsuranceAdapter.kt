/*
 * Lists a pharmacy's insurances, one rv_item_pharmacy_insurance row each, showing the insurer's
 * logo, loaded from logoUrl through Utils.glide, and its capitalized name.
 */
package kt.ui.fragment.pharmacy

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.capitalizeText

import kt.data.model.Insurance
import kt.util.Utils

class PharmacyInsuranceAdapter(
    val items: List<Insurance>,
    val context: Context
) : RecyclerView.Adapter<PharmacyInsuranceAdapter.ViewHolder>() {


    /**
     * Looks up the image and name views once when a row is inflated, so binding only sets their
     * content.
     */
    inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val insuranceImageView: AppCompatImageView
        val insuranceTextView: TextView

        init {
            insuranceImageView = view.findViewById<AppCompatImageView>(R.id.imgInsurance)
            insuranceTextView = view.findViewById<TextView>(R.id.text_name)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.rv_item_pharmacy_insurance, parent, false)
        return ViewHolder(view)
    }

    /**
     * Runs for each bind, including recycled rows, so the logo request and the name are replaced
     * every time.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val insurance = items[position]
        Utils.glide(insurance.logoUrl, holder.insuranceImageView, R.drawable.ic_life_insurance, false)
        holder.insuranceTextView.text = insurance.name.capitalizeText()
    }
}
