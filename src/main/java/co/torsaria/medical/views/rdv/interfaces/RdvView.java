package co.torsaria.medical.views.rdv.interfaces;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kt.data.model.Doctor;

/**
 * An activity of the booking flow: it shows one screen of the flow at a time.
 */
public interface RdvView {
    void init(Bundle savedInstanceState);

    void initializeFragment(Bundle savedInstanceState);

    void changeFragment(Class fragmentClass);

    void changeFragment(Fragment fragment);

    void goBackListDoctorUI();

    void goBackListDoctorUI(Doctor doctor);
}
