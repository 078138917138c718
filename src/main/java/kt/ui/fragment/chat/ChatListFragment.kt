/*
 * Lists chat contacts from Firestore and opens a ChatFragment for the one tapped. Each time the
 * view is created, the user's own chat_users document is overwritten with their current profile. A
 * doctor listens to his own contacts subcollection, which ChatFragment.send fills in. Anyone else
 * listens to the whole chat_users collection and sees only entries with a speciality. The listener
 * is removed in onDestroyView.
 */
package kt.ui.fragment.chat

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show

import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import kt.data.model.chat.ChatUser
import kt.framework.BaseFragment
import kt.framework.getuser

/**
 * The chat's home: a patient sees the doctors who use the chat, a doctor the users who wrote to
 * him. Opening it makes the user one of Firestore's chat_users.
 */
class ChatListFragment : BaseFragment() {

    private val adapter = GroupAdapter<ViewHolder>()
    private var registration: ListenerRegistration? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setFragTitle(getString(R.string.nav_chat))
        val me = getuser()
        val users = FirebaseFirestore.getInstance().collection("chat_users")
        val myId = ChatFragment.chatIdOf(me)
        // Written on every opening, so the name, avatar and time shown to others stay current.
        users.document(myId).set(ChatFragment.chatUserOf(me))

        val list = view.findViewById<RecyclerView>(R.id.chatContacts)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        // A doctor's source is his contacts subcollection; any other user's source is every chat
        // user.
        val source = if (me.isDoctor()) users.document(myId).collection("contacts") else users
        registration = source.addSnapshotListener { snapshot, _ ->
            if (snapshot == null || this.view == null) return@addSnapshotListener
            val contacts = snapshot.documents.mapNotNull { it.toObject(ChatUser::class.java) }
                .filter { it.id != myId && (me.isDoctor() || it.speciality.isNotEmpty()) }
            // Each row opens a ChatFragment with the tapped user as receiver.
            adapter.update(contacts.map { ChatUserItem(it) { user -> switchFragment(ChatFragment.newInstance(user)) } })
            val empty = requireView().findViewById<TextView>(R.id.chatEmpty)
            if (contacts.isEmpty()) empty.show() else empty.hide()
        }
    }

    override fun onDestroyView() {
        registration?.remove()
        super.onDestroyView()
    }

    private class ChatUserItem(val user: ChatUser, val open: (ChatUser) -> Unit) : Item() {
        override fun bind(viewHolder: ViewHolder, position: Int) {
            viewHolder.containerView.findViewById<TextView>(R.id.chatUserName).text = user.username
            viewHolder.containerView.findViewById<TextView>(R.id.chatUserSpeciality).text = user.speciality
            viewHolder.containerView.setOnClickListener { open(user) }
        }

        override fun getLayout(): Int = R.layout.chat_user_item
    }
}
