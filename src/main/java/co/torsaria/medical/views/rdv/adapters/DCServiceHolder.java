/*
 * Shows one service as a selectable row with the speciality's name, its icon, and the cost
 * followed by a currency text. DCHospitalHolder builds these items for its nested list. The holder
 * needs a MyFlexibleAdapter, whose OnItemClickListener receives the tapped service's position.
 * Equality and the exposed model come from the wrapped service.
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
import co.torsaria.medical.views.MyFlexibleAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.List;

import kt.data.model.AgendaHolder;
import kt.util.Utils;

public class DCServiceHolder extends AbstractItem<DCServiceHolder.MyViewHolder>
        implements IFilterable, IHolder<AgendaHolder>
{
	AgendaHolder model;
	
	/**
	 * Creates a selectable item for the given service.
	 */
	public DCServiceHolder(AgendaHolder model)
	{
		this.model = model;
		setSelectable(true);
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof DCServiceHolder) {
			DCServiceHolder inventoryItem = (DCServiceHolder) o;
			// Two items are equal when their wrapped services are equal; selection state plays no
			// part.
			return model.equals(inventoryItem.getModel());
		}
		return false;
	}
	
	@Override
	public int getLayoutRes()
	{
		return R.layout.rv_item_services_hospital;
	}
	
	@Override
	public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter)

	{
		// Throws ClassCastException unless the adapter is a MyFlexibleAdapter, as the nested
		// adapter built by DCHospitalHolder is.
		return new MyViewHolder(view, (MyFlexibleAdapter) adapter);
	}
	
	@Override
	public void bindViewHolder(final FlexibleAdapter adapter, MyViewHolder holder, int position, List payloads)
	{
		// Bind them
		holder.itemView.getContext();
		// The service must carry a speciality, since both the name and the icon are read from it.
		holder.textName.setText(model.getSpeciality().getName());
		// The icon id is loaded into imgAvatar, and the stethoscope drawable is handed to the
		// loader as well.
		Utils.INSTANCE.loadSvg(model.getSpeciality().getIconId(), holder.imgAvatar, R.drawable.stethoscope);
		
		// String concatenation prints the cost through its own toString, then adds the FCFA
		// suffix.
		holder.textPrice.setText(model.getCost() + " FCFA");
	}

	@Override
	public AgendaHolder getModel()
	{
		return model;
	}
	
	@Override
	public boolean filter(Serializable constraint)
	{
		return false;
	}
	
	public static class MyViewHolder extends FlexibleViewHolder
	{
		@BindView(R.id.textName)
		TextView textName;
		@BindView(R.id.textPrice)
		TextView textPrice;
		@BindView(R.id.imgAvatar)
		ImageView imgAvatar;
		
		/**
		 * Binds the views and forwards clicks to the adapter's listener.
		 *
		 * @param view    the inflated view for this holder.
		 * @param adapter the adapter handling this holder.
		 */
		public MyViewHolder(View view, final MyFlexibleAdapter adapter)
		{
			super(view, adapter);
			ButterKnife.bind(this, view);
			// The tap reports the position within the nested list, and DCHospitalHolder pairs that
			// position with its own row position.
			itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					adapter.OnItemClickListener.onItemClicked(getAdapterPosition());
				}
			});
		}
		
		@Override
		public void scrollAnimators(List<Animator> animators, int position, boolean isForward)
		{
			// Same rule as the hospital rows: odd grid positions enter from the right and even
			// ones from the left; otherwise rows come from the bottom when scrolling forward and
			// from the top when scrolling back.
			if (mAdapter.getRecyclerView().getLayoutManager() instanceof GridLayoutManager) {
				if (position % 2 != 0)
					AnimatorHelper.slideInFromRightAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
				else
					AnimatorHelper.slideInFromLeftAnimator(animators, itemView, mAdapter.getRecyclerView(), 0.5f);
			}
			else if (isForward) {
				AnimatorHelper.slideInFromBottomAnimator(animators, itemView, mAdapter.getRecyclerView());
			}
			else {
				AnimatorHelper.slideInFromTopAnimator(animators, itemView, mAdapter.getRecyclerView());
			}
		}
	}
}
