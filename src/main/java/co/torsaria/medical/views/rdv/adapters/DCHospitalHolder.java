/*
 * Shows one hospital as a selectable list row with its name, its address and a horizontal nested
 * list holding one item per service of that hospital. Equality, and the model the adapter sees,
 * come from the wrapped hospital. The row holder needs a DCHospitalAdapter, because both row taps
 * and taps on a nested service are sent to that adapter's OnFlexibleClickListener.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AbstractItem;
import co.torsaria.medical.views.MyFlexibleAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kt.data.model.AgendaHolder;
import kt.data.model.Hospital;

public class DCHospitalHolder extends AbstractItem<DCHospitalHolder.MyViewHolder>
        implements IFilterable, IHolder<Hospital>
{
	Hospital model;
	
	/**
	 * Creates a selectable item for the given hospital.
	 */
	public DCHospitalHolder(Hospital model)
	{
		this.model = model;
		setSelectable(true);
	}
	
	@Override
	public boolean equals(Object o)
	{
		if (o instanceof DCHospitalHolder) {
			DCHospitalHolder inventoryItem = (DCHospitalHolder) o;
			// Two items are equal when their hospitals are equal, whatever their selection or
			// position.
			return model.equals(inventoryItem.getModel());
		}
		return false;
	}
	
	@Override
	public int getLayoutRes()
	{
		return R.layout.rv_item_hospital_datechosen;
	}
	
	@Override
	public MyViewHolder createViewHolder(View view, FlexibleAdapter adapter)

	{
		// The cast throws ClassCastException if this item is placed in an adapter of any other
		// type.
		return new MyViewHolder(view, (DCHospitalAdapter) adapter);
	}
	
	@Override
	public void bindViewHolder(final FlexibleAdapter adapter, final MyViewHolder holder, final int position, List payloads)
	{
		// Bind them
		holder.textName.setText(model.getName());
		holder.textAddress.setText(model.getAddress());
		
		// The nested items are rebuilt on every bind, in the order getServices returns them, so a
		// recycled holder never shows the previous hospital's services.
		ArrayList<AbstractFlexibleItem> list = new ArrayList<>();
		for (AgendaHolder service : model.getServices()) {
			list.add(new DCServiceHolder(service));
		}
		
		// Each bind gives the recycled RecyclerView a fresh adapter, and the horizontal
		// LinearLayoutManager lays the services out in one scrolling row.
		MyFlexibleAdapter horizontalAdapter = new MyFlexibleAdapter(list);
		holder.rvSpec.setLayoutManager(new LinearLayoutManager(holder.getContentView().getContext(), LinearLayoutManager.HORIZONTAL, false));
		holder.rvSpec.setAdapter(horizontalAdapter);
		holder.rvSpec.setHasFixedSize(true);
		
		holder.rvSpec.setItemAnimator(new DefaultItemAnimator());
		// A click in the inner list reports the row's current hospital position together
		// with the service index within that hospital.
		horizontalAdapter.setOnItemClickListener(new MyFlexibleAdapter.OnItemClickListener()
		{
			// getAdapterPosition is read at tap time, not taken from the bound position, so the
			// reported row stays right after items move; it is -1 (NO_POSITION) while the row is
			// being removed or is not yet laid out.
			@Override
			public void onItemClicked(int subposition)
			{
				((DCHospitalAdapter) adapter).OnFlexibleClickListener.onSpecialityClicked(holder.getAdapterPosition(), subposition);
			}
		});
	}

	@Override
	public Hospital getModel()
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
		@BindView(R.id.textAddress)
		TextView textAddress;
		@BindView(R.id.textName)
		TextView textName;
		@BindView(R.id.imgAvatar)
		ImageView imgAvatar;
		@BindView(R.id.rvSpec)
		RecyclerView rvSpec;
		
		/**
		 * Binds the views and forwards clicks to the adapter's listener.
		 *
		 * @param view    the inflated view for this holder.
		 * @param adapter the adapter handling this holder.
		 */

		public MyViewHolder(View view, final DCHospitalAdapter adapter)
		{
			super(view, adapter);
			// Fills the four annotated fields from this row's view; it must run before
			// bindViewHolder reads them.
			ButterKnife.bind(this, view);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					adapter.OnFlexibleClickListener.onItemClicked(getAdapterPosition());
				}
			});
		}
		
		@Override
		public void scrollAnimators(List<Animator> animators, int position, boolean isForward)
		{
			// In a grid, odd positions slide in from the right and even ones from the left, with
			// 0.5f passed as the percentage, so position 3 enters from the right and 4 from the
			// left. In other layouts, rows enter from the bottom while scrolling forward and from
			// the top while scrolling back.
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
