package co.torsaria.medical.presenters.rdv_doctor

import co.torsaria.medical.data.service.DataManager
import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq
import co.torsaria.medical.event.NetworkError
import co.torsaria.medical.presenters.BasePresenter
import co.torsaria.medical.views.rdv_doctor.interfaces.AddAgendaView

/**
 * Saves a doctor's place of consultation for an AddAgendaView.
 */
class AddAgendaPresenter(private val view: AddAgendaView) : BasePresenter() {

    /**
     * The view gets the request once the backend holds it, or the error.
     */
    fun saveEventAgenda(request: EventAgendaDoctorReq) {
        DataManager.saveEventAgenda(request, object : ApiListener<EventAgendaDoctorReq, NetworkError> {
            override fun onSuccess(value: EventAgendaDoctorReq) = view.onAddSuccesEventAgendaDoctor(value)

            override fun onError(error: NetworkError) = view.onErrorEventAgendaDoctor(error)
        })
    }
}
