/*
 * Binds vaccination posts into cards, one per list entry, and reports taps through postClick with
 * an action string: "map" for the location area and "call" for the phone number. The location,
 * phone and opening-hours sections are each shown or hidden depending on whether their field is
 * empty. Every branch sets visibility explicitly, so a recycled card never keeps the previous
 * post's sections.
 */
package kt.ui.fragment.covid

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.medical.R

import kt.data.model.VaccinePost

class VaccinationPostAdapter (
    var posts: List<VaccinePost>,
    var postClick: (VaccinePost, String) -> Unit
) : RecyclerView.Adapter<VaccinationPostAdapter.VaccinationPostViewHolder>() {

    inner class VaccinationPostViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var postName: TextView = itemView.findViewById(R.id.postName)
        var postPhone: TextView = itemView.findViewById(R.id.postNumber)
        var phoneLayout: ConstraintLayout = itemView.findViewById(R.id.phoneLayout)
        var horaireLayout: ConstraintLayout = itemView.findViewById(R.id.horaireLayout)
        var first_divider: View = itemView.findViewById(R.id.first_divider)
        var last_divider: View = itemView.findViewById(R.id.last_divider)
        var postLocation: ConstraintLayout = itemView.findViewById(R.id.postLocation)
        var postOpenHour: TextView = itemView.findViewById(R.id.postOpenHour)
        var postCity: TextView = itemView.findViewById(R.id.postCity)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VaccinationPostViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.vaccination_post_item, parent, false)
        return VaccinationPostViewHolder(view)
    }
    override fun onBindViewHolder(holder: VaccinationPostViewHolder, position: Int) {
        val postPosition = holder.adapterPosition
        // The post is looked up by holder.adapterPosition rather than the position argument.
        val post =  posts[postPosition]

        holder.postName.text = post.name
        // The location text is not displayed; only the tappable area is shown, and it is shown
        // only when a location exists to open on the map.
        if(post.location.isNotEmpty()) {
            post.location.apply {
                show(holder.postLocation)
                // The listener captures this post, and a later bind replaces it, so a recycled
                // card reports the post it currently shows.
                holder.postLocation.setOnClickListener {
                    postClick(post, "map")
                }
            }
        } else
            hide(holder.postLocation)

        // The phone block and last_divider appear and disappear together.
        if(post.contact.isNotEmpty()) {
            show(holder.phoneLayout)
            show(holder.last_divider)
            holder.postPhone.text = post.contact
            holder.postPhone.setOnClickListener { postClick(post, "call") }
        } else {
            hide(holder.phoneLayout)
            hide(holder.last_divider)
        }

        // The opening-hours block and first_divider appear and disappear together.
        if(post.horaire.isNotEmpty()) {
            show(holder.horaireLayout)
            show(holder.first_divider)
            holder.postOpenHour.text = post.horaire
        } else {
            hide(holder.horaireLayout)
            hide(holder.first_divider)
        }

        // City line reads department, then " - ", then town, for example "A - B".
        holder.postCity.text = post.departement.plus(" - ").plus(post.ville)
    }

    override fun getItemCount(): Int {
        // Returns posts.size; the empty check yields 0, which is the same as the size of an empty
        // list.
        return if (posts.isEmpty()) 0 else posts.size
    }

}
