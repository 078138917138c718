/*
 * Adds a public click-listener slot to a plain FlexibleAdapter; the adapter stores the listener
 * but never calls it itself.
 */
package co.torsaria.medical.views.doctor.adapters;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.List;

/**
 * Doctors to book (RdvDoctorHolderOLD rows); a tapped row's position goes to OnFlexibleClickListener.
 */
public class RdvDoctorAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public interface OnFlexibleItemClickListener {
        void onItemClicked(int position);
    }

    /**
     * Null until setOnFlexibleClickListener runs, so a caller must check it before use.
     */
    public OnFlexibleItemClickListener OnFlexibleClickListener;

    public RdvDoctorAdapter(@Nullable List<AbstractFlexibleItem> items) {
        super(items);
    }

    public void setOnFlexibleClickListener(OnFlexibleItemClickListener listener) {
        OnFlexibleClickListener = listener;
    }
}
