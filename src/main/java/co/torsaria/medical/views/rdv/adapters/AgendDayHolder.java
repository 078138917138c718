/*
 * A list item wrapping one AgendaDay that shows its weekday name and its start and end hours.
 * During binding it asks the adapter for the current date and highlights the row whose day number
 * matches: a blue background, white text and a white separator line. Every other row gets dark
 * text and a gray line. The nested view holder gets its views through ButterKnife and picks a
 * scroll animation from the type of layout manager.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import java.util.Date;
import java.util.List;

import kt.data.model.AgendaDay;
import kt.util.Utils;

public class AgendDayHolder extends AbstractItem<AgendDayHolder.MyViewHolder> implements IFilterable, IHolder<AgendaDay> {

    AgendaDay model;

    public AgendDayHolder(AgendaDay model) {
        this.model = model;
        // Marks the item as selectable for the flexible adapter's selection handling.
        setSelectable(true);

    }

    /**
     * Equality looks only at the wrapped model, so two holders around equal days are the same
     * item.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof AgendDayHolder) {
            AgendDayHolder inst = (AgendDayHolder) o;
            return model.equals(inst.getModel());
        }
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_agendaday;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The adapter must be an AgendaDayAdapter, or this cast throws.
        return new MyViewHolder(view, (AgendaDayAdapter) adapter);

    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List list) {
        // The date may be null; then no row is highlighted.
        Date date = ((AgendaDayAdapter) adapter).getCurrentDate();


        holder.textName.setText(model.getWeekDay());
        // The start and end values are joined with " - " into one label.
        holder.textHours.setText(model.getStartAt() + " - " + model.getEndAt());

        // Utils.getDayInt turns the date into a day number, which is compared with the model's day
        // field.
        if (date != null && Utils.INSTANCE.getDayInt(date) == model.getDay()) {
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.getContentView().getContext(), R.drawable.background_blue_solid));
            holder.textName.setTextColor(ContextCompat.getColor(holder.getContentView().getContext(), R.color.white));
            holder.textHours.setTextColor(ContextCompat.getColor(holder.getContentView().getContext(), R.color.white));
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.getContentView().getContext(), R.color.white));

        } else {
            // Holders are recycled, so every style is reset here; without this branch a view that
            // was once highlighted would keep its blue look for another day.
            holder.itemView.setBackground(null);
            holder.textName.setTextColor(ContextCompat.getColor(holder.getContentView().getContext(), R.color.dark));
            holder.textHours.setTextColor(ContextCompat.getColor(holder.getContentView().getContext(), R.color.dark));
            holder.line.setBackgroundColor(ContextCompat.getColor(holder.getContentView().getContext(), R.color.gray));
        }
    }

    @Override
    public AgendaDay getModel() {
        return model;
    }

    @Override
    public boolean filter(Serializable constraint) {
        // Always false, so this item never matches any filter constraint.
        return false;
    }

    public static class MyViewHolder extends FlexibleViewHolder {
        @BindView(R.id.line)
        View line;
        @BindView(R.id.textHours)
        TextView textHours;
        @BindView(R.id.textName)
        TextView textName;

        public MyViewHolder(View view, final AgendaDayAdapter adapter) {
            super(view, adapter);
            ButterKnife.bind(this, view);

        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // In a grid, odd positions slide in from the right and even ones from the left, so
            // position 3 comes from the right and 0 from the left. In a linear list the direction
            // follows the scroll direction.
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
