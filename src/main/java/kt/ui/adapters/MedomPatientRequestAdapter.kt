/*
 * Lists a patient's appointment requests, each row showing the start hour on a coloured badge, a
 * doctor name and speciality, and an HTML-styled details link, all chosen by requestStatus.
 * PENDING rows show placeholder text in place of a doctor. Every other status reads the doctor's
 * name and speciality from nested maps under f_doctor. Taps forward the appointment at the
 * holder's current position to rdvClick.
 */
package kt.ui.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.fromISOStringToDate

import kt.data.model.medom.MedomRDV
import kt.util.hourFormat

class MedomPatientRequestAdapter(var requests: List<MedomRDV>, var rdvClick: (MedomRDV) -> Unit, val context: Context) : RecyclerView.Adapter<MedomPatientRequestAdapter.RequestViewHolder>(){

    inner class RequestViewHolder(itemView: View ) : RecyclerView.ViewHolder(itemView){
        var hour = itemView.findViewById<TextView>(R.id.rdv_hour)
        var fullName = itemView.findViewById<TextView>(R.id.doctorFullName)
        var fullSpeciality = itemView.findViewById<TextView>(R.id.doctorFullSpeciality)
        var detailsLink = itemView.findViewById<TextView>(R.id.clickToSeeDetails)
        var rootLayout = itemView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val requestItem = inflater.inflate(R.layout.pending_medom_request_item, parent, false)
        return RequestViewHolder(requestItem)
    }

    override fun getItemCount(): Int {
        return  requests.size
    }

    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {

        val rdv = requests[holder.adapterPosition]

        // A status outside PENDING, ACCEPTED and CLOSED sets no badge colour or link text here, so
        // those views keep what an earlier bind of this holder left.
        if(rdv.requestStatus == "PENDING"){
            holder.hour.setBackgroundColor(Color.parseColor("#6D819C"))
            holder.fullName.text = "En attente de validation"
            holder.fullSpeciality.text = "- -"
            // fromHtml turns the markup inside the string resource into styled text, so the link's
            // styling comes from the resource itself.
            holder.detailsLink.text = HtmlCompat.fromHtml(context.resources.getString(R.string.medom_click_to_see),HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        else  if(rdv.requestStatus == "ACCEPTED"){
            holder.hour.setBackgroundColor(context.resources.getColor(R.color.light_blue))
            holder.detailsLink.text = HtmlCompat.fromHtml(context.resources.getString(R.string.medom_click_to_pay),HtmlCompat.FROM_HTML_MODE_COMPACT)
        }
        else if(rdv.requestStatus == "CLOSED"){
            holder.hour.setBackgroundColor(Color.parseColor("#2BA359"))
            holder.detailsLink.text = HtmlCompat.fromHtml(context.resources.getString(R.string.medom_click_to_see),HtmlCompat.FROM_HTML_MODE_COMPACT)
        }

        // Any status but PENDING, null included, takes this path. The name sits at
        // f_doctor["f_person"]["f_individu"] and the speciality at
        // f_doctor["f_speciality"]["label"]. Each map level must be present, because casting null
        // to the non-null Map<*, *> throws.
        if(rdv.requestStatus != "PENDING"){
            var doctor = rdv.f_doctor?.get("f_person") as Map<*, *>
            doctor = doctor["f_individu"] as Map<*, *>
            val speciality = rdv.f_doctor!!["f_speciality"] as Map<*, *>
            // The String? casts allow a missing first or last name, which then prints as "null".
            holder.fullName.text = "${doctor["lastName"] as String?} ${doctor["firstName"] as String?}"
            holder.fullSpeciality.text = speciality["label"] as String?
        }

        // Set after the status branches, for every status; startTimeRdv must be non-null for the
        // !! to pass.
        holder.hour.text = hourFormat(fromISOStringToDate(rdv.startTimeRdv!!))

        // The position is read at tap time and checked against NO_POSITION, so a tap on a row
        // being removed does not index the list.
        holder.rootLayout.setOnClickListener {
            if (holder.adapterPosition != RecyclerView.NO_POSITION) rdvClick(requests[holder.adapterPosition])
        }

    }

}
