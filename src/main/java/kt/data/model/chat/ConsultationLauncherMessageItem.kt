/*
 * Renders a ConsultationLauncherMessage as a Groupie row whose button hands the message's IDs,
 * data and consultation to a ConsultationLauncherListener. Binding does nothing but wire that
 * click.
 */
package kt.data.model.chat

import androidx.appcompat.widget.AppCompatButton

import co.torsaria.medical.R

import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kt.ui.fragment.chat.ConsultationLauncherListener

class ConsultationLauncherMessageItem(val message: ConsultationLauncherMessage,val callback:ConsultationLauncherListener):
    Item() {
    override fun bind(viewHolder: ViewHolder, position: Int) {

        val messageID = message.messageID
        val data = message.data
        val consultation  = message.consultation

        // The !! throws if the layout has no launchConsultation button; each rebind replaces the
        // click listener.
        viewHolder.containerView?.findViewById<AppCompatButton>(R.id.launchConsultation)!!
                .setOnClickListener {
                    // Passes both the Message id and the separate messageID, plus the transaction
                    // ID.
                    callback.launchConsultation(message.id,messageID,data,consultation,message.transactionID)
                }
    }

    override fun getLayout(): Int {
        return R.layout.consultation_launcher_message_item
    }
}
