/*
 * Builds one directory row for a FlexibleAdapter. The adapter asks for the layout and creates a
 * MyViewHolder, which looks up its views once; bindViewHolder then fills them from the held
 * Doctor. Each row belongs to the HistoryRdvHeaderHolder section given at construction.
 */
package co.torsaria.medical.views.doctor.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import co.torsaria.medical.R;
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.AbstractSectionableItem;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.util.List;

import kt.data.model.Doctor;
import kt.util.Utils;

/**
 * A doctor of the directory (name, speciality, photo), shown under a section header. Equality
 * follows the doctor.
 */
public class DoctorHolder extends AbstractSectionableItem<DoctorHolder.MyViewHolder, HistoryRdvHeaderHolder> implements IHolder<Doctor> {
    private final Doctor model;

    public DoctorHolder(Doctor model, Context context, HistoryRdvHeaderHolder header) {
        super(header);
        this.model = model;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DoctorHolder) {
            // Compares through Doctor.equals, whatever header the other row has.
            return model.equals(((DoctorHolder) o).getModel());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the id in lower case, so ids that differ only in case give the same hash.
        return model.getId().toLowerCase().hashCode();
    }

    @Override
    public Doctor getModel() {
        return model;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_doctor;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        return new MyViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads) {
        holder.textName.setText(model.getFullName());
        // Without a speciality, the text is empty and no icon is loaded.
        holder.textSpec.setText(model.getSpeciality() != null ? model.getSpeciality().getName() : "");
        if (model.getSpeciality() != null) {
            Utils.INSTANCE.loadSvg(model.getSpeciality().getIconId(), holder.imgSpec, R.drawable.stethoscope);
        }
        // The independent tag shows only when getIndependant is Boolean.TRUE; null counts as
        // false.
        holder.indTag.setVisibility(Boolean.TRUE.equals(model.getIndependant()) ? View.VISIBLE : View.GONE);
        // Only gender M picks the male placeholder; a missing person or any other gender picks the
        // female one.
        boolean male = model.getPerson() != null && "M".equals(model.getPerson().getGender());
        Utils.INSTANCE.glide(model.getImageUrl(), holder.imgAvatar,
                male ? R.drawable.ic_doctor_male_icon : R.drawable.ic_doctor_female_icon, true);
    }

    /**
     * Views are looked up once when the holder is created and reused on every bind; imgAvatar
     * comes from the imgProfile id.
     */
    public static class MyViewHolder extends FlexibleViewHolder {
        TextView textName;
        TextView textSpec;
        TextView indTag;
        ImageView imgAvatar;
        ImageView imgSpec;

        public MyViewHolder(View view, FlexibleAdapter adapter) {
            super(view, adapter);
            textName = view.findViewById(R.id.textName);
            textSpec = view.findViewById(R.id.textSpec);
            indTag = view.findViewById(R.id.indTag);
            imgAvatar = view.findViewById(R.id.imgProfile);
            imgSpec = view.findViewById(R.id.imgSpec);
        }
    }
}
