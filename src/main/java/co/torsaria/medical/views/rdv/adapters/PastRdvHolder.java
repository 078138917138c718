/*
 * Shows one past consultation as a row under a section header in a FlexibleAdapter list. The
 * adapter takes the layout from getLayoutRes, creates an ItemViewHolder whose fields ButterKnife
 * fills, and then calls bindViewHolder. bindViewHolder writes the weekday and day, the time, the
 * hospital, the doctor and the speciality into the row. Rows are equal when their RdvConsultation
 * models are equal, and bindViewHolder uses that to find the last row of a section and hide its
 * separator. No filter constraint ever matches a row.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import kt.data.model.RdvConsultation;
import kt.util.Utils;

public class PastRdvHolder extends AbstractSectionableItem<PastRdvHolder.ItemViewHolder, HistoryRdvHeaderHolder> implements IFilterable, IHolder<RdvConsultation> {
    private RdvConsultation model;

    public PastRdvHolder(RdvConsultation model, HistoryRdvHeaderHolder header) {
        super(header);
        this.model = model;
    }

    /**
     * With this constructor only the header is set, and model stays null.
     */
    public PastRdvHolder(HistoryRdvHeaderHolder header) {
        super(header);
    }

    @Override
    public boolean equals(Object o) {
        // Only the model takes part in the comparison; the header is ignored.
        if (o instanceof PastRdvHolder) {
            PastRdvHolder inItem = (PastRdvHolder) o;
            return this.model.equals(inItem.getModel());
        }
        return false;
    }

    @Override
    public RdvConsultation getModel() {
        return this.model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rdv_past_row_item;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, ItemViewHolder holder, int position, List payloads) {
        Calendar itemCal = Calendar.getInstance();
        itemCal.setTime(this.model.getDate());
        // "dd" gives the two-digit day of the month and "EEE" the short weekday name in the
        // default locale, so day 5 falling on a Tuesday shows as "Tue 05" in an English locale.
        SimpleDateFormat sd = new SimpleDateFormat("dd");
        SimpleDateFormat sdd = new SimpleDateFormat("EEE");
        String fr = sd.format(itemCal.getTime());
        String dateSdd = sdd.format(itemCal.getTime());
        holder.dateWeekName.setText(dateSdd + " " + fr);

        // HOUR_OF_DAY is the 24-hour field and both parts are zero-padded, so 9:05 in the morning
        // becomes "09:05" and half past two in the afternoon becomes "14:30".
        String hour = String.format(Locale.FRANCE, "%02d:%02d", itemCal.get(Calendar.HOUR_OF_DAY), itemCal.get(Calendar.MINUTE));
        holder.time.setText(hour);

        holder.hospital.setText(this.model.getHospital().getName());
        // The name is blanked explicitly when there is no doctor, because a recycled holder still
        // carries the text of the row it showed before.
        if (this.model.getDoctor() != null)
            holder.name.setText("Dr. " + this.model.getDoctorName());
        else
            holder.name.setText("");
        holder.textSpec.setText(this.model.getSpeciality() != null ? this.model.getSpeciality().getName() : "");
        // The speciality icon is loaded by its icon id, with the stethoscope drawable as fallback;
        // without a speciality the stethoscope is set directly.
        if (this.model.getSpeciality() != null)
            Utils.INSTANCE.loadSvg(this.model.getSpeciality().getIconId(), holder.imgSpec, R.drawable.stethoscope);
        else
            holder.imgSpec.setImageResource(R.drawable.stethoscope);

        // Hide the separator under the last item of the section
        List<PastRdvHolder> ititems = adapter.getSectionItems(adapter.getSectionHeader(position));
        // The section's last item is compared with this row by model. A match means this row ends
        // its group, so its separator is hidden; otherwise it is made visible again, which matters
        // for reused holders.
        PastRdvHolder ita = ititems.get(ititems.size() - 1);
        if (ita.getModel().equals(this.model))
            holder.bottomline.setVisibility(View.GONE);
        else
            holder.bottomline.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean filter(Serializable constraint) {
        // Returning false for every constraint means no row passes a filter.
        return false;
    }

    /**
     * The fields are filled by ButterKnife in the constructor. bindViewHolder never sets date or
     * type, so whatever the layout holds stays shown.
     */
    public class ItemViewHolder extends FlexibleViewHolder {
        @BindView(R.id.rdv_date)
        public TextView date;
        @BindView(R.id.rdv_date_week_name)
        public TextView dateWeekName;
        @BindView(R.id.rdv_type)
        TextView type;
        @BindView(R.id.rdv_textSpec)
        TextView textSpec;
        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.imgSpec)
        ImageView imgSpec;

        @BindView(R.id.hospital)
        TextView hospital;
        @BindView(R.id.bottomline)
        View bottomline;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }
    }


}
