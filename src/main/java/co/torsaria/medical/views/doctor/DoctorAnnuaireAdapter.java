/*
 * Shows a list of doctors in a RecyclerView, one rv_item_doctor row each, with the doctor's name,
 * speciality name, profile picture and speciality icon. onCreateViewHolder wraps each inflated row
 * in MyViewHolder. The payload overload of onBindViewHolder then fills the row from the list given
 * to the constructor, and the item count follows that same list.
 */
package co.torsaria.medical.views.doctor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import co.torsaria.medical.R;

import java.util.List;

import kt.data.model.Doctor;
import kt.util.Utils;

public class DoctorAnnuaireAdapter extends RecyclerView.Adapter<DoctorAnnuaireAdapter.MyViewHolder> {

    private final List<Doctor> doctorList;
    AppCompatActivity context;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller may change it and then
     * notify this adapter to refresh the rows.
     */
    DoctorAnnuaireAdapter(AppCompatActivity context, List<Doctor> doctorList) {
        this.context = context;
        this.doctorList = doctorList;
    }

    /**
     * All binding happens in this payload overload, so payloads are ignored. Doctors whose
     * speciality is null get an empty speciality name and the default speciality icon.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position, @NonNull List<Object> payloads) {
        Doctor doctor = doctorList.get(position);
        if (doctor.getSpeciality() != null) {
            holder.name.setText(doctor.getName());
            holder.speciality.setText(doctor.getSpeciality().getName());

            // The profile picture falls back to the medecin drawable and the speciality icon to
            // the stethoscope drawable, which is the same default the null-speciality branch sets
            // directly.
            Utils.INSTANCE.glide(doctor.getImageUrl(), holder.profilePicture, R.drawable.medecin, true);
            Utils.INSTANCE.loadSvg(doctor.getSpeciality().getIconId(), holder.imgSpec, R.drawable.stethoscope);
        } else {
            holder.name.setText(doctor.getName());
            holder.speciality.setText("");
            Utils.INSTANCE.glide(doctor.getImageUrl(), holder.profilePicture, R.drawable.medecin, true);
            holder.imgSpec.setImageResource(R.drawable.stethoscope);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_item_doctor, null, false);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return doctorList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name, speciality;
        private final ImageView profilePicture;
        private final ImageView imgSpec;

        /**
         * Looks up the four row views once when the row is inflated, so each later bind only sets
         * their content.
         */
        public MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            speciality = view.findViewById(R.id.speciality);
            profilePicture = view.findViewById(R.id.profilePicture);
            imgSpec = view.findViewById(R.id.imgSpec);
        }
    }
}
