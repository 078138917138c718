package co.torsaria.medical.views.rdv_doctor.interfaces;

import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq;
import co.torsaria.medical.event.NetworkError;

/**
 * A screen that saves a doctor's place of consultation with an AddAgendaPresenter.
 */
public interface AddAgendaView {
    void onAddSuccesEventAgendaDoctor(EventAgendaDoctorReq value);

    void onErrorEventAgendaDoctor(NetworkError error);
}
