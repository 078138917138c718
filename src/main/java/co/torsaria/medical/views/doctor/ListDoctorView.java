package co.torsaria.medical.views.doctor;

import java.util.List;

import kt.data.model.Doctor;

/**
 * A screen that shows the doctors a ListDoctorPresenter fetches.
 */
public interface ListDoctorView {
    void onGotDoctors(List<Doctor> doctorList);

    void onErrorDoctorList(String message);
}
