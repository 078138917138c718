/*
 * Stand-in for groupie's ViewHolder (com.xwray.groupie, not served): the view holder of an Item.
 */
package com.xwray.groupie;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolder extends RecyclerView.ViewHolder {
    private Item item;

    public ViewHolder(@NonNull View rootView) {
        super(rootView);
    }

    @SuppressWarnings("unchecked")
    void bind(Item item, int position) {
        this.item = item;
        item.bind(this, position);
    }

    /** The item last bound to this holder. */
    public Item getItem() {
        return item;
    }
}
