/*
 * A list item pairing a Hospital with a cost string; it shows the hospital name and the cost
 * followed by " FCFA". Equality looks at the hospital alone, so the cost plays no part in matching
 * items. The view holder needs a MyFlexibleAdapter and sets its click listener once, when the
 * holder is created. Each tap passes the holder's current position to the adapter's
 * OnItemClickListener.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.animation.Animator;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AbstractItem;
import co.torsaria.medical.views.MyFlexibleAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

import kt.data.model.Hospital;

public class DCDoctorHospitalsHolder extends AbstractItem<DCDoctorHospitalsHolder.MyViewHolder> implements IFilterable, IHolder<Hospital> {

    Hospital model;
    /**
     * Shown as given with a currency suffix: a cost of "5000" is displayed as "5000 FCFA".
     */
    String cost;

    public DCDoctorHospitalsHolder(Hospital model, String cost) {
        this.model = model;
        this.cost = cost;
        setSelectable(true);

    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DCDoctorHospitalsHolder) {
            DCDoctorHospitalsHolder inst = (DCDoctorHospitalsHolder) o;
            // The cost is ignored, so two holders for the same hospital with different costs
            // compare equal.
            return model.equals(inst.getModel());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_hospitals_doctor_rounded;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The adapter must be a MyFlexibleAdapter, or this cast throws.
        return new MyViewHolder(view, (MyFlexibleAdapter) adapter);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List list) {
        Context context = holder.itemView.getContext();
        holder.textName.setText(model.getName());
        holder.textPrice.setText(cost + " FCFA");

    }

    @Override
    public Hospital getModel() {
        return model;
    }

    @Override
    public boolean filter(Serializable constraint) {
        return false;
    }

    public static class MyViewHolder extends FlexibleViewHolder {


        @BindView(R.id.textName)
        TextView textName;
        @BindView(R.id.textPrice)
        TextView textPrice;

        public MyViewHolder(View view, final MyFlexibleAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // Set once per holder rather than per bind; the position is read at tap time, and the
            // adapter's OnItemClickListener must be assigned before the first tap or the call
            // throws.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.OnItemClickListener.onItemClicked(getAdapterPosition());
                }
            });
        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // Grid layouts slide odd positions in from the right and even ones from the left;
            // linear layouts use the bottom when scrolling forward and the top otherwise.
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
