package kt.ui.fragment.chat

import kt.data.model.chat.Consultation

/**
 * Gets the consultation slots (duration and price) a doctor defined.
 */
interface CallbackListener {
    fun onDataReceived(consultations: ArrayList<Consultation>)
}
