/*
 * Loads every pharmacy once and builds the city spinner from their distinct, sorted cities. The
 * list then shows the selected city's pharmacies, with on-call ones first. The phone's last GPS
 * fix is read once, at view creation, and its coordinates are passed to each row. onCityChanged
 * filters the cached pharmacies, so switching city makes no network call.
 */
package kt.ui.fragment.pharmacy

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Spinner
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

import com.kennyc.view.MultiStateView

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

import kt.data.model.Pharmacy
import kt.data.repository.PharmacyRepository
import kt.framework.BaseFragment
import kt.ui.adapters.PharmacyHolder
import kt.ui.adapters.chat.CityArrayAdapter
import kt.ui.fragment.chat.PharmacyListener

/**
 * The pharmacies of a city (on-call ones first), with their distance from the phone when its
 * location is known; one opens its details.
 */
class PharmacyFragment : BaseFragment(), PharmacyListener {
    /**
     * Cache of the last fetch; every city switch filters this list.
     */
    private var pharmacies: List<Pharmacy> = emptyList()
    /**
     * Stays 0.0, along with lng, when permission is missing or no last fix exists.
     */
    private var lat = 0.0
    private var lng = 0.0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_pharmacy, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Writes into a view of the host activity, so that activity's layout must contain
        // R.id.fragment_label.
        requireActivity().findViewById<TextView>(R.id.fragment_label).text = getString(R.string.pharmacy_title)
        view.findViewById<RecyclerView>(R.id.rvPharmacies).layoutManager = SmoothScrollLinearLayoutManager(requireContext())
        view.findViewById<MultiStateView>(R.id.multiStateView).viewState = MultiStateView.VIEW_STATE_LOADING
        // Only reads a cached fix and never requests location updates.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val manager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // getLastKnownLocation returns null when the provider has no fix, and then the
            // coordinates keep their 0.0 values.
            manager.getLastKnownLocation(LocationManager.GPS_PROVIDER)?.let {
                lat = it.latitude
                lng = it.longitude
            }
        }
        PharmacyRepository().fetchAllPharmacy { list ->
            if (this.view == null) return@fetchAllPharmacy
            // A null result is treated as no pharmacies, which leads to the empty state below.
            pharmacies = list ?: emptyList()
            // Spinner positions index into this same sorted list, so position 0 is the
            // alphabetically first city.
            val cities = pharmacies.map { it.city }.distinct().sorted()
            val spinner = requireView().findViewById<Spinner>(R.id.citySpinner)
            spinner.adapter = CityArrayAdapter(requireContext(), cities)
            // Spinner reports its initial selection after layout, so the first city can be drawn
            // twice along with the explicit call below. Each draw rebuilds the same list.
            spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {
                    onCityChanged(cities[position])
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            // An empty city list means nothing was fetched, so the empty state is shown directly.
            if (cities.isNotEmpty()) onCityChanged(cities[0])
            else requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState = MultiStateView.VIEW_STATE_EMPTY
        }
    }

    override fun onCityChanged(cityName: String) {
        // sortedByDescending on a Boolean puts true (on-call) first. The sort is stable, so
        // pharmacies otherwise keep their fetch order.
        val items: List<AbstractFlexibleItem<*>> = pharmacies
            .filter { it.city == cityName }
            .sortedByDescending { it.isOnCallPharmacy }
            .map { PharmacyHolder(it, lat, lng) { p -> PharmacyDetailsFragment.newInstance(p).show(childFragmentManager, "pharmacy") } }
        // A fresh FlexibleAdapter is built for each city.
        requireView().findViewById<RecyclerView>(R.id.rvPharmacies).adapter = FlexibleAdapter(items)
        requireView().findViewById<MultiStateView>(R.id.multiStateView).viewState =
            if (items.isEmpty()) MultiStateView.VIEW_STATE_EMPTY else MultiStateView.VIEW_STATE_CONTENT
    }
}
