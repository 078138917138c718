/*
 * Shows file Uris as thumbnails and reports taps through loadFileDetail. Each row loads a local
 * file or, when fromNetwork is set, a URL built with toUrl. A tap on the image passes delete
 * false. When isConsultMed is set, a close button passes delete true, and the caller decides
 * whether to open or remove the file.
 */
package kt.ui.adapters

import android.content.Context
import android.net.Uri
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import kt.util.Utils
import kt.util.toUrl

/**
 * listFiles is read by index on every bind, so the caller must notify the adapter after changing
 * it.
 */
class FileUploadAdapter(
        var listFiles:ArrayList<Uri>,
        var fromNetwork:Boolean = false,
        var context:Context? = null,
        var loadFileDetail: (position:Int, delete:Boolean) -> Unit,
        var isConsultMed:Boolean = false
) : RecyclerView.Adapter<FileUploadAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        return Holder(LayoutInflater.from(parent.context)
                .inflate(
                        R.layout.item_file_upload, parent, false))
    }
    override fun getItemCount(): Int {
        return listFiles.size
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var image : AppCompatImageView = itemView.findViewById(R.id.imageItem)
        var closeImg:AppCompatImageButton = itemView.findViewById(R.id.closeImg)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // context is force-unwrapped for local files, so it must be given when fromNetwork is
        // false; with network files and no context, no image is loaded.
        if (!fromNetwork) {
            Utils.glideFromFile(context!!, listFiles[holder.adapterPosition].toString(),
                    holder.image, R.drawable.ic_1,false)
        } else if(fromNetwork && context != null){
            Log.e("glidelink", "$listFiles[position]")
            Utils.glide(listFiles[holder.adapterPosition].toUrl(), holder.image, R.drawable.image_placeholder, false)
        }
        // The position is read at tap time rather than at bind time, so it follows rows that have
        // moved.
        holder.image.setOnClickListener {
            loadFileDetail(holder.adapterPosition, false)
        }
        if (isConsultMed) {
            holder.closeImg.visibility = View.VISIBLE
            holder.closeImg.setOnClickListener {
                Log.e("itemToDelete","${holder.adapterPosition}")
                loadFileDetail(holder.adapterPosition, true)
            }
        }
    }
}
