/*
 * Stand-in for groupie's kotlin-android-extensions Item (not served): an Item whose holder is the
 * kotlin-android-extensions ViewHolder.
 */
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

public abstract class Item extends com.xwray.groupie.Item<ViewHolder> {

    @Override
    public ViewHolder createViewHolder(View itemView) {
        return new ViewHolder(itemView);
    }
}
