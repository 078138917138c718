package kt.service

import com.xwray.groupie.ViewHolder

/**
 * Told when the row of MyGroupAdapter's current position is attached to the list or recycled.
 */
interface RecyclerViewListener {
    fun onViewAttached(holder: ViewHolder)

    fun onViewRecycled(holder: ViewHolder)
}
