package kt.data.repository

import androidx.lifecycle.LiveData

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kt.data.model.AgendaDoctor
import kt.data.model.Doctor
import kt.framework.diskIO
import kt.helpers.AgendaRequest
import kt.helpers.fromListDoctorToDoctorModel
import kt.util.apiService
import kt.util.dataBase

/**
 * Doctor calls: agendas, free hours, patients. Doctors are kept in the Doctor table.
 */
class DoctorRepository {

    interface DoctorDao {
        fun insertAll(doctors: List<Doctor>)

        fun findAll(): LiveData<List<Doctor>>
    }

    /**
     * The stored doctors; the server's list of available doctors is stored again each time this
     * is called, so the LiveData emits once more when it arrives.
     */
    fun findAll(): LiveData<List<Doctor>> {
        apiService.fetchAllDoctor().send { list, error ->
            if (error == null) {
                val doctors = fromListDoctorToDoctorModel(list!!)
                diskIO { dataBase.doctorDao().insertAll(doctors) }
            }
        }
        return dataBase.doctorDao().findAll()
    }

    /**
     * cb gets the patients whose phone matches search, or null and the error.
     */
    fun findPatientWithPhone(search: String, cb: (List<Map<String, Any>>?, Any?) -> Unit) {
        apiService.findPatientWithPhone(search).send { response, error ->
            cb(response?.body(), error)
        }
    }

    /**
     * cb gets the doctor's agenda in each of his hospitals, or null and the error. The flag is
     * not sent: the request has no such option.
     */
    fun fetchHospitalOfDotor(doctorId: String, flag: Boolean, cb: (List<AgendaDoctor>?, Any?) -> Unit) {
        apiService.fetchHospitalOfDoctor(doctorId).send(cb)
    }

    /**
     * As fetchHospitalOfDotor, with an empty list when the request fails.
     */
    fun findAllHospitalCustom(doctorId: String, flag: Boolean, cb: (List<AgendaDoctor>) -> Unit) {
        apiService.fetchHospitalOfDoctor(doctorId).send { list, _ -> cb(list ?: emptyList()) }
    }

    /**
     * cb gets the free hours ("HH:mm") of params' doctor, hospital and speciality on date; none
     * when the request fails.
     */
    fun fetchFreeTime(params: HashMap<String, String>, date: Date, cb: (List<String>) -> Unit) {
        apiService.fetchFreeTimes(
            params["doctor"]!!, params["hospital"]!!, params["speciality"]!!,
            SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date)
        ).send { response, _ ->
            @Suppress("UNCHECKED_CAST")
            cb(response?.body()?.get("availableTimes") as? List<String> ?: emptyList())
        }
    }

    /**
     * cb gets the saved agenda, or null.
     */
    fun createOrUpdateAgenga(req: AgendaRequest, cb: (AgendaDoctor?) -> Unit) {
        apiService.createOrUpdateDoctorAgenda(req).send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }

    /**
     * Sets a break on the agenda named by params["agenda"]. cb gets the answer and its HTTP
     * status, or null and -1 when no answer came.
     */
    fun unavailabilityPeriod(params: HashMap<String, String>, agenda: AgendaDoctor, cb: (Any?, Int) -> Unit) {
        apiService.setUnavailabilityPeriod(params).send { response, _ ->
            cb(response?.body(), response?.code() ?: -1)
        }
    }

    /**
     * cb gets the server's answer ("OK" once shared), or null and the error.
     */
    fun shareMedicalInfo(body: HashMap<String, String>, cb: (String?, Any?) -> Unit) {
        apiService.shareMedicalFolder(body).send { response, error ->
            cb(if (error == null) response!!.body() else null, error)
        }
    }
}
