package kt.util.medomUtils

import co.torsaria.medical.fromDateToISOString

import com.google.firebase.firestore.FirebaseFirestore

import java.util.Date

/**
 * What the MEDOM screens leave in Firestore for the other side: each request's state under
 * medom_requests/{rdvId} (the doctors who declined it in its collection "declined"), and the
 * messages to a user under medom_notifications/{phone, country code first}/messages.
 */
object MedomFirestoreUtils {

    private val requests
        get() = FirebaseFirestore.getInstance().collection("medom_requests")

    /**
     * The request, accepted before, is paid: its state becomes CLOSED.
     */
    fun closeRequestInFirebase(rdvId: String) {
        requests.document(rdvId).update(hashMapOf<String, Any>("status" to "CLOSED"))
    }

    fun sendMedomNotificationToFirebase(body: String, phoneCountryCode: String) {
        FirebaseFirestore.getInstance().collection("medom_notifications").document(phoneCountryCode)
            .collection("messages").add(hashMapOf<String, Any>("body" to body, "date" to Date().fromDateToISOString()))
    }

    /**
     * The doctor whose phone is [phone] accepted the request.
     */
    fun sendAcceptedRequestToFirebase(rdvId: String, phone: String) {
        requests.document(rdvId).set(hashMapOf<String, Any>("status" to "ACCEPTED", "doctor" to phone))
    }

    /**
     * The doctor whose phone is [phone] declined the request, which stays open to the others.
     */
    fun sendDeclinedRequestToFirebase(rdvId: String, phone: String) {
        requests.document(rdvId).collection("declined").document(phone)
            .set(hashMapOf<String, Any>("date" to Date().fromDateToISOString()))
    }
}
