/*
 * Wraps one Insurance as a FlexibleAdapter row that shows the insurer's name and logo. equals and
 * hashCode delegate to the model, so items for equal insurances count as the same row. The view
 * holder looks its views up once, and bindViewHolder fills them on each bind.
 */
package kt.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.AbstractItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder

import kt.data.model.Insurance
import kt.util.Utils

class HospitalInsuranceHolder(private val model: Insurance) : AbstractItem<HospitalInsuranceHolder.HospitalInsuranceViewHolder>(), IHolder<Insurance>{

    override fun equals(other: Any?): Boolean {
        return if (other is HospitalInsuranceHolder) model == other.model else false
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): HospitalInsuranceViewHolder {
        // Both arguments are dereferenced with !!, so a null view or adapter throws here.
        return HospitalInsuranceViewHolder(view!!, adapter!!)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: HospitalInsuranceViewHolder?, position: Int, payloads: MutableList<Any>?) {
        // The safe calls mean a null holder, or a layout without text_name, leaves the name unset
        // instead of throwing.
        holder?.textName?.text = model.name
        // Passes the logo URL, the image view (null when the holder or view is missing) and the
        // ic_life_insurance drawable to Utils.glide.
        Utils.glide(model.logoUrl, holder?.imgInsurance, R.drawable.ic_life_insurance, false)
    }

    override fun hashCode(): Int {
        return model.hashCode()
    }

    override fun getLayoutRes(): Int {
        // The layout must contain the imgInsurance and text_name ids that the view holder looks
        // up.
        return R.layout.rv_item_pharmacy_insurance
    }

    override fun getModel(): Insurance = model

    class HospitalInsuranceViewHolder(val rootView: View, adapter: FlexibleAdapter<*>) : FlexibleViewHolder(rootView, adapter) {
        /**
         * Looked up as AppCompatImageView but stored as a nullable ImageView; a missing id leaves
         * it null.
         */
        var imgInsurance: ImageView? = rootView.findViewById<AppCompatImageView>(R.id.imgInsurance)
        var textName: TextView? = rootView.findViewById(R.id.text_name)
    }
}
