/*
 * Renders one appointment as a row in a sectioned FlexibleAdapter list, grouped under a
 * HistoryRdvHeaderHolder header. bindViewHolder copies the date, time, hospital, doctor,
 * speciality, recipient and validation code from the RdvConsultation into the ItemViewHolder
 * views. It also tints the row when payment is pending and hides the separator on the section's
 * last row. Clicks on the row and its buttons go to an ActionOnHistoryRdvHolder with the
 * appointment and a shifted position. The viewCodeState flag lives on the item rather than the
 * view holder, so whether the code shows survives a rebind of that row.
 */
package kt.ui.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import kt.data.model.RdvConsultation;
import kt.util.Utils;

public class HistoryRdvHolder extends AbstractSectionableItem<HistoryRdvHolder.ItemViewHolder, HistoryRdvHeaderHolder>
        implements IFilterable, IHolder<RdvConsultation> {

    /**
     * Never null: the constructor substitutes a do-nothing implementation when none is given.
     */
    private final ActionOnHistoryRdvHolder listener;
    private final Context context;
    private final RdvConsultation model;
    private AlertDialog dialog;
    /**
     * Toggled by the eye icon's click listener; bindViewHolder reads it to decide whether the
     * validation code is visible.
     */
    private boolean viewCodeState = false;
    /**
     * When false, bindViewHolder hides the tools layout.
     */
    private boolean showTools = true;

    public HistoryRdvHolder(RdvConsultation model, HistoryRdvHeaderHolder header, Context context, Boolean showTools, ActionOnHistoryRdvHolder listener) {
        super(header);
        // showTools is a Boolean, so passing null throws a NullPointerException when it is unboxed
        // here.
        this.showTools = showTools;
        this.model = model;
        this.context = context;
        if (listener != null) {
            this.listener = listener;
        } else {
            // Empty callbacks let the click handlers in bindViewHolder call listener without null
            // checks.
            this.listener = new ActionOnHistoryRdvHolder() {
                @Override
                public void PosponeHistoryRdvItem(int position, RdvConsultation rdvConsultation) {

                }

                @Override
                public void deleteHistoryRdvItem(int position, RdvConsultation rdvConsultation) {

                }

                @Override
                public void detailsRdv(int position, RdvConsultation rdvConsultation) {

                }

                @Override
                public void onCalendarDetailsRdv(int position, RdvConsultation rdv) {

                }
            };
        }
    }


    /* Two holders are equal if they wrap equal appointments */
    @Override
    public boolean equals(Object o) {
        if (o instanceof HistoryRdvHolder) {
            HistoryRdvHolder inItem = (HistoryRdvHolder) o;
            // Equality rests only on the wrapped appointment, so model must be non-null, and two
            // holders for equal appointments count as the same item.
            return this.model.equals(inItem.getModel());
        }
        return false;
    }

    @Override
    public RdvConsultation getModel() {
        return model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rdv_next_row_item;
    }


    @Override
    public ItemViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new ItemViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final ItemViewHolder holder, final int position, List payloads) {


        // Every callback receives the adapter position minus one; for example, a row bound at
        // adapter position 3 reports 2.
        final int dataPosition = position - 1;
        Calendar cal = Calendar.getInstance();
        // Calendar.getInstance uses the device's default time zone, so the day, weekday and hour
        // shown are local.
        cal.setTime(model.getStartTime());


        //date
        String day = new SimpleDateFormat("dd").format(cal.getTime());


        //week
        String weekname = new SimpleDateFormat("EEE").format(cal.getTime());


        // Shows the abbreviated weekday and the two-digit day in the default locale, e.g. "Mon 07"
        // for the seventh in an English locale.
        holder.dateWeekName.setText(weekname+" "+day);



        //heure
        Calendar c = Calendar.getInstance();
        c.setTime(model.getStartTime());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Only minutes are zero-padded, so 9:05 shows as "9:05" and 14:07 as "14:07"; hours are
        // never padded.
        String m= minute>=10?minute+"":"0"+minute;
        String timestr = (hour + ":" + m);
        holder.time.setText(timestr);

        //Hospital / hopital
        holder.hospital.setText(model.getHospital().getName());


        //name
        if (model.getDoctor() != null)
            holder.name.setText("Dr. " + model.getDoctorName());
        else
            holder.name.setText("");
        //spec
        if (model.getSpeciality() != null) {
            holder.textSpec.setText((model.getSpeciality() != null) ? model.getSpeciality().getName() : "");
            Utils.INSTANCE.glide(model.getSpeciality().getIconId(), holder.imgSpec, R.drawable.stethoscope, true);
        }

        //Recipient
        if ((model.getRecipient() != null) && (!model.getRdvActor().equals("DOCTOR"))) {
            // A recipient on an appointment not booked by the DOCTOR actor is labelled as booked
            // for a relative; getRdvActor must be non-null whenever a recipient exists.
            holder.recipient.setVisibility(View.VISIBLE);
            holder.recipient.setText("Pour un proche : " + model.getRecipient().getFullName());

        } else if ((model.getRecipient() != null) && (model.getRdvActor().equals("DOCTOR"))) {
            // With a recipient and the DOCTOR actor, the label names the doctor who booked it
            // instead.
            holder.recipient.setVisibility(View.VISIBLE);
            holder.recipient.setText("Pris par Dr : " + model.getDoctorName());
        } else {
            // Without a recipient, the label is removed from the layout entirely.
            holder.recipient.setVisibility(View.GONE);
        }


        //code de validation
        holder.codeValidation.setText(model.getValidationCode());
        // Visibility follows viewCodeState rather than a fixed default, so a rebound row keeps the
        // code shown or hidden as the user left it.
        holder.codeValidation.setVisibility(viewCodeState ? View.VISIBLE : View.GONE);

        //Background if not payed
        if ((model.getPayStatus() != null) && model.getPayStatus().equalsIgnoreCase(RdvConsultation.Companion.getPENDING())) {
            // The pay status is compared case-insensitively against the model's PENDING constant;
            // a null or any other status takes the else branch.
            holder.background.setBackgroundColor(context.getResources().getColor(R.color.yellow));
        } else {
            // Clearing the background is needed because views are recycled, so a yellow row would
            // otherwise carry its tint into another appointment.
            holder.background.setBackground(null);
        }

        //hide the separator below the last item of its section

        List<HistoryRdvHolder> subList = adapter.getSectionItems(adapter.getSectionHeader(position));
        // Takes the last item of this row's section; because the test uses model equality, the row
        // whose appointment equals the section's final one loses its separator.
        HistoryRdvHolder lastsubItem = subList.get(subList.size() - 1);
        if (lastsubItem.getModel().equals(this.model))
            holder.bottomline.setVisibility(View.GONE);
        else
            holder.bottomline.setVisibility(View.VISIBLE);


        // The listener captures this holder, so the eye icon toggles the code on the row it was
        // bound to.
        holder.showCodeTv.setOnClickListener(seenCodeValidation(holder));
        holder.reporter.setOnClickListener(view -> {
            listener.PosponeHistoryRdvItem(dataPosition, model);
        });

        holder.annuler.setOnClickListener(view -> {
            listener.deleteHistoryRdvItem(dataPosition, model);
        });


        holder.rootview.setOnClickListener(view -> {

            listener.detailsRdv(dataPosition, model);

        });


        holder.rootview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                listener.onCalendarDetailsRdv(dataPosition, model);
                // Returning true consumes the long press, so the ordinary click handler does not
                // also fire.
                return true;
            }
        });

        // When showTools is false the tools layout is hidden.
        if (!showTools)
            holder.toolsLayout.setVisibility(View.GONE);
    }

    private View.OnClickListener seenCodeValidation(final ItemViewHolder holder) {
        return view -> {
            // Each click flips the state: when shown, it hides the code and tints the icon yellow;
            // when hidden, it shows the code and tints the icon with the yel color.
            if (viewCodeState) {

                holder.showCodeTv.setColorFilter(ContextCompat.getColor(context, R.color.yellow), PorterDuff.Mode.SRC_IN);
                holder.codeValidation.setVisibility(View.GONE);
                viewCodeState = false;
            } else {
                holder.showCodeTv.setColorFilter(ContextCompat.getColor(context, R.color.yel), PorterDuff.Mode.SRC_IN);
                holder.codeValidation.setVisibility(View.VISIBLE);
                viewCodeState = true;
            }
        };

    }

    private void cancelRdv(final int position) {

    }

    /**
     * Always false, so this row never matches any filter constraint.
     */
    @Override
    public boolean filter(Serializable constraint) {
        return false;
    }

    /**
     * Callbacks fired from the row's clicks; each receives the shifted position computed in
     * bindViewHolder and the row's appointment.
     */
    public interface ActionOnHistoryRdvHolder {

        void deleteHistoryRdvItem(int position, RdvConsultation rdvConsultation);

        void detailsRdv(int position, RdvConsultation rdvConsultation);

        void onCalendarDetailsRdv(int position, RdvConsultation rdv);

        void PosponeHistoryRdvItem(int position, RdvConsultation rdvConsultation);

    }

    public class ItemViewHolder extends FlexibleViewHolder {

        @BindView(R.id.rdv_date)
        public TextView date;
        @BindView(R.id.date_week_name)
        public TextView dateWeekName;
        @BindView(R.id.type)
        TextView type;
        @BindView(R.id.textSpec)
        TextView textSpec;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.recipient)
        TextView recipient;
        @BindView(R.id.imgSpec)
        ImageView imgSpec;
        @BindView(R.id.hospital)
        TextView hospital;
        @BindView(R.id.buttonAnnuler)
        TextView annuler;
        @BindView(R.id.reporter)
        TextView reporter;
        @BindView(R.id.bottomline)
        View bottomline;
        @BindView(R.id.code)
        TextView codeValidation;
        @BindView(R.id.showCodeTV)
        ImageView showCodeTv;
        @BindView(R.id.tools)
        LinearLayout toolsLayout;

        @BindView(R.id.image)
        LinearLayout background;
        @BindView(R.id.rootview)
        LinearLayout rootview;

        public ItemViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            // Binding in the constructor sets every field before bindViewHolder runs; a missing id
            // throws here.
            ButterKnife.bind(this, view);
        }
    }
}
