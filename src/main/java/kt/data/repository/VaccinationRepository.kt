package kt.data.repository

import kt.data.model.VaccinePost
import kt.util.apiService

class VaccinationRepository {

    /**
     * cb gets the COVID vaccination posts, or null when none could be had.
     */
    fun fetchVaccinationPosts(cb: (List<VaccinePost>?) -> Unit) {
        apiService.fetchVaccinationPosts().send { response, error -> cb(if (error == null) response!!.body() else null) }
    }
}
