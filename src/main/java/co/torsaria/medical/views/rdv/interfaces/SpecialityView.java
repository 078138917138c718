package co.torsaria.medical.views.rdv.interfaces;

import co.torsaria.medical.event.NetworkError;

import java.util.List;

import kt.data.model.Speciality;

/**
 * A screen that shows the specialities a SpecialityPresenter fetches.
 */
public interface SpecialityView {
    void onGotSpeciality(List<Speciality> specialityList);

    void onErrorSpecialityList(NetworkError error);
}
