/*
 * Supplies a Groupie list row that only inflates the consultation_failed_message layout; bind
 * leaves the view unchanged.
 */
package kt.data.model.chat

import co.torsaria.medical.R

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

class ConsultationFailedMessageItem:Item(){
    override fun bind(viewHolder: ViewHolder, position: Int) {

    }

    override fun getLayout(): Int {
        return  R.layout.consultation_failed_message
    }
}
