/*
 * Binds a list of hospitals into a RecyclerView, inflating one item layout per row and filling in
 * the hospital's name and address. Each row's two buttons pass that hospital's coordinates or
 * contact string back through the lambdas given at construction, so the adapter itself never
 * starts a call or opens a map. The list is fixed at construction, and nothing here replaces it or
 * tells the view about changes.
 */
package co.torsaria.medical.sunu.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.sunu.R
import co.torsaria.medical.sunu.data.models.SunuHospital

import com.google.firebase.firestore.GeoPoint

class SunuHospitalAdapter(
    private var hospitals: List<SunuHospital>,
    private var onCallLaunched: (String) -> Unit,
    private var onMapsLaunched: (GeoPoint) -> Unit,
    val context: Context
) : RecyclerView.Adapter<SunuHospitalAdapter.SunuHospitalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SunuHospitalViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_hospital, parent, false)
        return SunuHospitalViewHolder(view)
    }

    /**
     * Listeners are set again on every bind because holders are recycled. Each click closure
     * captures the hospital at this position, so a reused row never reports the item it showed
     * before.
     */
    override fun onBindViewHolder(holder: SunuHospitalViewHolder, position: Int) {
        val sunuHospital = hospitals[position]
        holder.name.text = sunuHospital.name
        holder.address.text = sunuHospital.address
        holder.itineraryButton.setOnClickListener { onMapsLaunched.invoke(sunuHospital.coordinates) }
        holder.callButton.setOnClickListener { onCallLaunched.invoke(sunuHospital.contact) }
    }

    override fun getItemCount(): Int {
        return if (hospitals.isEmpty())
            0
        else
            hospitals.size
    }

    inner class SunuHospitalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var name: TextView = itemView.findViewById(R.id.sunu_hospital_name)
        var address: TextView = itemView.findViewById(R.id.sunu_hospital_address)
        var itineraryButton: LinearLayoutCompat = itemView.findViewById(R.id.sunu_hospital_itinerary)
        var callButton: LinearLayoutCompat = itemView.findViewById(R.id.sunu_hospital_call)
    }
}
