/*
 * Stand-in for the MultiStateView library (not served by the registry): a FrameLayout that shows
 * the child of its current state and hides the others. A child's state is its android:tag:
 * "content", "error", "empty" or "loading".
 */
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_ERROR = 1;
    public static final int VIEW_STATE_EMPTY = 2;
    public static final int VIEW_STATE_LOADING = 3;
    private static final String[] TAGS = {"content", "error", "empty", "loading"};

    private int viewState = VIEW_STATE_CONTENT;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        show();
    }

    public int getViewState() {
        return viewState;
    }

    public void setViewState(int state) {
        viewState = state;
        show();
    }

    public View getView(int state) {
        return findViewWithTag(TAGS[state]);
    }

    public void setViewForState(int layoutRes, int state) {
        View old = getView(state);
        if (old != null) removeView(old);
        View view = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        view.setTag(TAGS[state]);
        addView(view);
        show();
    }

    private void show() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setVisibility(TAGS[viewState].equals(child.getTag()) ? VISIBLE : GONE);
        }
    }
}
