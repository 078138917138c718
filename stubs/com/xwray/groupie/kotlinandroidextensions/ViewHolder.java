/*
 * Stand-in for groupie's kotlin-android-extensions ViewHolder (not served): a view holder whose
 * row view is its container, where the generated view accessors look ids up.
 */
package com.xwray.groupie.kotlinandroidextensions;

import android.view.View;

import androidx.annotation.NonNull;

public class ViewHolder extends com.xwray.groupie.ViewHolder {
    private final View containerView;

    public ViewHolder(@NonNull View containerView) {
        super(containerView);
        this.containerView = containerView;
    }

    public View getContainerView() {
        return containerView;
    }
}
