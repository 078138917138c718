package kt.data.repository

import androidx.lifecycle.LiveData

import java.util.ArrayList

import kt.data.model.RdvConsultation
import kt.framework.diskIO
import kt.helpers.fromRdvConsultationToMap
import kt.util.apiService
import kt.util.dataBase

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Appointment calls; past appointments are kept in the RdvConsultation table.
 */
class RdvRepository {

    interface RdvDao {
        fun insertAll(rdvs: List<RdvConsultation>)

        fun findAll(): LiveData<List<RdvConsultation>>
    }

    interface MedicalFolderDao

    interface IcaDao

    /**
     * cb gets the appointment the server created, or null.
     */
    fun createRdv(rdv: RdvConsultation, cb: (RdvConsultation?) -> Unit) {
        apiService.createRdv(fromRdvConsultationToMap(rdv)).send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }

    /**
     * Moves the appointment named by params["rdv"] to the date and times in params.
     */
    fun reportRdv(params: HashMap<String, String>, rdv: RdvConsultation, cb: (Boolean) -> Unit) {
        apiService.reportRdv(params).send { _, error -> cb(error == null) }
    }

    /**
     * cb gets the user's upcoming appointments, or null when the server could not give them.
     */
    fun fetchNextRdv(cb: (List<RdvConsultation>?) -> Unit) {
        apiService.fetchNextRdv().send { response, error -> cb(if (error == null) response!!.body() else null) }
    }

    fun cancelRdv(id: String, params: HashMap<String, String>, cb: (Boolean) -> Unit) {
        apiService.cancelRdv(id, params).send { _, error -> cb(error == null) }
    }

    fun rdvFeedback(data: HashMap<String, Any>, cb: (Boolean) -> Unit) {
        apiService.rdvFeedback(data).send { _, error -> cb(error == null) }
    }

    fun createICARdvRequest(parts: Map<String, RequestBody>, files: ArrayList<MultipartBody.Part?>, cb: (Boolean) -> Unit) {
        apiService.createICARequest(parts, files).send { _, error -> cb(error == null) }
    }

    /**
     * The stored past appointments; the server's list is stored again each time this is called, so
     * the LiveData emits once more when it arrives.
     */
    fun findAllPrev(): LiveData<List<RdvConsultation>> {
        apiService.fetchPrevRdv().send { response, error ->
            if (error == null) {
                val rdvs = response!!.body()!!
                diskIO { dataBase.rdvDao().insertAll(rdvs) }
            }
        }
        return dataBase.rdvDao().findAll()
    }
}
