/*
 * Shows one doctor as a selectable row with full name, speciality name and icon, photo and a
 * one-line weekly agenda. The agenda comes from the first entry of the doctor's hospitals list.
 * The day that matches the date given at construction is drawn underlined, bold and in the primary
 * colour. Taps go to the MyFlexibleAdapter's OnItemClickListener with the row position. Equality
 * and the exposed model come from the wrapped doctor alone, so two items for one doctor on
 * different dates are equal.
 */
package co.torsaria.medical.views.rdv.adapters;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AbstractItem;
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes;
import co.torsaria.medical.views.MyFlexibleAdapter;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.helpers.AnimatorHelper;
import eu.davidea.flexibleadapter.items.IFilterable;
import eu.davidea.flexibleadapter.items.IHolder;
import eu.davidea.viewholders.FlexibleViewHolder;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kt.data.model.Doctor;
import kt.util.Utils;

public class DoctorsHospitalHolder  extends AbstractItem<DoctorsHospitalHolder.MyViewHolder>
		implements IFilterable, IHolder<Doctor>
{
	Doctor model;
	/**
	 * The date whose weekday is highlighted; it is formatted on every bind, so it must not be
	 * null.
	 */
	private final Date mDate;

	/**
	 * Creates a selectable item for the given doctor; the weekday of dateAt is highlighted in the agenda.
	 */
	public DoctorsHospitalHolder(Doctor model, Date dateAt)
	{
		this.model = model;
		setSelectable(true);
		this.mDate = dateAt;
	}

	@Override
	public boolean equals(Object o)
	{
		if (o instanceof DoctorsHospitalHolder) {
			DoctorsHospitalHolder inventoryItem = (DoctorsHospitalHolder) o;
			return model.equals(inventoryItem.getModel());
		}
		return false;
	}

	@Override
	public int getLayoutRes()
	{
		return R.layout.rv_item_doctors_hospital;
	}

	@Override
	public DoctorsHospitalHolder.MyViewHolder createViewHolder(View view, FlexibleAdapter adapter)

	{
		return new DoctorsHospitalHolder.MyViewHolder(view, (MyFlexibleAdapter) adapter);
	}

	@Override
	public void bindViewHolder(final FlexibleAdapter adapter, DoctorsHospitalHolder.MyViewHolder holder, final int position, List payloads)
	{
		// Bind them
		holder.textName.setText(model.getFirstName() + " " +model.getLastName());
		// A doctor without a speciality gets an empty speciality text and the plain stethoscope
		// icon instead of a loaded one.
		holder.textSpec.setText(model.getSpeciality() != null ? model.getSpeciality().getName() : "");

		if (model.getSpeciality() != null) {
			Utils.INSTANCE.loadSvg(model.getSpeciality().getIconId(), holder.imgSpec, R.drawable.stethoscope);
		} else {
			holder.imgSpec.setImageResource(R.drawable.stethoscope);
		}
		Utils.INSTANCE.glide(model.getImageUrl(), holder.imgAvatar, R.drawable.medecin, true);

		AgendaDoctorHospitalRes agenda;

		// Only the first hospital agenda is shown. With none, an empty agenda object is used, and
		// its day getters decide which days appear.
		if (!model.getHospitals().isEmpty()) {
			agenda = model.getHospitals().get(0);
		} else {
			agenda = new AgendaDoctorHospitalRes();
		}

		// Locale.US keeps the weekday as an English abbreviation such as Mon or Wed whatever the
		// device language, so the equalsIgnoreCase checks below can match; the date is read in the
		// default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("EE", Locale.US);
		String dayOfTheWeek = sdf.format(mDate);

		// TextUtils.concat keeps the spans of its parts, so the highlighted day stays styled in
		// the combined text, which is built in Monday-to-Sunday order.
		CharSequence textAgenda = new SpannableStringBuilder();

		// Days without a schedule are skipped. From Tuesday on, each part starts with a space, so
		// when Monday is absent the text begins with a space. Example: for a Wednesday date, with
		// Monday times printing as 08:00 and 12:00 and Wednesday's as 14:00 and 18:00, the text is
		// "Lun: 08:00 - 12:00 Mer: 14:00 - 18:00" and only the Mer part is styled.
		if (agenda.getMonday() != null) {
			String monday = "Lun: "+agenda.getMonday().getStartAt()+ " - "+agenda.getMonday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Mon")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(monday, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, monday);
			}
		}
		if (agenda.getTuesday() != null) {
			String tuesday = " Mar: "+agenda.getTuesday().getStartAt()+ " - "+agenda.getTuesday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Tue")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(tuesday, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, tuesday);
			}
		}
		if (agenda.getWednesday() != null) {
			String wednesday = " Mer: "+agenda.getWednesday().getStartAt()+ " - "+agenda.getWednesday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Wed")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(wednesday, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, wednesday);
			}
		}
		if (agenda.getThursday() != null) {
			String thursday = " Jeu: "+agenda.getThursday().getStartAt()+ " - "+agenda.getThursday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Thu")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(thursday, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, thursday);
			}
		}
		if (agenda.getFriday() != null) {
			String days = " Ven: "+agenda.getFriday().getStartAt()+ " - "+agenda.getFriday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Fri")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(days, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, days);
			}
		}
		if (agenda.getSaturday() != null) {
			String days = " Sam: "+agenda.getSaturday().getStartAt()+ " - "+agenda.getSaturday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Sat")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(days, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, days);
			}
		}
		if (agenda.getSunday() != null) {
			String days = " Dim: "+agenda.getSunday().getStartAt()+ " - "+agenda.getSunday().getEndAt();
			if (dayOfTheWeek.equalsIgnoreCase("Sun")) {
				textAgenda = TextUtils.concat(textAgenda, getSpannable(days, holder.getContentView().getContext()));
			} else {
				textAgenda = TextUtils.concat(textAgenda, days);
			}
		}

		// The whole text is set again on each bind, so a recycled row never keeps a previous
		// doctor's days.
		holder.textAgenda.setText(textAgenda);

	}

	/**
	 * Wraps the whole string in three new spans (underline, bold, and the colorPrimary colour
	 * resolved from the context) with no span flags. A fresh Spannable per call keeps span objects
	 * from being shared between rows.
	 */
	private Spannable getSpannable(String mon, Context context) {
		Spannable spanText = new SpannableString(mon);
		spanText.setSpan(new UnderlineSpan(), 0, mon.length(), 0);
		spanText.setSpan(new StyleSpan(Typeface.BOLD), 0, mon.length(), 0);
		spanText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimary)), 0, mon.length(), 0);

		return spanText;
	}

	@Override
	public Doctor getModel()
	{
		return model;
	}

	@Override
	public boolean filter(Serializable constraint)
	{
		// Every constraint is rejected, so a filtered adapter keeps none of these rows.
		return false;
	}

	public static class MyViewHolder extends FlexibleViewHolder
	{
		@BindView(R.id.textSpec)
		TextView textSpec;
		@BindView(R.id.textName)
		TextView textName;
		@BindView(R.id.textAgenda)
		TextView textAgenda;
		@BindView(R.id.imgAvatar)
		ImageView imgAvatar;
		@BindView(R.id.imgSpec)
		ImageView imgSpec;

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
			// The lambda reads getAdapterPosition at tap time, so it reports the row's current
			// position.
			view.setOnClickListener(v -> adapter.OnItemClickListener.onItemClicked(getAdapterPosition()));
		}

		@Override
		public void scrollAnimators(List<Animator> animators, int position, boolean isForward)
		{
			// Grid layouts slide odd positions in from the right and even ones from the left;
			// other layouts slide rows in from the bottom on forward scroll and from the top
			// otherwise.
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
