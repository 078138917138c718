/*
 * Shows one insurance entry as a selectable row in a FlexibleAdapter list, with its name, an
 * expiry line, a logo and edit and delete buttons. The item holds the Insurance and a selection
 * flag, while the view holder only caches the row's views. Each bind redraws the row from that
 * flag and wires a tap that flips it and reports the new state through callback. Both buttons go
 * through one callback that is told the action as text.
 */
package kt.ui.adapters

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.data.models.AbstractItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder
import java.text.SimpleDateFormat
import java.util.Locale
import kt.data.model.Insurance
import kt.util.Utils

class MyInsuranceHolder(
    private var model: Insurance,
    private val context: Context,
    var editOrDeleteInsuranceCallback: (Insurance, String) -> Unit,
    var callback: (Insurance, Boolean) -> Unit
) : AbstractItem<MyInsuranceHolder.MyInsuranceViewHolder>(), IHolder<Insurance> {

    /**
     * Selection lives on the item, not on the view holder, so it survives view recycling and each
     * bind reapplies it; a new item starts unselected.
     */
    private var rowChecked = false


    /**
     * Equality depends only on the wrapped model; the callbacks, context and selection flag are
     * ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is MyInsuranceHolder) {
            model == other.model
        } else false
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): MyInsuranceViewHolder {
        // Both arguments are asserted non-null, so a null view or adapter from the library throws
        // here.
        return MyInsuranceViewHolder(view!!, adapter!!)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: MyInsuranceViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {

        // Tapping the row toggles selection. The state is kept on this item and mirrored on the
        // hidden checkbox of the view, not on the model. The callback gets the new state, then
        // the checkbox and background follow it.
        holder?.rootView?.setOnClickListener {
            if (rowChecked) {
                rowChecked = false
                callback(model, false)
                holder.ghostCheckBox?.isChecked = false
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
            } else {
                rowChecked = true
                callback(model, true)
                holder.ghostCheckBox?.isChecked =
                    true
                holder.rootView.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary))

            }
        }
        // Reapplied on every bind so a recycled view shows this item's state, not that of the item
        // it showed before.
        holder?.ghostCheckBox?.isChecked = rowChecked
        holder?.rootView?.setBackgroundColor(
            ContextCompat.getColor(context, if (rowChecked) R.color.colorPrimary else R.color.white)
        )

        holder?.textName?.text = model.name
        // The date is formatted in the device locale as a two-digit day, full month name and
        // four-digit year, with a new formatter built on each bind.
        holder?.expirationDate?.text =
            "Expire le ${SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(model.endDate)}"

        Utils.glide(model.logoUrl, holder?.imgInsurance, R.drawable.ic_life_insurance, false)
        // Hidden on every bind, so selection is seen only through the background color.
        holder?.ghostCheckBox?.visibility = View.GONE

        // Both buttons share one callback and differ only by the action text "edit" or "delete",
        // which the receiver has to match exactly.
        holder?.editButton?.setOnClickListener {
            editOrDeleteInsuranceCallback(model, "edit")
        }

        holder?.deleteButton?.setOnClickListener {
            editOrDeleteInsuranceCallback(model, "delete")
        }
    }

    override fun getModel(): Insurance {
        return model
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_my_insurance
    }


    class MyInsuranceViewHolder(
        val rootView: View,
        adapter: FlexibleAdapter<*>
    ) : FlexibleViewHolder(rootView, adapter) {
        var imgInsurance = rootView.findViewById<ImageView>(R.id.imgInsurance)
        var textName: TextView? = rootView.findViewById(R.id.text_name)
        var expirationDate: TextView? = rootView.findViewById(R.id.expire_date)
        var ghostCheckBox: AppCompatCheckBox? = rootView.findViewById(R.id.ghostCheckBox)
        var deleteButton: Button? = rootView.findViewById(R.id.deleteInsuranceButton)
        var editButton: Button? = rootView.findViewById(R.id.editInsuranceButton)
    }
}
