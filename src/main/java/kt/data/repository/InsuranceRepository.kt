package kt.data.repository

import kt.data.model.Insurance
import kt.util.apiService

class InsuranceRepository {

    interface InsuranceDao

    /**
     * cb gets the insurances and the HTTP status, or null and 0 when no answer came.
     */
    fun getAllInsurance(cb: (List<Insurance>?, Int) -> Unit) {
        apiService.listInsurace().send { response, _ -> cb(response?.body(), response?.code() ?: 0) }
    }

    /**
     * cb gets the patient's insurances, each with its period, or null when none could be had.
     */
    fun listPatientInsurance(patientId: String, cb: (List<Insurance>?) -> Unit) {
        apiService.listPatientInsurance(patientId).send { response, error -> cb(if (error == null) response!!.body() else null) }
    }

    /**
     * Replaces the patient's insurances with these, each with its period; cb tells whether it was saved.
     */
    fun savePatientInsurances(insurances: List<Insurance>, cb: (Boolean) -> Unit) {
        val list = insurances.map { mapOf("assurance" to it.id, "startedAt" to it.startDate, "expiredAt" to it.endDate) }
        apiService.addPatientInsurance(mapOf("assurances" to list)).send { _, error -> cb(error == null) }
    }
}
