package kt.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import co.torsaria.medical.R

import com.google.firebase.firestore.FirebaseFirestore

import kt.ui.MainActivity

/**
 * The address of a file the server holds, as Glide loads it.
 */
fun Uri.toUrl(): String? = toString()

fun firestoreInstance(): FirebaseFirestore = FirebaseFirestore.getInstance()

/**
 * Tells the doctor of a new appointment: map["content"] is the text, map["refKey"] the
 * notification's key and map["rdv"] the appointment, which a tap opens in the doctor's calendar.
 */
fun showNotification(map: HashMap<String, String>, ctx: Context) {
    val open = Intent(ctx, MainActivity::class.java)
    open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    open.putExtra("isRdvNotification", true)
    open.putExtra("idRdv", map["rdv"])
    notifyAppointment(ctx, map["refKey"].hashCode(), open, ctx.getString(R.string.new_rdv_title), map["content"])
}
