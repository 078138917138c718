package co.torsaria.medical.presenters.doctor

import co.torsaria.medical.event.NetworkError
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.doctor.ListDoctorHospitalView

import kt.data.repository.send
import kt.util.apiService

/**
 * Fetches a doctor's hospitals for a ListDoctorHospitalView.
 */
class ListDoctorHospitalPresenter(private val view: ListDoctorHospitalView) : BasePresenter() {

    /**
     * The view gets the doctor's agenda in each of his hospitals, or the error.
     */
    fun reqDoctorHospitalsList(doctorId: String) {
        apiService.fetchHospitalOfDoctor(doctorId).send { list, error ->
            if (error == null) view.onSuccessDoctorHospitals(list!!)
            else view.onErrorHospitalDoctors(NetworkError(error))
        }
    }
}
