package co.torsaria.medical.views.rdv.adapters;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * Hospitals with their services (DCHospitalHolder rows): a tapped hospital, or a tapped service of a hospital, goes to OnFlexibleClickListener.
 */
public class DCHospitalAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public interface OnFlexibleItemClickListener {
        void onItemClicked(int position);

        /** The service at [subposition] of the hospital at [position]. */
        void onSpecialityClicked(int position, int subposition);
    }

    public OnFlexibleItemClickListener OnFlexibleClickListener;

    public DCHospitalAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    public void setOnFlexibleClickListener(OnFlexibleItemClickListener listener) {
        OnFlexibleClickListener = listener;
    }
}
