/*
 * Fills a list-style widget with rows that each show one HealthBookImage, loaded from its link by
 * Utils.glideMedical. Rows are recycled through convertView, and the inflater is fetched from the
 * context once and kept.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import co.torsaria.medical.R
import kt.data.model.HealthBookImage
import kt.util.Utils

class HealthBookImageAdapter(private val context: Context,
                             private val imagesList: ArrayList<HealthBookImage>) : BaseAdapter()  {
    private var layoutInflater: LayoutInflater? = null
    private lateinit var imageView:ImageView

    override fun getCount(): Int {
        return imagesList.size
    }

    override fun getItem(position: Int): Any? {
        return 0
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View? {
        var newConvertView = convertView
        if (layoutInflater == null) layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // A new row is inflated only when no recycled view is offered; a reused row keeps its
        // layout and only gets its image reloaded.
        if (newConvertView == null) newConvertView = layoutInflater!!.inflate(R.layout.medical_folder_img_item, null)
        // imageView is overwritten on every call, so it only refers to the row bound last.
        imageView = newConvertView!!.findViewById(R.id.medicalImageItem)
        val link = imagesList[position].link
        Utils.glideMedical(link, imageView, R.drawable.image_placeholder)
        return newConvertView
    }
}
