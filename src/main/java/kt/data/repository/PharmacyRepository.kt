package kt.data.repository

import kt.data.model.Pharmacy
import kt.util.apiService

class PharmacyRepository {

    interface PharmacyDao

    /**
     * cb gets every pharmacy, or null when none could be had.
     */
    fun fetchAllPharmacy(cb: (List<Pharmacy>?) -> Unit) {
        apiService.fetchAllPharmacy().send { response, error -> cb(if (error == null) response!!.body() else null) }
    }
}
