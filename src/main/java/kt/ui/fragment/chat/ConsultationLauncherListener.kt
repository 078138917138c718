package kt.ui.fragment.chat

import kt.data.model.chat.Consultation
import kt.data.model.chat.ExternalConsultation

/**
 * Starts a paid consultation: [id] is the launcher message's, [messageID] the offer's.
 */
interface ConsultationLauncherListener {
    fun launchConsultation(
        id: String,
        messageID: String,
        data: Consultation,
        consultation: ExternalConsultation,
        transactionID: String
    )
}
