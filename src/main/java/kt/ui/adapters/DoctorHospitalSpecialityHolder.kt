/*
 * Wraps one Doctor or Hospital model as a selectable FlexibleAdapter list item, picking its
 * layout, view type and view holder from the model's runtime type. getLayoutRes, getItemViewType
 * and createViewHolder must agree, because bindViewHolder switches on the holder's view type and
 * then casts both model and holder to the matching pair. Tapping a bound row hands the model to
 * the cb callback, and two items compare equal when their models are equal.
 */
package kt.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.data.models.AbstractItem
import co.torsaria.medical.views.rdv.adapters.HistoryRdvHeaderHolder

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder

import kt.data.model.Doctor
import kt.data.model.Hospital
import kt.util.Utils

class DoctorHospitalSpecialityHolder(
        private var model: Any,
        val header: HistoryRdvHeaderHolder,
        private val cb: (Any) -> Unit
) : AbstractItem<DoctorHospitalSpecialityHolder.MainViewHolder>(),
        IHolder<Any> {

    init {
        isSelectable = true
    }

    override fun bindViewHolder(adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?, holder: MainViewHolder?, position: Int, payloads: List<Any>?) {
        // The view type comes from getItemViewType, so a model that is neither Doctor nor Hospital
        // gives -1, matches no branch and leaves the row unbound.
        when (holder!!.itemViewType) {
            CONST_DOCTOR -> {
                val doctor = model as Doctor
                val vh = holder as DoctorViewHolder
                // Doctors for whom isKineOrMidWife is true are shown last name first, for example
                // "Martin Anne"; all others use getFullName.
                vh.textName.text = if (doctor.isKineOrMidWife()) "${doctor.lastName} ${doctor.firstName}" else doctor.getFullName()
                vh.textSpec.text = if (doctor.speciality != null) doctor.speciality!!.name else ""

                // The icon is loaded only when a speciality exists; otherwise imgSpec is left
                // untouched.
                if(doctor.speciality != null) Utils.loadSvg(doctor.speciality!!.iconId,vh.imgSpec, R.drawable.stethoscope)

                // A null independant flag is treated like false, so the tag is shown only for an
                // explicit true.
                if (doctor.independant != null) {
                    if (doctor.independant!!) {
                        vh.indTag.visibility = View.VISIBLE
                    } else {
                        vh.indTag.visibility = View.GONE
                    }
                } else {
                    vh.indTag.visibility = View.GONE
                }

                // Only the exact value "M" picks the male placeholder; any other gender, or a
                // missing person, falls back to the female one.
                if (doctor.person?.gender == "M") {
                    Utils.glide(doctor.imageUrl, vh.imgAvatar, R.drawable.ic_doctor_male_icon, true)
                }
                else {
                    Utils.glide(doctor.imageUrl, vh.imgAvatar, R.drawable.ic_doctor_female_icon, true)
                }

                // The listener is set on every bind so the lambda captures this item's doctor
                // rather than one the view showed before.
                vh.rootView.setOnClickListener { cb(doctor) }
            }
            CONST_HOPITAL -> {
                val hospital = model as Hospital
                val vh = holder as HospitalViewHolder
                // The hospital holder's views are nullable, so these calls throw if the layout
                // lacks the ids.
                vh.textName!!.text = hospital.name
                vh.textAddress!!.text = hospital.address
                vh.rootView.setOnClickListener { cb(hospital) }
            }
        }
    }

    override fun createViewHolder(view: View?, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?): MainViewHolder? {
        // Returns null for any other model type, matching the 0 layout and -1 view type those
        // models get below.
        return when (model) {
            is Doctor -> DoctorViewHolder(view!!, adapter!!)
            is Hospital -> HospitalViewHolder(view!!, adapter!!)
            else -> null
        }
    }

    override fun getLayoutRes(): Int {
        return when (model) {
            is Doctor -> R.layout.rv_item_doctor
            is Hospital -> R.layout.rv_item_hospital
            else -> 0
        }
    }

    override fun getModel(): Any {
        return model
    }

    override fun getItemViewType(): Int {
        return when(model){
            is Doctor -> CONST_DOCTOR
            is Hospital -> CONST_HOPITAL
            else -> -1
        }
    }

    /**
     * Equality depends only on the wrapped model, so header and callback are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is DoctorHospitalSpecialityHolder) {
            model == other.getModel()
        } else false
    }

    /**
     * Shared base type lets the item declare one holder type for both layouts.
     */
    open class MainViewHolder(open val rootView: View, adapter: FlexibleAdapter<*>) :
            FlexibleViewHolder(rootView, adapter)

    class DoctorViewHolder(override val rootView: View, adapter: FlexibleAdapter<*>) :
            MainViewHolder(rootView, adapter) {
        var textName: TextView
        var textSpec: TextView
        var imgAvatar: ImageView
        var imgSpec: ImageView
        var indTag: TextView


        /**
         * Views are looked up once when the holder is created and reused on each bind.
         */
        init {
            textSpec = rootView.findViewById(R.id.textSpec)
            textName = rootView.findViewById(R.id.textName)
            imgAvatar = rootView.findViewById(R.id.imgProfile)
            imgSpec = rootView.findViewById(R.id.imgSpec)
            indTag = rootView.findViewById(R.id.indTag)
        }
    }

    class HospitalViewHolder(override val rootView: View, adapter: FlexibleAdapter<*>) :
            MainViewHolder(rootView, adapter) {
        var textName: TextView?
        var textAddress: TextView?
        var imgAvatar: ImageView?

        init {
            textAddress = rootView.findViewById(R.id.textAddress)
            textName = rootView.findViewById(R.id.textName)
            imgAvatar = rootView.findViewById(R.id.imgProfile)
        }
    }

    companion object {
        /**
         * Returned by getItemViewType and matched in bindViewHolder.
         */
        const val CONST_DOCTOR = 0
        const val CONST_HOPITAL = 1
    }

}
