/*
 * Runs one two-person conversation stored in Firestore. A snapshot listener on the messages
 * collection rebuilds the whole list on each change. Every outgoing message goes through send,
 * which also writes each user into the other's chat_users contacts. A consultation goes in steps:
 * onDataReceived turns the doctor's slots into a PAYMENT_REQUEST message holding an
 * ExternalConsultation as JSON. The patient's pick arrives through onSlotReceived and is kept in
 * RdvViewModel. askPayment then charges by Kkiapay or wallet, and paid closes the offer, records a
 * consultation_payments document and posts a launcher that launchConsultation later marks as used.
 */
package kt.ui.fragment.chat

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import co.torsaria.kkiapay.STATUS
import co.torsaria.kkiapay.uikit.Kkiapay
import co.torsaria.medical.R
import co.torsaria.medical.hide
import co.torsaria.medical.show
import co.torsaria.paymentwallet.PaymentModuleHelper

import com.google.firebase.Timestamp
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.gson.Gson
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.kotlinandroidextensions.ViewHolder

import java.text.SimpleDateFormat

import kt.data.model.User
import kt.data.model.chat.ChatUser
import kt.data.model.chat.Consultation
import kt.data.model.chat.ConsultationFailedMessageItem
import kt.data.model.chat.ConsultationLauncherMessage
import kt.data.model.chat.ConsultationLauncherMessageItem
import kt.data.model.chat.ConsultationPayment
import kt.data.model.chat.DocumentMessage
import kt.data.model.chat.ExternalConsultation
import kt.data.model.chat.Message
import kt.data.model.chat.ReceivedPaymentMessageItem
import kt.data.model.chat.SentPaymentMessageItem
import kt.data.model.chat.TextMessage
import kt.framework.BaseFragment
import kt.framework.getuser
import kt.service.MyGroupAdapter
import kt.util.chatUtils.ChatUtils
import kt.viewModel.RdvViewModel

/**
 * The tele-consultation chat of the user with one other user (the receiver), kept in Firestore
 * under chats/{conversation}/messages. A doctor offers paid consultation slots; the patient picks
 * one and pays it (mobile money or wallet), then launches the consultation.
 */
class ChatFragment : BaseFragment(), CallbackListener, SlotBackListener, ConsultationLauncherListener {

    /**
     * Values of a message's type field. toMessage and itemOf choose a class and a row from them.
     */
    companion object {
        const val TEXT = "TEXT"
        const val PAYMENT_REQUEST = "PAYMENT_REQUEST"
        const val CONSULTATION_FAILED = "CONSULTATION_FAILED"
        const val START_CONSULTATION = "START_CONSULTATION"
        const val DOCUMENT = "DOCUMENT"

        /**
         * The receiver travels as four strings. onViewCreated rebuilds it with a null time and an
         * empty list.
         */
        fun newInstance(receiver: ChatUser): ChatFragment = ChatFragment().apply {
            arguments = Bundle().apply {
                putString("receiverID", receiver.id)
                putString("receiverIMG", receiver.image)
                putString("receiverNAME", receiver.username)
                putString("receiverSPEC", receiver.speciality)
            }
        }

        /** The conversation of two users: their ids, in order, joined by "_". */
        fun conversationId(a: String, b: String): String = listOf(a, b).sorted().joinToString("_")

        /** The user's id in the chat: country code and phone number, e.g. "22997000001". */
        fun chatIdOf(user: User): String = user.fullPhoneNumber.removePrefix("+")

        /** The user as the other side of a chat sees them. */
        fun chatUserOf(user: User): ChatUser =
            ChatUser(chatIdOf(user), user.avatar ?: "", Timestamp.now(), user.fullName ?: "", user.speciality?.name ?: "", arrayListOf())
    }

    /**
     * me and myId are fixed when the fragment object is constructed, from the user getuser returns
     * at that moment.
     */
    private val me: User = getuser()
    private val myId = chatIdOf(me)
    private lateinit var receiver: ChatUser
    private lateinit var rdvViewModel: RdvViewModel
    /**
     * Receives the complete, freshly built item list on every snapshot through update.
     */
    private val adapter = MyGroupAdapter()
    /**
     * Kept so that onDestroyView can remove the listener and snapshots stop updating a dead view.
     */
    private var registration: ListenerRegistration? = null

    /**
     * Rebuilt on each access, so it needs receiver to be initialised. The document id does not
     * depend on who opens the chat: conversationId("b", "a") and conversationId("a", "b") both
     * give "a_b".
     */
    private val messages: CollectionReference
        get() = FirebaseFirestore.getInstance().collection("chats")
            .document(conversationId(myId, receiver.id)).collection("messages")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_chat, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws unless the fragment received arguments, as newInstance gives it.
        val args = requireArguments()
        receiver = ChatUser(
            args.getString("receiverID") ?: "", args.getString("receiverIMG") ?: "", null,
            args.getString("receiverNAME") ?: "", args.getString("receiverSPEC") ?: "", arrayListOf()
        )
        // This ViewModel carries the chosen slot and the offer from onSlotReceived to askPayment.
        rdvViewModel = getViewModel()
        setFragTitle(receiver.username)

        val list = view.findViewById<RecyclerView>(R.id.chatMessages)
        // stackFromEnd keeps a short conversation at the bottom, next to the input field.
        list.layoutManager = LinearLayoutManager(requireContext()).apply { stackFromEnd = true }
        list.adapter = adapter

        val offer = view.findViewById<Button>(R.id.chatOffer)
        // Only a doctor sees the button for offering consultation slots.
        if (me.isDoctor()) offer.show() else offer.hide()
        offer.setOnClickListener {
            // The dialog receives this fragment, whose onDataReceived turns the defined slots into
            // an offer.
            DetailsConsultationDefineFragment(this).show(childFragmentManager, "define_consultation")
        }
        view.findViewById<Button>(R.id.chatSend).setOnClickListener {
            val field = view.findViewById<EditText>(R.id.chatText)
            // The text is trimmed, so whitespace alone sends nothing and leaves the field as it
            // is.
            val text = field.text.toString().trim()
            if (text.isNotEmpty()) {
                send(TextMessage(text = text, senderName = me.fullName ?: "", senderId = myId, receiverId = receiver.id))
                field.setText("")
            }
        }
        view.findViewById<Button>(R.id.chatPay).setOnClickListener { askPayment() }

        // Snapshot errors are ignored. The check on this.view drops snapshots that arrive after
        // the view is gone.
        registration = messages.addSnapshotListener { snapshot, _ ->
            if (snapshot != null && this.view != null) showMessages(snapshot.documents)
        }
    }

    override fun onDestroyView() {
        registration?.remove()
        super.onDestroyView()
    }

    private fun showMessages(documents: List<DocumentSnapshot>) {
        // The listener has no ordering, so messages are parsed, filtered and then sorted by their
        // time here before rows are built.
        val items = documents.mapNotNull { toMessage(it) }
            .filter { visible(it) }
            .sortedBy { it.time.toDate() }
            .map { itemOf(it) }
        adapter.update(items)
        // Jumps to the newest message after each update.
        if (items.isNotEmpty()) requireView().findViewById<RecyclerView>(R.id.chatMessages).scrollToPosition(items.size - 1)
    }

    /**
     * Only the type field selects the class. PAYMENT_REQUEST, CONSULTATION_FAILED, TEXT and a
     * missing type are all read as TextMessage, and itemOf tells them apart.
     */
    private fun toMessage(doc: DocumentSnapshot): Message? = when (doc.data?.get("type")) {
        START_CONSULTATION -> doc.toObject(ConsultationLauncherMessage::class.java)
        DOCUMENT -> doc.toObject(DocumentMessage::class.java)
        else -> doc.toObject(TextMessage::class.java)
    }

    /**
     * A message is hidden when hide is set, when displayFor is non-empty and does not contain
     * myId, or when it is a launcher already used. For example, displayFor [myId] shows a message
     * to its sender only.
     */
    private fun visible(message: Message): Boolean =
        !message.hide && (message.displayFor.isEmpty() || myId in message.displayFor) &&
                !(message is ConsultationLauncherMessage && message.is_used)

    /**
     * The first matching branch wins. A payment request sent by this user gets the sent row; one
     * from the other side gets the received row.
     */
    private fun itemOf(message: Message): com.xwray.groupie.Item<*> = when {
        message is ConsultationLauncherMessage -> ConsultationLauncherMessageItem(message, this)
        message is TextMessage && message.type == PAYMENT_REQUEST ->
            if (message.senderId == myId) SentPaymentMessageItem(message, requireContext(), this)
            else ReceivedPaymentMessageItem(message, requireContext(), this)
        message.type == CONSULTATION_FAILED -> ConsultationFailedMessageItem()
        else -> TextMessageItem(message, message.senderId == myId)
    }

    /** Adds the message to the conversation, and each side to the other's contacts. */
    private fun send(message: Message, doc: DocumentReference = messages.document()) {
        // The document id is written into the message before storing it. Later updates, such as in
        // onConsultationRejected, address the message by this id.
        message.id = doc.id
        doc.set(message)
        val users = FirebaseFirestore.getInstance().collection("chat_users")
        // Both contact entries are overwritten on each send. The receiver entry written is the one
        // rebuilt from arguments, whose time is null.
        users.document(myId).collection("contacts").document(receiver.id).set(receiver)
        users.document(receiver.id).collection("contacts").document(myId).set(chatUserOf(me))
    }

    /** The doctor's slots: sent to the patient as an offer whose id is its message's. */
    override fun onDataReceived(consultations: ArrayList<Consultation>) {
        // An empty slot list sends nothing and leaves the ViewModel unchanged.
        if (consultations.isEmpty()) return
        rdvViewModel.consultations = consultations
        // The document is reserved first so that the offer's id equals its message's id. paid
        // later updates messages.document(offer.id).
        val doc = messages.document()
        val offer = ExternalConsultation(doc.id, consultations, false, null)
        // The whole offer travels as JSON in the message text, typed PAYMENT_REQUEST.
        send(TextMessage(text = Gson().toJson(offer), senderName = me.fullName ?: "", senderId = myId,
            receiverId = receiver.id, type = PAYMENT_REQUEST), doc)
    }

    /**
     * Stores the pick for askPayment and shows the pay bar with its amount and duration.
     */
    override fun onSlotReceived(consultation: Consultation, externalConsultation: ExternalConsultation) {
        rdvViewModel.selectedConsultation = consultation
        rdvViewModel.currentRequest = externalConsultation
        requireView().findViewById<TextView>(R.id.chatAmount).text = getString(
            R.string.chat_amount, consultation.amount, ChatUtils().fromMillisecondsToMinutes(consultation.duration)
        )
        onHideAmount(false)
    }

    override fun onYesOrNoClicked() {
        // Clearing the slot makes askPayment return without effect until another slot is picked.
        rdvViewModel.selectedConsultation = null
        onHideAmount(true)
    }

    override fun onHideAmount(hide: Boolean) {
        val bar = requireView().findViewById<LinearLayout>(R.id.chatPayBar)
        if (hide) bar.hide() else bar.show()
    }

    override fun onConsultationRejected(externalConsultation: ExternalConsultation, message: TextMessage) {
        // The offer is marked closed and serialised again over the text of the message that
        // carried it. message.id must be that document's id.
        externalConsultation.closed = true
        messages.document(message.id).update(mapOf<String, Any>("text" to Gson().toJson(externalConsultation)))
    }

    private fun askPayment() {
        // Returns without effect unless both a slot and its offer have been chosen.
        val consultation = rdvViewModel.selectedConsultation ?: return
        val offer = rdvViewModel.currentRequest ?: return
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.chat_pay_with)
            .setItems(arrayOf(getString(R.string.pay_by_mobile_money), getString(R.string.pay_from_wallet))) { d, which ->
                d.dismiss()
                // Item 0 is mobile money; any other index is the wallet.
                if (which == 0) payByMobileMoney(consultation, offer) else payFromWallet(consultation, offer)
            }
            .show()
    }

    private fun payByMobileMoney(consultation: Consultation, offer: ExternalConsultation) {
        // The number goes into the payment's JSON data without its plus sign.
        val phone = me.fullPhoneNumber.replace("+", "")
        // The listener is set before the request. Only SUCCESS with a transaction id counts as
        // paid; every other outcome goes to failed.
        Kkiapay.get().setListener { status, transactionId ->
            if (status == STATUS.SUCCESS && transactionId != null) paid(consultation, offer, transactionId) else failed()
        }
        Kkiapay.get().requestPayment(
            requireActivity() as AppCompatActivity, consultation.amount, "CONSULTATION", me.fullName, null, null, null, null,
            "", null, "{\"phone\": \"$phone\", \"reason\": \"CONSULTATION\"}"
        )
    }

    private fun payFromWallet(consultation: Consultation, offer: ExternalConsultation) {
        // The debit's answer must carry an id, which becomes the transaction id. A missing answer
        // or id goes to failed.
        PaymentModuleHelper().setDefaultPhoneNumber(me.fullPhoneNumber.replace("+", ""))
            .debitWallet(consultation.amount) { answer, _ ->
                val transactionId = answer?.get("id")
                if (transactionId != null) paid(consultation, offer, transactionId) else failed()
            }
    }

    private fun failed() {
        // When the view is gone, nothing is posted.
        if (view == null) return
        // displayFor [myId] makes the failure notice visible only to the payer.
        send(TextMessage(senderName = me.fullName ?: "", senderId = myId, receiverId = receiver.id,
            type = CONSULTATION_FAILED, displayFor = arrayListOf(myId)))
    }

    /** Closes the offer on the chosen slot, records the payment and gives the patient the launcher. */
    private fun paid(consultation: Consultation, offer: ExternalConsultation, transactionId: String) {
        // The offer records the chosen slot and is closed before its message text is rewritten.
        offer.closed = true
        offer.choice = consultation
        messages.document(offer.id!!).update(mapOf<String, Any>("text" to Gson().toJson(offer)))
        // The payment document is keyed by the transaction id, so a repeated success with the same
        // id overwrites it rather than adding another.
        FirebaseFirestore.getInstance().collection("consultation_payments").document(transactionId).set(
            ConsultationPayment(transactionId, false, Timestamp.now(), consultation.duration, consultation.amount,
                myId, receiver.id, transactionId)
        )
        // The launcher is unused (false) and listed for the payer only. Its first argument is the
        // offer's id.
        send(ConsultationLauncherMessage(offer.id!!, transactionId, consultation, offer, false, "", Timestamp.now(),
            myId, receiver.id, START_CONSULTATION, "", false, me.fullName ?: "", false, arrayListOf(myId)))
        // The Firestore writes above happen even when the view is gone. Only hiding the pay bar
        // needs the view.
        if (view != null) onHideAmount(true)
    }

    override fun launchConsultation(id: String, messageID: String, data: Consultation, consultation: ExternalConsultation, transactionID: String) {
        // Setting is_used makes visible() drop the launcher on the next snapshot.
        messages.document(id).update(mapOf<String, Any>("is_used" to true))
        // Stamps the start time on the payment recorded in paid.
        FirebaseFirestore.getInstance().collection("consultation_payments").document(transactionID)
            .update(mapOf<String, Any>("startAt" to Timestamp.now()))
        // Posts a visible text announcing the start and the consultation's length.
        send(TextMessage(text = getString(R.string.chat_consultation_started, ChatUtils().fromMillisecondsToMinutes(data.duration)),
            senderName = me.fullName ?: "", senderId = myId, receiverId = receiver.id))
    }

    /** A text of the conversation, on the right when the user wrote it. */
    private class TextMessageItem(val message: Message, val mine: Boolean) : Item() {
        override fun bind(viewHolder: ViewHolder, position: Int) {
            // The root of message_item must be a LinearLayout, since it is cast here to set its
            // gravity.
            val row = viewHolder.containerView as LinearLayout
            row.gravity = if (mine) Gravity.END else Gravity.START
            row.findViewById<TextView>(R.id.messageText).text = message.text
            // Shows the date and time in the device locale's SHORT styles.
            row.findViewById<TextView>(R.id.messageTime).text =
                SimpleDateFormat.getDateTimeInstance(SimpleDateFormat.SHORT, SimpleDateFormat.SHORT).format(message.time.toDate())
        }

        override fun getLayout(): Int = R.layout.message_item
    }
}
