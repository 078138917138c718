/*
 * Supplies city names to a spinner, drawing both the closed selection and every dropdown row with
 * city_spinner_item. The 0 resource passed to ArrayAdapter does not affect these rows, because
 * both view methods inflate their own layout.
 */
package kt.ui.adapters.chat

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import co.torsaria.medical.R

class CityArrayAdapter(context: Context, cities: List<String>) : ArrayAdapter<String>(context, 0, cities) {




    /**
     * Inflates a new row on every call and ignores convertView. A null item renders as the text
     * "null" through the string template.
     */
    private fun initView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view : View = LayoutInflater.from(context).inflate(R.layout.city_spinner_item, parent, false)
        val textName: TextView = view.findViewById(R.id.cityName)
        textName.text = "$item"
        return view
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return initView(position, convertView, parent)
    }



}
