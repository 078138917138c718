package co.torsaria.medical.views.doctor;

import co.torsaria.medical.event.NetworkError;

import java.util.List;

import kt.data.model.AgendaDoctor;
import kt.data.model.Doctor;

/**
 * A screen that shows the hospitals of a doctor (or the doctors of a hospital) a
 * ListDoctorHospitalPresenter fetches.
 */
public interface ListDoctorHospitalView {
    void onSuccessDoctorHospitals(List<AgendaDoctor> value);

    void onErrorHospitalDoctors(NetworkError message);

    void onSuccessHospitalDoctors(List<Doctor> value);

    void onErrorDoctorList(String message);
}
