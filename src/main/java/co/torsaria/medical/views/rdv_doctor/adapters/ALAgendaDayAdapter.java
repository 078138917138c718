package co.torsaria.medical.views.rdv_doctor.adapters;

import android.view.View;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

/**
 * The days a hospital's service opens; one row at a time is highlighted (previousView), and a
 * row's click goes to OnFlexibleClickListener with its position.
 */
public class ALAgendaDayAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    public OnFlexibleClickListener OnFlexibleClickListener;

    private View previousView;

    public ALAgendaDayAdapter(List<AbstractFlexibleItem> items) {
        super(items);
    }

    public void setOnFlexibleClickListener(OnFlexibleClickListener listener) {
        OnFlexibleClickListener = listener;
    }

    public View getPreviousView() {
        return previousView;
    }

    public void setPreviousView(View previousView) {
        this.previousView = previousView;
    }

    public interface OnFlexibleClickListener {
        void onItemClicked(int position);
    }
}
