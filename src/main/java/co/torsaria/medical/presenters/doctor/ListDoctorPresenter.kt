package co.torsaria.medical.presenters.doctor

import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.doctor.ListDoctorView

import kt.data.repository.send
import kt.helpers.fromListDoctorToDoctorModel
import kt.util.apiService

/**
 * Fetches the doctor directory for a ListDoctorView.
 */
class ListDoctorPresenter(private val view: ListDoctorView) : BasePresenter() {

    /**
     * The view gets the available doctors, or the error's message when the request fails.
     */
    fun callDoctorList() {
        apiService.fetchAllDoctor().send { list, error ->
            if (error == null) view.onGotDoctors(fromListDoctorToDoctorModel(list!!))
            else view.onErrorDoctorList(error.message ?: "")
        }
    }

    /**
     * The view gets the doctors who consult in the hospital, or the error's message.
     */
    fun callDoctorListHospital(hospitalId: String?) {
        apiService.getHospitalDetails(hospitalId ?: "").send { response, error ->
            val doctors = response?.body()?.get("doctors") as? List<Map<String, Any>>
            if (doctors != null) view.onGotDoctors(fromListDoctorToDoctorModel(doctors))
            else view.onErrorDoctorList(error?.message ?: "")
        }
    }
}
