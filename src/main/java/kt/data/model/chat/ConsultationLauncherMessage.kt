/*
 * Describes a chat message that offers a consultation to start. Besides the common Message fields,
 * it carries its own message and transaction IDs, the consultation data, an external consultation
 * and a used flag.
 */
package kt.data.model.chat

import com.google.firebase.Timestamp

data class ConsultationLauncherMessage(
    val messageID: String,
    val transactionID: String,
    val data: Consultation,
    val consultation: ExternalConsultation,
    val is_used:Boolean,
        override var id: String,
        override val time: Timestamp,
        override val senderId: String,
        override val receiverId: String,
        override val type: String,
        override val text: String,
        override val seen:Boolean,
        override val senderName: String,
        override val hide:Boolean,
        override val displayFor: MutableList<String>
):Message  {

    /**
     * Empty defaults; type is preset to START_CONSULTATION, and the nested external consultation
     * gets a zero Consultation.
     */
    constructor():this(
        "",
        "",
        Consultation(),
        ExternalConsultation(null, null, false, Consultation(0, 0)),
        false,
        "",
        Timestamp.now(),
        "",
        "",
        "START_CONSULTATION",
        "",
        false,
        "",
        false,
        arrayListOf()
    )

}
