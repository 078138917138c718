/*
 * Stand-in for groupie's Item (com.xwray.groupie, not served): one row of a GroupAdapter, with
 * the layout it inflates and the binding of its view holder.
 */
package com.xwray.groupie;

import android.view.View;

public abstract class Item<VH extends ViewHolder> {

    public abstract int getLayout();

    public abstract void bind(VH viewHolder, int position);

    @SuppressWarnings("unchecked")
    public VH createViewHolder(View itemView) {
        return (VH) new ViewHolder(itemView);
    }

    /** Whether [other] shows the same thing, so its row can be kept. */
    public boolean isSameAs(Item other) {
        return getLayout() == other.getLayout();
    }
}
