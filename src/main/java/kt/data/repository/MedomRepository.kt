package kt.data.repository

import co.torsaria.medical.data.models.Payment

import kt.data.model.medom.CustomMedomRDV
import kt.data.model.medom.MedomRDV
import kt.util.apiService

/**
 * Calls on MEDOM (home consultation) requests.
 */
class MedomRepository {

    /**
     * Sends a new request. cb gets it as the server keeps it, or null.
     */
    fun createMedomRequest(rdv: CustomMedomRDV, cb: (MedomRDV?) -> Unit) {
        apiService.createMedomRequest(rdv).send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }

    /**
     * cb gets the error (null on success) and the patient's requests, none on failure.
     */
    fun getPatientRequests(patientId: String, cb: (Any?, List<MedomRDV>) -> Unit) {
        apiService.fetchPatientMedomRequests(patientId).send { response, error ->
            cb(error, response?.body() ?: emptyList())
        }
    }

    /**
     * cb gets the error (null on success) and the pending requests open to the doctor, none on
     * failure.
     */
    fun getDoctorPendingRequest(doctorId: String, cb: (Any?, List<MedomRDV>) -> Unit) {
        apiService.fetchAllMedomRequests(doctorId).send { response, error ->
            cb(error, response?.body() ?: emptyList())
        }
    }

    /**
     * Records how the request is paid. cb gets true and the updated request, or false and null.
     */
    fun setPayment(rdvId: String, payment: Payment, cb: (Boolean, MedomRDV?) -> Unit) {
        apiService.payLater(medom_payment(rdvId, payment)).send { response, error ->
            val rdv = if (error == null) response!!.body() else null
            cb(rdv != null, rdv)
        }
    }

    fun cancelMedomRequest(rdvId: String, callBack: (Boolean) -> Unit) {
        apiService.cancelRequest(rdvId).send { _, error -> callBack(error == null) }
    }

    /**
     * cb gets the accepted request, or null.
     */
    fun acceptMedomRequest(params: HashMap<String, String>, rdvId: String, cb: (MedomRDV?) -> Unit) {
        apiService.acceptRequest(rdvId, params).send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }

    fun declineMedomRequest(params: HashMap<String, String>, rdvId: String, cb: (Boolean) -> Unit) {
        apiService.declineRequest(rdvId, params).send { _, error -> cb(error == null) }
    }

    /**
     * cb gets the error (null on success) and the doctor's accepted and closed requests, none on
     * failure.
     */
    fun getDoctorAcceptedRequest(doctorId: String, cb: (Any?, List<MedomRDV>) -> Unit) {
        apiService.fetchDoctorMedomRdv(doctorId).send { response, error ->
            cb(error, response?.body() ?: emptyList())
        }
    }

    /**
     * Sends the patient's rating of a visit; cb gets whether the server kept it.
     */
    fun addNote(rdvId: String, data: Map<String, Any>, cb: (Boolean) -> Unit) {
        apiService.createAvis(rdvId, data).send { _, error -> cb(error == null) }
    }
}
