/*
 * A FlexibleAdapter header item that wraps a HistoryRdvHeader. Equality and hashing depend only on
 * the title, so the adapter treats any two holders with the same title as one header.
 * bindViewHolder writes that title into the row's textTitle.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.TextView;

import co.torsaria.medical.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractHeaderItem;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

/**
 * Section header showing a HistoryRdvHeader's title. Headers with the same title are the same
 * section, so items built with separate header instances of one title share one header row.
 */
public class HistoryRdvHeaderHolder extends AbstractHeaderItem<HistoryRdvHeaderHolder.HeaderViewHolder> implements IHolder<HistoryRdvHeader> {
    private final HistoryRdvHeader model;

    public HistoryRdvHeaderHolder(HistoryRdvHeader model) {
        this.model = model;
    }

    /**
     * The title must be non-null here, because calling equals on a null title throws
     * NullPointerException. Holders of other types are never equal to this one.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HistoryRdvHeaderHolder) {
            return model.getTitle().equals(((HistoryRdvHeaderHolder) o).getModel().getTitle());
        }
        return false;
    }

    /**
     * Matches equals, since equal titles give equal hashes. Hash-based lookups of headers depend
     * on this.
     */
    @Override
    public int hashCode() {
        return model.getTitle().hashCode();
    }

    @Override
    public HistoryRdvHeader getModel() {
        return model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_header_history_rdv;
    }

    @Override
    public HeaderViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, HeaderViewHolder holder, int position, List payloads) {
        holder.textTitle.setText(model.getTitle());
    }

    public static class HeaderViewHolder extends FlexibleViewHolder {
        TextView textTitle;

        public HeaderViewHolder(View view, FlexibleAdapter adapter) {
            // Passing true builds this holder as a sticky header, so it can stay pinned at the top
            // when the adapter turns sticky headers on.
            super(view, adapter, true);
            textTitle = view.findViewById(R.id.textTitle);
        }
    }
}
