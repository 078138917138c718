/*
 * Shows one appointment as a selectable row with the patient's name and start time in a
 * FlexibleAdapter list. bindViewHolder formats the hour, joins last and first name, and gives the
 * row a ripple selection background. MyViewHolder binds the two text views and picks a slide-in
 * animation from the layout manager and scroll direction. Equality rests on the wrapped
 * RdvConsultation.
 */
package kt.ui.adapters;

import android.animation.Animator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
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
import eu.davidea.flexibleadapter.utils.DrawableUtils;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

import kt.data.model.RdvConsultation;

public class PatientEventHolder extends AbstractItem<PatientEventHolder.MyViewHolder> implements IFilterable, IHolder<RdvConsultation> {


    RdvConsultation model;

    public PatientEventHolder(RdvConsultation model) {
        this.model = model;
        // Marks the item selectable so the adapter can toggle its selection; the selectable
        // background set in bindViewHolder displays that state.
        setSelectable(true);
    }


    /* Two holders are equal if they wrap equal appointments */
    @Override
    public boolean equals(Object o) {
        if (o instanceof PatientEventHolder) {
            PatientEventHolder inItem = (PatientEventHolder) o;
            // model must be non-null, because equality delegates to it.
            return this.model.equals(inItem.getModel());
        }
        return false;
    }

    @Override
    public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        // The adapter must be a MyFlexibleAdapter; any other FlexibleAdapter fails this cast with
        // a ClassCastException.
        return new MyViewHolder(view, (MyFlexibleAdapter) adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads) {

        //heure
        Calendar c = Calendar.getInstance();
        c.setTime(model.getStartTime());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        // Minutes are zero-padded but hours are not, e.g. 8:03 shows as "8:03".
        String m = minute >= 10 ? minute + "" : "0" + minute;
        String timestr = (hour + ":" + m);

        // Last name comes first; a null part is appended as the text "null" by string
        // concatenation.
        String name = model.getLastName() + " " + model.getFirstName();

        holder.textName.setText(name);
        holder.textHour.setText(timestr);

        // Transparent at rest, with the ripple color used for both the pressed state and the
        // ripple, read from the row's own context.
        Drawable bg = DrawableUtils.getSelectableBackgroundCompat(
                Color.TRANSPARENT, ContextCompat.getColor(holder.getContentView().getContext(), R.color.ripple),
                ContextCompat.getColor(holder.getContentView().getContext(), R.color.ripple));

        DrawableUtils.setBackgroundCompat(holder.itemView, bg);
    }

    @Override
    public RdvConsultation getModel() {
        return model;
    }

    @Override
    public boolean filter(Serializable constraint) {
        // Always false, so the row never matches a filter constraint.
        return false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.rv_item_rdvs_doctor;
    }


    /**
     * Static, so it holds no reference to the item; ButterKnife fills its fields in the
     * constructor.
     */
    public static class MyViewHolder extends FlexibleViewHolder {

        @BindView(R.id.textName)
        TextView textName;

        @BindView(R.id.textHour)
        TextView textHour;

        public MyViewHolder(View view, final MyFlexibleAdapter adapter) {

            super(view, adapter);
            ButterKnife.bind(this, view);

        }

        @Override
        public void scrollAnimators(List<Animator> animators, int position, boolean isForward) {
            // In a grid, rows alternate by position parity: position 3 slides in from the right
            // and position 4 from the left. Other layouts slide in from the bottom when scrolling
            // forward and from the top when scrolling back.
            if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
                if (position % 2 != 0) {
                    // Odd
                    AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                } else {
                    // Even
                    AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
                }
            } else if (isForward) {
                AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
            } else {
                AnimatorHelper.slideInFromTopAnimator(animators, itemView, mAdapter.getRecyclerView());
            }
        }

    }


}
