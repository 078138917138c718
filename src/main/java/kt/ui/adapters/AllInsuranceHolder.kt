/*
 * Wraps one Insurance as a FlexibleAdapter item that shows the insurance's capitalized name and
 * logo, and passes the model to onClick when the row is tapped. The adapter inflates the row from
 * getLayoutRes, wraps it in InsuranceViewHolder through createViewHolder, then fills it in
 * bindViewHolder. Equality and hashing both delegate to the model, so two holders around equal
 * Insurance values count as the same item.
 */
package kt.ui.adapters

import android.app.DatePickerDialog
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.capitalizeText
import co.torsaria.medical.data.models.AbstractItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder

import java.util.Calendar
import java.util.Date

import kt.data.model.Insurance
import kt.util.Utils

class AllInsuranceHolder(private var model: Insurance, val onClick: (model: Insurance) -> Unit) :
    AbstractItem<AllInsuranceHolder.InsuranceViewHolder>(), IHolder<Insurance> {

    /**
     * Any other type, including null, is unequal. The cast to IHolder only reads model, which here
     * is the wrapped Insurance.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AllInsuranceHolder) {
            model == (other as IHolder<*>).model
        } else false
    }

    /**
     * Both arguments must be non-null, because the !! operators throw NullPointerException
     * otherwise.
     */
    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): InsuranceViewHolder {
        return InsuranceViewHolder(view!!, adapter!!)
    }

    /**
     * Every step uses safe calls, so a null holder makes binding a no-op. The click listener is
     * replaced on each bind, so a recycled row always reports the model of the item last bound to
     * it.
     */
    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: InsuranceViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {
        holder?.textName?.text = model.name.capitalizeText()
        Utils.glide(model.logoUrl, holder?.imgInsurance, R.drawable.ic_life_insurance, false)
        holder?.rootView?.setOnClickListener { onClick(model) }
    }

    override fun getModel(): Insurance {
        return model
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_all_insurance
    }

    private val calendar: Calendar = Calendar.getInstance()

    private var startDate: Date = calendar.time

    private var endDate: Date? = null

    private var datePickerDialog: DatePickerDialog? = null

    override fun hashCode(): Int {
        return model.hashCode()
    }


    class InsuranceViewHolder(val rootView: View, adapter: FlexibleAdapter<*>) :
        FlexibleViewHolder(rootView, adapter) {

        /**
         * Holds null when the layout lacks this id. A view of another type makes the cast throw
         * ClassCastException.
         */
        var textName: TextView? = rootView.findViewById<View>(R.id.text_name) as TextView?

        var imgInsurance: ImageView? = rootView.findViewById<AppCompatImageView>(R.id.imgInsurance)
    }
}
