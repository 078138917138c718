/*
 * Describes a chat message that carries a document path alongside the Message fields, with type
 * defaulting to "DOCUMENT".
 */
package kt.data.model.chat

import com.google.firebase.Timestamp

data class DocumentMessage(
    val path : String,
   override var id: String,
   override val time: Timestamp,
   override val senderName: String,
   override val senderId: String,
   override val receiverId: String,
   override val text: String,
   override val type: String = "DOCUMENT",
   override val seen: Boolean,
   override val hide: Boolean = false,
   override val displayFor: List<String>,
): Message
{
    // The no-argument form fills empty strings, the current time, false flags and an empty
    // displayFor list; it passes "" for type instead of the default.
    constructor() : this("","", Timestamp.now(), "", "", "", "", "", false, false, ArrayList())
}
