/*
 * Lists a patient's medical asset files in a RecyclerView, each as a thumbnail with a delete
 * button. A tap on the thumbnail hands the asset to loadFileDetail. A tap on the button hands its
 * id and position to deleteCallback. The adapter itself never changes listFiles.
 */
package kt.ui.adapters

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R
import co.torsaria.medical.show
import kt.data.model.PatientMedicalAssets
import kt.util.Utils

class PatientAssetsAdapter(
    var listFiles: ArrayList<PatientMedicalAssets>,
    var context: Context? = null,
    var loadFileDetail: (PatientMedicalAssets) -> Unit,
    var deleteCallback: (String, Int) -> Unit
) : RecyclerView.Adapter<PatientAssetsAdapter.Holder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.patient_asset_file, parent, false)

        return Holder(
            view
        )
    }

    override fun getItemCount(): Int {
        return if (listFiles.isEmpty()) 0 else listFiles.size
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Reads the entry at the holder's adapter position rather than the position argument.
        // context must be set before binding, because it is asserted non-null on the following
        // lines.
        val files = listFiles[holder.adapterPosition]

        val uriPdf = Uri.parse(files.link).toString()
        Utils.glideFromFile(context!!, uriPdf, holder.image, R.drawable.ic_1, false)

        holder.image.setOnClickListener {
            loadFileDetail(files)
        }

        holder.closeImg.show()

        holder.closeImg.setOnClickListener {
            // The position is read when the button is tapped, so it reflects any moves made since
            // the bind.
            deleteCallback(files.id, holder.adapterPosition)
        }
    }

    inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        var image = itemView.findViewById<AppCompatImageView>(R.id.imageItem)
        var closeImg = itemView.findViewById<AppCompatImageButton>(R.id.closeImg)
    }
}
