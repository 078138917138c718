/*
 * Wraps one Hospital as a selectable FlexibleAdapter row that shows its capitalized name and
 * address and reports taps through the callback. equals and hashCode both delegate to the model,
 * so the adapter treats two items for equal hospitals as the same row. MyViewHolder caches the
 * row's views once, and its scrollAnimators chooses a slide-in direction from the layout manager
 * and the scroll direction.
 */
package kt.ui.adapters

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.capitalizeText
import co.torsaria.medical.data.models.AbstractItem

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.helpers.AnimatorHelper
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder

import kt.data.model.Hospital

class HospitalHolder(private val model: Hospital, private val callback: (Hospital) -> Unit) : AbstractItem<HospitalHolder.MyViewHolder>(), IHolder<Hospital> {

    init {
        // Allows the adapter's selection mode to select this row.
        isSelectable = true
    }

    override fun equals(other: Any?): Boolean = if (other is HospitalHolder) model == other.model else false

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): MyViewHolder {
        // Both arguments are dereferenced with !!, so a null view or adapter throws here.
        return MyViewHolder(view!!, adapter!!)
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MyViewHolder?, position: Int, payloads: MutableList<Any>?) {

        // A null holder, or a layout lacking the textName view, throws here because of the !!.
        holder?.textName!!.text = model.name.capitalizeText()
        holder.textAddress!!.text = model.address.capitalizeText()

        // The listener is set again on every bind, so a recycled holder always reports the model
        // of the item currently bound to it.
        holder.rootView.setOnClickListener { callback(model) }
    }


    override fun hashCode(): Int = model.hashCode()

    override fun getLayoutRes(): Int = R.layout.rv_item_hospital

    override fun getModel(): Hospital = model

    class MyViewHolder(val rootView: View, adapter: FlexibleAdapter<*>)
        : FlexibleViewHolder(rootView, adapter) {

        var textAddress: TextView?
        var textName: TextView?
        var imgAvatar: ImageView?

        init {
            this.textAddress = rootView.findViewById(R.id.textAddress)
            this.textName = rootView.findViewById(R.id.textName)
            this.imgAvatar = rootView.findViewById(R.id.imgProfile)
        }

        override fun scrollAnimators(animators: List<Animator>, position: Int, isForward: Boolean) {

            // In a grid, odd positions slide in from the right and even ones from the left, for
            // example position 3 from the right and position 0 from the left. In other layouts,
            // scrolling forward slides rows up from the bottom and scrolling back slides them down
            // from the top.
            if (mAdapter.recyclerView.layoutManager is GridLayoutManager) {
                if ((position % 2) != 0) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.recyclerView, 0.5f)

                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.recyclerView, 0.5f)

                }
            } else {
                if (isForward)
                    AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.recyclerView)
                else
                    AnimatorHelper.slideInFromTopAnimator(animators, itemView, mAdapter.recyclerView)
            }
        }
    }


}
