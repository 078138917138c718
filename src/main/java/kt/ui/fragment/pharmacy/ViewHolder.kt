/*
 * Finds the city name text and the row layout once, when the holder is created, for the adapter to
 * bind.
 */
package kt.ui.fragment.pharmacy

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

/**
 * A city row of CityListAdapter.
 */
class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val cityNameTextView: TextView = view.findViewById(R.id.cityName)
    val cityLayout: View = view.findViewById(R.id.cityLayout)
}
