package co.torsaria.medical.views;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * The app's general list adapter.
 */
public class MyFlexibleAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public MyFlexibleAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }
}
