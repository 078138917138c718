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
}
