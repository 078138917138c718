package co.torsaria.medical.views.rdv_doctor.adapters;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * The consultation hours chosen for each day; a row's delete icon goes to
 * OnFlexibleClickListener with its position.
 */
public class AgendaTimeAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public OnFlexibleItemClickListener OnFlexibleClickListener;

    public AgendaTimeAdapter(List<AbstractFlexibleItem> items) {
        super(items);
    }

    public void setOnFlexibleClickListener(OnFlexibleItemClickListener listener) {
        OnFlexibleClickListener = listener;
    }

    public interface OnFlexibleItemClickListener {
        void onItemClicked(int position);

        boolean onItemDeleteClicked(int position);
    }
}
