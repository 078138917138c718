package kt.data.model.chat

import com.google.firebase.Timestamp

/**
 * A message of a tele-consultation chat, as Firestore keeps it. displayFor lists the ids of the
 * users who see it; empty, both do.
 */
interface Message {
    var id: String
    val time: Timestamp
    val senderId: String
    val receiverId: String
    val type: String
    val text: String
    val senderName: String
    val seen: Boolean
    val hide: Boolean
    val displayFor: List<String>
}
