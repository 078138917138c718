package co.torsaria.medical.views;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * The app's general list adapter. Rows that report their taps call OnItemClickListener.
 */
public class MyFlexibleAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    /** Gets the position of the row tapped. */
    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    public OnItemClickListener OnItemClickListener;

    public MyFlexibleAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    /** [listeners]: the FlexibleAdapter listeners it implements (e.g. OnUpdateListener). */
    public MyFlexibleAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
        super(items, listeners);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        OnItemClickListener = listener;
    }
}
