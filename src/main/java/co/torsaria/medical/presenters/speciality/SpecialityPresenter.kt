/*
 * Asks the backend for every speciality and hands the view either the response body or a
 * NetworkError.
 */
package co.torsaria.medical.presenters.speciality

import co.torsaria.medical.event.NetworkError
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.rdv.interfaces.SpecialityView

import kt.data.repository.send
import kt.util.apiService

/**
 * Fetches the specialities for a SpecialityView.
 */
class SpecialityPresenter(private val view: SpecialityView) : BasePresenter() {

    fun callSpecialityList() {
        // When error is null, the response and its body are both taken with !!, so a null in
        // either throws instead of reaching the view.
        apiService.fetchAllSpeciality().send { response, error ->
            if (error == null) view.onGotSpeciality(response!!.body()!!)
            else view.onErrorSpecialityList(NetworkError(error))
        }
    }
}
