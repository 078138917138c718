/*
 * Shows one AgendaDay as a deletable row that lists its weekday and its availability times.
 * bindViewHolder fills both texts from the model. The holder's only listener is on the delete
 * icon, and it hands the adapter position to the AgendaTimeAdapter's click listener, which is
 * where the removal is handled. Tapping the row itself does nothing in this code.
 */
package co.torsaria.medical.views.rdv_doctor.adapters;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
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

public class AgendaTimeHolder extends AbstractItem<AgendaTimeHolder.MyViewHolder> implements IFilterable, IHolder<AgendaDay> {

    AgendaDay model;


    public AgendaTimeHolder(AgendaDay model) {
        this.model = model;
        setSelectable(true);
    }

    @Override
    public boolean equals(Object o) {
        if (o  instanceof AgendaTimeHolder){
            AgendaTimeHolder item = (AgendaTimeHolder) o;
            // Equality depends only on the wrapped AgendaDay, so two items built from equal days
            // count as the same item.
            return model.equals(item.getModel());
        }
        return false;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The cast requires the item to be shown by an AgendaTimeAdapter; any other adapter causes
        // a ClassCastException.
        return new MyViewHolder(view, (AgendaTimeAdapter) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads) {
        holder.textName.setText(model.getWeekDay());

        StringBuilder text = new StringBuilder();

        // Each time is appended in list order with nothing inserted between them. An empty list
        // leaves the hours text empty.
        for (String time : model.getAvailabilityTimes()){
            text.append(time);
        }

        holder.textHours.setText(text.toString());
    }

    @Override
    public AgendaDay getModel() {
        return model;
    }



    @Override
    public boolean filter(Serializable constraint) {
        // Returns false for every constraint, so no row ever matches a filter.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_al_agendaday_deletable;
    }


    public static class MyViewHolder extends FlexibleViewHolder{

        @BindView(R.id.textName)
        TextView textName;
        @BindView(R.id.textHours)
        TextView textHours;

        @BindView(R.id.imgDelete)
        ImageView imgDelete;

        @BindView(R.id.line)
        View line;

        public MyViewHolder(View view, final AgendaTimeAdapter adapter) {
            super(view, adapter);

            ButterKnife.bind(this, view);

            imgDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Only the delete icon reacts to clicks. The position can be NO_POSITION (-1)
                    // while the row is being removed.
                    adapter.OnFlexibleClickListener.onItemDeleteClicked(getAdapterPosition());
                }
            });
        }

        @Override
        public void scrollAnimators(@NonNull List<Animator> animators, int position, boolean isForward) {

            // Grid rows alternate sides by position parity, and rows in other layouts follow the
            // scroll direction.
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
