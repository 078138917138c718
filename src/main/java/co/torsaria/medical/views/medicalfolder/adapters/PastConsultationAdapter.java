package co.torsaria.medical.views.medicalfolder.adapters;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * Past consultations (PastRdvHolder rows) under their month's header.
 */
public class PastConsultationAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    /** [listeners]: the FlexibleAdapter listeners it implements, if any. */
    public PastConsultationAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Object listeners) {
        super(items, listeners);
    }
}
