package co.torsaria.medical.views.hospital.adapters;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * The hospital rows; listeners are taken from the object given (e.g. an activity that implements
 * FlexibleAdapter's listener interfaces).
 */
public class HospitalAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public HospitalAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
        super(items, listeners);
    }
}
