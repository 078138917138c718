package kt.data.repository

import kt.data.model.Ambulance
import kt.util.apiService

class AmbulanceRepository {

    interface AmbulanceDao

    /**
     * cb gets the ambulances, or null when none could be had.
     */
    fun fetchAllAmbulance(cb: (List<Ambulance>?) -> Unit) {
        apiService.fetchAllAmbulance().send { response, error -> cb(if (error == null) response!!.body() else null) }
    }

    /**
     * cb gets the emergency numbers, or null when none could be had.
     */
    fun fetchEmergencyNumbers(cb: (List<String>?) -> Unit) {
        apiService.fetchEmergencyNumbers().send { response, error -> cb(if (error == null) response!!.body() else null) }
    }
}
