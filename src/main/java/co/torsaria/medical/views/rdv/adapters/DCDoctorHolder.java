/*
 * A list item wrapping one AgendaDoctorAvailable. It shows the doctor's full name and avatar and
 * the speciality's name and icon. During binding it also sets a click listener on the front layout
 * that passes the row's position to the listener held by the DCDoctorAdapter. Equality depends
 * only on the wrapped model. Filtering never matches. The nested view holder gets its views
 * through ButterKnife and picks a scroll animation from the type of layout manager.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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

import kt.data.model.AgendaDoctorAvailable;
import kt.util.Utils;

public class DCDoctorHolder extends AbstractItem<DCDoctorHolder.MyViewHolder> implements IFilterable, IHolder<AgendaDoctorAvailable> {

    AgendaDoctorAvailable model;

    public DCDoctorHolder(AgendaDoctorAvailable model) {
        this.model = model;
        // Marks the item as selectable for the flexible adapter.
        setSelectable(true);

    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DCDoctorHolder) {
            DCDoctorHolder inst = (DCDoctorHolder) o;
            // Compares wrapped models only, so two holders for equal availability records are
            // treated as the same item.
            return model.equals(inst.getModel());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_doctor_datechosen;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // Only a DCDoctorAdapter is accepted; another adapter type makes the cast throw.
        return new MyViewHolder(view, (DCDoctorAdapter) adapter);

    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, MyViewHolder holder, final int position, List list) {
        // First and last name joined by one space; a null part is printed as "null".
        holder.textName.setText(model.getDoctor().getFirstName() + " " + model.getDoctor().getLastName());
        holder.textSpec.setText(model.getSpeciality().getName());
        // The icon id and the avatar URL are passed to the Utils helpers together with a drawable
        // resource for each image.
        Utils.INSTANCE.loadSvg(model.getSpeciality().getIconId(), holder.imgSpec,R.drawable.stethoscope);
        Utils.INSTANCE.glide(model.getDoctor().getImageUrl(), holder.imgAvatar,R.drawable.medecin,true);


        // A new listener is set on every bind and reports the holder's current position when tapped. The
        // adapter's OnFlexibleClickListener must be assigned before a row is tapped, or the tap
        // throws.
        holder.front_view.setOnClickListener(v -> {
            // Position is read at tap time, and NO_POSITION, seen while the row is being removed
            // or laid out, is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) ((DCDoctorAdapter) adapter).OnFlexibleClickListener.onItemClicked(pos);
        });

    }

    @Override
    public AgendaDoctorAvailable getModel() {
        return model;
    }

    @Override
    public boolean filter(Serializable constraint) {
        // Always false, so no constraint ever matches this item.
        return false;
    }

    public static class MyViewHolder extends FlexibleViewHolder {
        @BindView(R.id.textSpec)
        TextView textSpec;
        @BindView(R.id.textName)
        TextView textName;
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;
        @BindView(R.id.imgSpec)
        ImageView imgSpec;
        @BindView(R.id.front_view)
        RelativeLayout front_view;
        @BindView(R.id.rvHospitals)
        RecyclerView rvHospitals;

        public MyViewHolder(View view, DCDoctorAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // In a grid, odd positions slide from the right and even ones from the left; in a
            // linear list, items enter from the bottom when scrolling forward and from the top
            // otherwise.
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                if (position % 2 != 0) {
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            } else {
                if (isForward) {
                    AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
                } else {
                    AnimatorHelper.slideInFromTopAnimator(animators, itemView, mAdapter.getRecyclerView());
                }
            }
        }
    }

}
