/*
 * Chat text message for the Message interface; since every parameter has a default, a no-argument
 * constructor exists for reflective mappers.
 */
package kt.data.model.chat

import com.google.firebase.Timestamp

/**
 * time defaults to Timestamp.now(), evaluated on each construction, so it records the creation
 * instant.
 */
data class TextMessage(
    override val text: String = "",
    override var id: String = "",
    override val senderName: String = "",
    override val senderId: String = "",
    override val receiverId: String = "",
    override val displayFor: MutableList<String> = arrayListOf(),
    override val type: String = "TEXT",
    override val seen: Boolean = false,
    override val hide: Boolean = false,
    override val time: Timestamp = Timestamp.now(),
):Message
