package co.torsaria.medical.views.rdv.adapters;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * The doctors free on a chosen date (DCDoctorHolder rows); a tapped row's position goes to OnFlexibleClickListener.
 */
public class DCDoctorAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public interface OnFlexibleItemClickListener {
        void onItemClicked(int position);
    }

    public OnFlexibleItemClickListener OnFlexibleClickListener;

    public DCDoctorAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    public void setOnFlexibleClickListener(OnFlexibleItemClickListener listener) {
        OnFlexibleClickListener = listener;
    }
}
