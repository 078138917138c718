/*
 * Binds one pharmacy into a FlexibleAdapter list row, showing its name, a shortened address, an
 * on-call marker and the distance from the reference point lat and lng. The distance is computed
 * only when the pharmacy's coordinate strings look set. It uses the spherical law of cosines,
 * converts the result to kilometres and prints it with two decimals. In every other case a
 * placeholder is shown. A tap on the row passes the model to cb.
 */
package kt.ui.adapters

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.capitalizeText
import co.torsaria.medical.data.models.AbstractItem
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.flexibleadapter.items.IHolder
import eu.davidea.viewholders.FlexibleViewHolder
import kt.data.model.Pharmacy

class PharmacyHolder(
    private var model: Pharmacy,
    private val lat: Double,
    private val lng: Double,
    val cb: (Pharmacy) -> Unit
) : AbstractItem<PharmacyHolder.PharmacyViewHolder>(),
    IHolder<Pharmacy> {

    override fun equals(other: Any?): Boolean {
        return if (other is PharmacyHolder) {
            model == other.model
        } else false
    }

    override fun createViewHolder(
        view: View?,
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?
    ): PharmacyViewHolder {
        return PharmacyViewHolder(view!!, adapter!!)
    }

    override fun bindViewHolder(
        adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>?,
        holder: PharmacyViewHolder?,
        position: Int,
        payloads: MutableList<Any>?
    ) {

        // Coordinates are text. The literal "0.0" or empty text on either side marks a pharmacy
        // without a location, and no distance is attempted.
        val goodLocation =
            model.latitude != "0.0" &&
                    model.longitude != "0.0" &&
                    model.latitude != "" &&
                    model.longitude != ""

        // holder is asserted non-null here, so a null holder throws before any view is set.
        holder?.textName!!.text = model.name.capitalizeText()
        holder.textAddress!!.text = model.address.getFormattedAddress()

        holder.rootView.setOnClickListener {
            cb(model)
        }

        // The marker is set on both branches, so a recycled row never keeps the previous row's
        // marker.
        if (model.isOnCallPharmacy)
            holder.imgMarker!!.visibility = View.VISIBLE
        else holder.imgMarker!!.visibility = View.GONE

        if (goodLocation) {
            try {
                val distance = distanceInKm(
                    model.latitude.toDouble(),
                    model.longitude.toDouble(),
                    lat,
                    lng
                )
                holder.textDistance?.text = "${distance.usingJavaStringFormat(2)} Km"

            } catch (e: java.lang.Exception) {
                holder.textDistance?.text = "-- Km"
            }
        } else {
            holder.textDistance?.text = "-- Km"
        }

    }

    // Only the comma-separated parts before the first blank one count
    private fun String.getFormattedAddress(): String {
        val lists = this.split(",").takeWhile { it.isNotBlank() }

        // Only the number of parts decides the result. One part returns that part, trimmed, with
        // its spaces; several return the original text with its spaces. Example: "12 rue X, Paris"
        // gives two parts and stays "12 rue X, Paris". ", Paris" gives no parts and yields the
        // placeholder.
        return when {
            lists.isEmpty() -> "Adresse non indiquée"
            lists.size == 1 -> lists.first().trim().capitalizeText()
            else -> this.capitalizeText()
        }
    }

    private fun Double.usingJavaStringFormat(scale: Int): String? {
        // Uses the default locale, so the decimal separator may be a comma: 3.14159 with scale 2
        // gives 3.14 or 3,14.
        return String.format("%." + scale + "f", this)
    }

    private fun distanceInKm(latitude1: Double, longitude1: Double, latitude2: Double, longitude2: Double): Double {
        val theta = longitude1 - longitude2
        var distance =
            Math.sin(deg2rad(latitude1)) * Math.sin(deg2rad(latitude2)) + Math.cos(
                deg2rad(
                    latitude1
                )
            ) * Math.cos(
                deg2rad(latitude2)
            ) * Math.cos(deg2rad(theta))
        // Rounding can push the cosine slightly outside [-1, 1] for very close or opposite points,
        // where acos would return NaN, so the value is clamped first.
        distance = Math.acos(distance.coerceIn(-1.0, 1.0))
        distance = rad2deg(distance)
        // Converts the angle in degrees to nautical miles at 60 per degree, then to statute miles
        // at 1.1515 each, then to kilometres at 1.609344 per mile. For example, two points one
        // degree of latitude apart on one meridian give an angle of 1, which is 69.09 miles, or
        // 111.19 km, shown as "111.19 Km".
        distance *= 60 * 1.1515
        distance *= 1.609344

        return (distance)
    }


    private fun deg2rad(deg: Double): Double {
        return deg * Math.PI / 180.0;
    }

    private fun rad2deg(rad: Double): Double {
        return rad * 180 / Math.PI;
    }

    override fun getModel(): Pharmacy {
        return model
    }

    override fun getLayoutRes(): Int {
        return R.layout.rv_item_pharmacy
    }

    class PharmacyViewHolder(
        val rootView: View,
        adapter: FlexibleAdapter<*>
    ) : FlexibleViewHolder(rootView, adapter) {
        var imgProfile = rootView.findViewById<ImageView>(R.id.imgProfile)
        var textDistance = rootView.findViewById<TextView>(R.id.textDistanceKm)
        var textName = rootView.findViewById<TextView>(R.id.textName)
        var textAddress = rootView.findViewById<TextView>(R.id.textAddress)
        var imgMarker = rootView.findViewById<TextView>(R.id.pharmacyGuardMarker)
    }
}
