package kt.ui.fragment.chat

import kt.data.model.chat.Consultation
import kt.data.model.chat.ExternalConsultation
import kt.data.model.chat.TextMessage

/**
 * The patient's answers to a doctor's consultation offer.
 */
interface SlotBackListener {
    /** The slot picked in the offer. */
    fun onSlotReceived(consultation: Consultation, externalConsultation: ExternalConsultation)

    /** Yes or no was tapped. */
    fun onYesOrNoClicked()

    /** Whether the amount to pay is to be hidden. */
    fun onHideAmount(hide: Boolean)

    /** The offer, carried by [message], was declined. */
    fun onConsultationRejected(externalConsultation: ExternalConsultation, message: TextMessage)
}
