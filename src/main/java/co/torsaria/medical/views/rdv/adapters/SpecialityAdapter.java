/*
 * A FlexibleAdapter for speciality rows. The listeners object goes to FlexibleAdapter, and
 * OnFlexibleClickListener is a separate field for row code to call with a position.
 */
package co.torsaria.medical.views.rdv.adapters;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * The speciality rows; a row's click goes to OnFlexibleClickListener with its position.
 */
public class SpecialityAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    /**
     * Public and null until setOnFlexibleClickListener is called, so any caller must check it
     * before use.
     */
    public OnFlexibleItemClickListener OnFlexibleClickListener;

    public SpecialityAdapter(List<AbstractFlexibleItem> items, Object listeners) {
        super(items, listeners);
    }

    public void setOnFlexibleClickListener(OnFlexibleItemClickListener listener) {
        OnFlexibleClickListener = listener;
    }

    public interface OnFlexibleItemClickListener {
        void onItemClicked(int position);
    }
}
