/*
 * Holds a chat participant's profile, token list and consulting flag.
 */
package kt.data.model.chat

import com.google.firebase.Timestamp

data class ChatUser(
        var id: String,
        var image: String,
        var lastSeen: Timestamp?,
        var username: String,
        var speciality: String,
        var token: List<String>,
        var isConsulting:Boolean = false
) {
    /**
     * No-argument form; lastSeen defaults to the current time, not null.
     */
    constructor() : this("", "", Timestamp.now(), "","",  arrayListOf(), false)
}
