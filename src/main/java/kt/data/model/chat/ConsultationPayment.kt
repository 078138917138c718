/*
 * Holds one consultation payment: closed flag, Firebase start timestamp, time, amount, patient,
 * doctor and transaction ID.
 */
package kt.data.model.chat

import com.google.firebase.Timestamp

data class ConsultationPayment(val id : String, val closed : Boolean, val startAt : Timestamp, val time : Long, val amount : Int, val patient : String, val doctor : String, val transactionID : String)
