/*
 * A FlexibleAdapter for day rows that also carries one date, set once when it is built and
 * possibly null. Its items can read that date through getCurrentDate. No listeners object is
 * passed to the superclass.
 */
package co.torsaria.medical.views.rdv.adapters;

import androidx.annotation.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;

import java.util.Date;
import java.util.List;

/**
 * A doctor's week (AgendDayHolder rows), the day of currentDate highlighted.
 */
public class AgendaDayAdapter extends FlexibleAdapter<AbstractFlexibleItem> {

    /**
     * Fixed for the adapter's lifetime; a different date needs a new adapter.
     */
    private final Date currentDate;

    public AgendaDayAdapter(@Nullable List<AbstractFlexibleItem> items, @Nullable Date currentDate) {
        super(items);
        this.currentDate = currentDate;
    }

    public Date getCurrentDate() {
        return currentDate;
    }
}
