package kt.data.repository

import androidx.lifecycle.LiveData

import com.google.gson.Gson

import kt.data.model.Hospital
import kt.data.network.model.DoctorHospitalSpeciality
import kt.framework.diskIO
import kt.util.apiService
import kt.util.dataBase

/**
 * Hospital calls. Hospitals, with their specialities, are kept in the Hospital table.
 */
class HospitalRepository {

    interface HospitalDao {
        fun insert(hospital: Hospital)

        fun findOne(id: String): LiveData<Hospital?>
    }

    /**
     * The stored hospital with this id (null if none); the server's copy is stored again each time
     * this is called, so the LiveData emits once more when it arrives.
     */
    fun findOne(id: String): LiveData<Hospital?> {
        apiService.getHospitalDetails(id).send { response, error ->
            if (error == null) {
                // The details come as a plain map; Gson reads them into a Hospital by its own names.
                val hospital = Gson().fromJson(Gson().toJson(response!!.body()), Hospital::class.java)
                diskIO { dataBase.hospitalDao().insert(hospital) }
            }
        }
        return dataBase.hospitalDao().findOne(id)
    }

    /**
     * cb gets the doctors, hospitals and specialities matching search, or null.
     */
    fun fetchHospitalDoctorSpeciality(search: String, assurances: String, cb: (DoctorHospitalSpeciality?) -> Unit) {
        apiService.fetchDoctorHospitalSpeciality(search, assurances).send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }

    /**
     * cb gets every hospital, or null when none could be had.
     */
    fun fetchAllHospital(cb: (List<Hospital>?) -> Unit) {
        apiService.fetchAllHospital().send { response, error -> cb(if (error == null) response!!.body() else null) }
    }
}
