/*
 * Shows a local notification for each new appointment notification document in Firestore, and
 * publishes whether the doctor is connected. initNotificationListiner watches at most two
 * documents under notification, then the doctor's id, then rdv. The top-level notifications list
 * remembers document IDs already shown, so repeated snapshots do not notify twice during the
 * process lifetime. isDoctorConnected builds a presence record from the stored user and writes it
 * to connected_doctors.
 */
package kt.helpers

import android.content.Context

import com.google.android.gms.tasks.RuntimeExecutionException
import com.google.firebase.firestore.FirebaseFirestoreException

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

import kt.data.model.User
import kt.util.firestoreInstance
import kt.util.preferencesHelper
import kt.util.showNotification

/**
 * Shared for the life of the process and never cleared here, so an ID shown once is not shown
 * again until the process restarts.
 */
var notifications: ArrayList<String> = ArrayList()

 /**
  * Requires user.doctor to be non-null, since the !! throws otherwise. A listener error e is
  * ignored, and a null snapshot does nothing.
  */
 fun initNotificationListiner(context: Context, user: User) {
    // One formatter is reused for each document: its pattern is switched to parse the stored hour
    // and then to format it for display, so the two applyPattern calls must stay in this order.
    val dateOfrdv = SimpleDateFormat()

    firestoreInstance().collection("notification").document(user.doctor!!.id).collection("rdv").limit(2)
        .addSnapshotListener { snapshot, e ->

            snapshot?.let {
                // Each snapshot carries the whole current query result, not just changes, which is
                // why already-seen IDs are skipped.
                for (document in snapshot.documents) {
                    if (!notifications.contains(document.id)) {

                        // The document must hold data with a string "id"; the !! and the cast
                        // throw otherwise.
                        val data = document.data!!
                        val map = HashMap<String, String>()
                        val messageContent =
                            StringBuilder().append("Bonjour Dr ").append(user.lastName)
                                .append(" , ").append("vous avez une nouvelle consultation à ")
                                .append(data["hospital"]).append(" le ")
                        dateOfrdv.applyPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")

                        // The quoted 'Z' is matched literally, so the hour is read in the device's
                        // default time zone. Only ParseException is caught, and it falls back to
                        // the current time instead of skipping the notification.
                        val date: Date = try {
                            dateOfrdv.parse(data["hour"] as String?)!!
                        } catch (e: ParseException) {
                            e.printStackTrace()

                            java.util.Date()
                        }


                        // Day and month names come from the default locale.
                        dateOfrdv.applyPattern("EEE d MMM yyyy à HH:mm")

                        map["content"] =
                            messageContent.append(dateOfrdv.format(date)).toString()
                        map["refKey"] = document.id
                        map["rdv"] = data["id"] as String

                        // The ID is recorded before display, so this document is not notified
                        // again.
                        notifications.add(document.id)
                        showNotification(map, context)
                    }

                }

            }
        }
}

/**
 * Envoie l'etat du medecin [isConnected] sur firestore.
 */
 fun isDoctorConnected(isConnected:Boolean){

    // Does nothing unless a stored user exists and is a doctor. Each preferencesHelper.user read
    // parses the JSON again.
    if (preferencesHelper.user != null) {
        val user = preferencesHelper.user
        if (user!!.isDoctor()){
            val date: String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
                .format(java.util.Date())
            val mUser = preferencesHelper.user
            val userInfo = HashMap<String, Any?>()

            // Calling toString on a null chain yields the text "null" rather than a null value.
            userInfo["idDoctor"] = mUser?.doctor?.id.toString()
            userInfo["speciality"] = mUser?.doctor?.speciality?.name.toString()
            userInfo["name"] =
                "Dr " + mUser?.lastName + " " + mUser?.firstName
            userInfo["isConnected"] = isConnected

            // Exactly one of lastConnected or lastDisconnected is set on each call, so an update
            // keeps the other field's earlier value.
            if (isConnected) {
                userInfo["lastConnected"] = date
            }

            if(!isConnected){
                userInfo["lastDisconnected"] = date
            }

            if(mUser?.doctor?.id != null){
                val doc = firestoreInstance().collection("connected_doctors")
                    .document(mUser?.doctor?.id!!)
                // Reads first to choose between update and set. update fails on a missing
                // document, and set creates it.
                doc.get().addOnCompleteListener {
                    try {

                        // it.result throws RuntimeExecutionException when the read failed. That
                        // exception and Firestore exceptions are printed, and any other exception
                        // is caught and dropped silently.
                        if (it.result!!.exists()) {
                            doc.update(userInfo)
                        }else{
                            doc.set(userInfo)
                        }

                    }catch (e:Exception){
                        when (e) {
                            is FirebaseFirestoreException -> {
                                e.printStackTrace()
                            }
                            is RuntimeExecutionException -> {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }
}
