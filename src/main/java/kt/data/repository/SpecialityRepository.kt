package kt.data.repository

import androidx.lifecycle.LiveData

import kt.data.model.Speciality
import kt.framework.diskIO
import kt.util.apiService
import kt.util.dataBase

/**
 * Specialities are kept in the Speciality table.
 */
class SpecialityRepository {

    interface SpecialityDao {
        fun insertAll(specialities: List<Speciality>)

        fun findAll(): LiveData<List<Speciality>>
    }

    /**
     * The stored specialities; the server's list is stored again each time this is called, so the
     * LiveData emits once more when it arrives.
     */
    fun findAll(): LiveData<List<Speciality>> {
        apiService.fetchAllSpeciality().send { response, error ->
            if (error == null) {
                val specialities = response!!.body()!!
                diskIO { dataBase.specialityDao().insertAll(specialities) }
            }
        }
        return dataBase.specialityDao().findAll()
    }

    /**
     * cb gets the speciality with this code (e.g. "MIDWIFE"), or null.
     */
    fun getSpecialityByCode(code: String, cb: (Speciality?) -> Unit) {
        apiService.getSpecialityByCode(code).send { response, error ->
            cb(if (error == null) response!!.body() else null)
        }
    }
}
