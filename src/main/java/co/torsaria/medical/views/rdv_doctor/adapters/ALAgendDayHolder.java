/*
 * Shows one AgendaDay as a selectable row with its weekday and a start-to-end hours range, and
 * keeps a single highlighted row across the list. bindViewHolder fills the row and gives it the
 * unselected accent look. The holder's click listener first resets the view that the
 * ALAgendaDayAdapter remembers as previous, then highlights the clicked view and stores it as the
 * new previous view. Last, it reports the adapter position to the adapter's click listener.
 */
package co.torsaria.medical.views.rdv_doctor.adapters;

import android.animation.Animator;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import kt.data.model.AgendaDay;

public class ALAgendDayHolder extends AbstractItem<ALAgendDayHolder.MyViewHolder> implements IFilterable, IHolder<AgendaDay> {

    /**
     * Set in the constructor. equals and getModel both read it.
     */
    AgendaDay model;


    public ALAgendDayHolder(AgendaDay model) {
        this.model = model;
        setSelectable(true);
    }

    @Override
    public boolean equals(Object o) {
        // Items are equal when their AgendaDay models are equal, whatever their position. The
        // instanceof test also makes a null argument return false.
        if (o  instanceof ALAgendDayHolder){
            ALAgendDayHolder item = (ALAgendDayHolder) o;
            return model.equals(item.getModel());
        }
        return false;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The cast requires the item to be shown by an ALAgendaDayAdapter; any other
        // FlexibleAdapter causes a ClassCastException.
        return new MyViewHolder(view, (ALAgendaDayAdapter) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads) {
        holder.textName.setText(model.getWeekDay());
        // The two getter values are joined around " - ", so a day from "08:00" to "12:00" reads
        // "08:00 - 12:00".
        holder.textHours.setText(this.model.getStartAt() + " - "+ this.model.getEndAt());
        // A recycled view may still carry another day's highlight, so it starts unselected.
        holder.textName.setTextColor(holder.itemView.getResources().getColor(R.color.colorAccent));
        holder.textHours.setTextColor(holder.itemView.getResources().getColor(R.color.colorAccent));
        holder.itemView.setBackgroundResource(R.drawable.background_blue);
    }

    @Override
    public AgendaDay getModel() {
        return model;
    }



    @Override
    public boolean filter(Serializable constraint) {
        // Returns false for every constraint, so no day row ever matches a filter.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_al_agendaday;
    }


    public static class MyViewHolder extends FlexibleViewHolder{

        @BindView(R.id.textName)
        TextView textName;
        @BindView(R.id.textHours)
        TextView textHours;

        @BindView(R.id.line)
        View line;

        public MyViewHolder(View view, final ALAgendaDayAdapter adapter) {
            super(view, adapter);

            ButterKnife.bind(this, view);

            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Null until the first click. After that it is the last clicked row, which may
                    // be this same view.
                    if(adapter.getPreviousView() != null) {

                        ((TextView)adapter.getPreviousView().findViewById(R.id.textName)).setTextColor(view.getResources().getColor(R.color.colorAccent));
                        ((TextView)adapter.getPreviousView().findViewById(R.id.textHours)).setTextColor(view.getResources().getColor(R.color.colorAccent));

                        adapter.getPreviousView().setBackgroundResource(R.drawable.background_blue);
                    }

                    textHours.setTextColor(view.getResources().getColor(R.color.white));
                    textName.setTextColor(view.getResources().getColor(R.color.white));

                    // The previous view is reset before the clicked one is styled. Because of this
                    // order, clicking the same row twice still leaves it highlighted.
                    view.setBackgroundResource(R.drawable.background_blue_solid);

                    adapter.setPreviousView(view);

                    // getAdapterPosition can be NO_POSITION (-1) while the row is being removed or
                    // laid out, and the listener receives it unchanged.
                    adapter.OnFlexibleClickListener.onItemClicked(getAdapterPosition());
                }
            });
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {

            // In a grid, odd positions slide in from the right and even ones from the left:
            // position 3 comes from the right and position 4 from the left. In any other layout
            // the direction follows the scroll, from the bottom when scrolling forward and from
            // the top when scrolling back.
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                // Make use of available parameters for more advanced animations
                if (position % 2 != 0)
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                else
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
            } else {
                // Or make use of common animations
                if (isForward)
                    AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
                else
                    AnimatorHelper.slideInFromTopAnimator(animators, itemView, mAdapter.getRecyclerView());

            }
        }
    }
}
