/*
 * Shows city names as a list, one city_item_view row per string, and calls cb with a row's city
 * name when that row is tapped, using the ViewHolder's cityNameTextView and cityLayout.
 */
package kt.ui.fragment.pharmacy

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R

class CityListAdapter(
    val items: ArrayList<String>,
    val context: Context,
    val cb: (String) -> Unit
) : RecyclerView.Adapter<ViewHolder>() {

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.city_item_view, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cityNameTextView.text = items[position]
        // Set again on every bind, so a recycled row drops the listener from its earlier position.
        holder.cityLayout.setOnClickListener {
            cb.invoke(items[position])
        }
    }
}
