/*
 * Shows one Speciality as a selectable row in a FlexibleAdapter list, whose adapter must be a
 * SpecialityAdapter. createViewHolder casts the adapter to that type, and MyViewHolder passes each
 * click on the row to the adapter's OnFlexibleClickListener together with the row's current
 * adapter position. bindViewHolder writes the name and loads the icon, falling back to a
 * stethoscope. Equality follows the model, and no filter constraint matches.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.animation.Animator;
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

import kt.data.model.Speciality;
import kt.util.Utils;

public class SpecialityHolder extends AbstractItem<SpecialityHolder.MyViewHolder> implements IFilterable, IHolder<Speciality> {
    Speciality model;

    public SpecialityHolder(Speciality model) {
        this.model = model;
        // Marks the item as one the adapter may include in its selection.
        setSelectable(true);

    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof SpecialityHolder) {
            SpecialityHolder inItem = (SpecialityHolder) o;
            return this.model.equals(inItem.getModel());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.speciality_row_item;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The cast throws ClassCastException if this item is placed in any adapter other than a
        // SpecialityAdapter.
        return new MyViewHolder(view, (SpecialityAdapter) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads) {

        holder.textName.setText(this.model.getName());
        Utils.INSTANCE.loadSvg(model.getIconId(), holder.imgAvatar, R.drawable.stethoscope);
    }

    @Override
    public Speciality getModel() {
        return this.model;
    }

    @Override
    public boolean filter(Serializable constraint) {
        return false;
    }

    public static class MyViewHolder extends FlexibleViewHolder {

        @BindView(R.id.text_name)
        TextView textName;
        @BindView(R.id.imgAvatar)
        ImageView imgAvatar;

        public MyViewHolder(View view, SpecialityAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);
            // Both getAdapterPosition and the adapter's listener field are read when the click
            // happens. A recycled holder therefore reports its current row, and the listener must
            // be set on the adapter before the first click.
            view.setOnClickListener(view1 -> adapter.OnFlexibleClickListener.onItemClicked(getAdapterPosition()));

        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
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
