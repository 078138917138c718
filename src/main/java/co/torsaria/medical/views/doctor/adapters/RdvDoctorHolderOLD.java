/*
 * Turns one Doctor into a list row for a FlexibleAdapter. The item holds the model and names its
 * layout, and it builds a MyViewHolder whose click reports the row position to the adapter's
 * listener. When bound, it fills the name, specialty and hospital text and loads the avatar. Items
 * count as equal when their Doctor models are equal, and text filtering matches on first or last
 * name.
 */
package co.torsaria.medical.views.doctor.adapters;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AbstractItem;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

import kt.data.model.Doctor;
import kt.util.Utils;

public class RdvDoctorHolderOLD extends AbstractItem<RdvDoctorHolderOLD.MyViewHolder> implements IFilterable,IHolder<Doctor> {
    Doctor model;
Context context;
    public RdvDoctorHolderOLD(Doctor model, Context context) {
        this.model = model;
        this.context = context;
        setSelectable(true);
    }

    @Override
    public boolean equals(Object o) {
        // Equality depends only on the wrapped model, so two items holding equal doctors count as
        // the same entry; any other argument gives false.
        if (o instanceof RdvDoctorHolderOLD) {
            RdvDoctorHolderOLD inItem = (RdvDoctorHolderOLD) o;
            return model.equals(inItem.getModel());
        }
        return false;
    }


    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The cast requires the hosting adapter to be a RdvDoctorAdapter, because the holder reads
        // its click listener field.
        return new MyViewHolder(view,(RdvDoctorAdapter) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads) {
        holder.name.setText(model.getFirstName()+" "+model.getLastName());
        holder.speciality.setText(model.getSpeciality().getName());
        holder.hospital.setText(model.getHospitalCount());
        Utils.INSTANCE.glide(model.getImageUrl(),holder.imgAvatar, R.drawable.medecin,true);
    }

    /**
     * Each name is lowercased and trimmed but the constraint is not, so only a lowercase
     * constraint can match. For example, " AB " becomes "ab", which "a" matches and "A" does not.
     * A null name never matches.
     */
    public boolean filter(String constraint) {
        return (model.getFirstName() != null && model.getFirstName().toLowerCase().trim().contains(constraint))
                || (model.getLastName() != null && model.getLastName().toLowerCase().trim().contains(constraint));
    }

    @Override
    public Doctor getModel() {
        return model;
    }

    public static class MyViewHolder extends FlexibleViewHolder{
        @BindView(R.id.dc_name)
        TextView name;
        @BindView(R.id.dc_speciality)
        TextView speciality;
        @BindView(R.id.dc_hospital)
        TextView hospital;
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;
        @BindView(R.id.imgSpec)
        ImageView imgSpec;
        public MyViewHolder(View view, final RdvDoctorAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this,view);
            // The position is read when the click happens, so it reflects the adapter's current
            // order rather than the position at bind time.
            view.setOnClickListener(v -> {
                    adapter.OnFlexibleClickListener.onItemClicked( getAdapterPosition());
            });
        }
        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // In a grid, odd positions slide in from the right and even ones from the left, so
            // position 3 comes from the right and 4 from the left. In other layouts, forward
            // scrolling slides rows in from the bottom and backward scrolling from the top.
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager)
                if ((position) % 2 != 0)
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                else
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
            else if (isForward)
                AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
            else
                AnimatorHelper.slideInFromTopAnimator(animators, itemView, mAdapter.getRecyclerView());
        }

    }

    @Override
    public boolean filter(Serializable constraint) {
        return false;
    }

    @Override
    public int getLayoutRes() {
        // This layout must contain every id bound in MyViewHolder, or the binding throws when the
        // holder is created.
        return R.layout.doctor_row_item;
    }
}
