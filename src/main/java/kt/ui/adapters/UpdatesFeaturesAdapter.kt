/*
 * Displays a list of feature texts, one row each, with each text prefixed by a dash. Rows are
 * inflated from feature_item_layout using the parent's context.
 */
package kt.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.torsaria.medical.R

class UpdatesFeaturesAdapter(var listFeatures: List<String>, val context: Context) : RecyclerView.Adapter<UpdatesFeaturesAdapter.UpdatesFeatureViewHolder>() {


    inner class UpdatesFeatureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var rootLayout: RelativeLayout
        var textViewFeature: TextView

        /**
         * Looks the views up once per holder, so each later bind reuses them.
         */
        init {
            rootLayout = itemView.findViewById(R.id.featureTextLayout)
            textViewFeature = itemView.findViewById(R.id.featureUpdateText)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdatesFeatureViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.feature_item_layout, parent, false)
        return UpdatesFeatureViewHolder(view)
    }

    override fun onBindViewHolder(holder: UpdatesFeatureViewHolder, position: Int) {
        // For example, "Dark mode" is shown as "- Dark mode".
        holder.textViewFeature.text = "- ${listFeatures[holder.adapterPosition]}"
        // An empty listener still makes the row clickable, so taps on it are consumed with no
        // action.
        holder.rootLayout.setOnClickListener {}
    }

    /**
     * Returns the list size, which is 0 for an empty list.
     */
    override fun getItemCount(): Int = if (listFeatures.isNotEmpty()) listFeatures.size else 0

}
