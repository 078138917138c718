/*
 * A Groupie adapter that tells one global listener when the row at the tracked position is
 * attached to, or recycled from, its RecyclerView.
 */
package kt.service

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.ViewHolder

class MyGroupAdapter : GroupAdapter<ViewHolder>() {

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        // The listener is called before super, and only for the holder at currentPosition.
        if (currentPosition == getAdapterPosition(holder.item)) {
            recyclerViewListener?.onViewAttached(holder)
        }
        super.onViewAttachedToWindow(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        if (currentPosition == getAdapterPosition(holder.item)) {
            recyclerViewListener?.onViewRecycled(holder)
        }
        super.onViewRecycled(holder)
    }

    /**
     * Companion state is shared by every adapter instance.
     */
    companion object {
        var recyclerViewListener: RecyclerViewListener? = null
        var currentPosition: Int = -1
    }
}
