/*
 * Shows the signed-in doctor's profile and the list of hospitals tied to that doctor. onCreate
 * reads the user once from DataManager. actionsViews then calls initRecycler, which attaches a
 * DoctorHospitalAdapter over doctorHospitalList and asks ListDoctorHospitalPresenter for the
 * doctor's hospitals, and afterwards fills the header fields from the user. The presenter answers
 * through the ListDoctorHospitalView callbacks, and onSuccessDoctorHospitals refills the shared
 * list in place. Hospital proposals go straight to DataManager and report back with toasts.
 */
package co.torsaria.medical.views.doctor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import co.torsaria.medical.R;
import co.torsaria.medical.data.service.DataManager;
import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq;
import co.torsaria.medical.event.NetworkError;
import co.torsaria.medical.presenters.BasePresenter;
import co.torsaria.medical.presenters.doctor.ListDoctorHospitalPresenter;
import co.torsaria.medical.views.FragmentBase;

import java.util.ArrayList;
import java.util.List;

import kt.data.model.AgendaDoctor;
import kt.data.model.Doctor;
import kt.data.model.User;
import kt.ui.adapters.DoctorHospitalAdapter;
import kt.util.Utils;

public class DoctorProfilFragment extends FragmentBase implements ListDoctorHospitalView, DoctorHospitalAdapter.AdapterClickListener {

    private ImageView addHospital, circleImageView;
    private TextView changeImg, fullName, phoneNumber, email, numberOrdre, spe;
    private ListDoctorHospitalPresenter presenter;

    private RecyclerView recyclerView;
    /**
     * This fragment owns the list and hands it to the adapter by reference, so it must be refilled
     * in place rather than reassigned.
     */
    private final List<AgendaDoctor> doctorHospitalList = new ArrayList<>();
    private DoctorHospitalAdapter mAdapter;
    private User user;
    private AlertDialog dialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the only place the user is read; actionsViews, initRecycler and proposeHospital
        // all take it from this field rather than from DataManager.
        user = DataManager.getCurrentUser();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.profil_doctor_fragment, container, false);
    }


    @Override
    public void findViews(View view) {
        circleImageView = view.findViewById(R.id.img);
        addHospital = view.findViewById(R.id.addHospital);
        fullName = view.findViewById(R.id.fullName);
        phoneNumber = view.findViewById(R.id.phoneNumber);
        numberOrdre = view.findViewById(R.id.numeroOrdre);
        email = view.findViewById(R.id.email);
        spe = view.findViewById(R.id.spe);
        changeImg = view.findViewById(R.id.changeImg);
        recyclerView = view.findViewById(R.id.recyclerView);
    }

    @Override
    public void actionsViews() {
        // This call uses recyclerView and the user, so findViews and onCreate must have run before
        // this method.
        initRecycler();
        this.changeImg.setOnClickListener(changeImgListener());

        Utils.INSTANCE.glide(user.getAvatar(),
                this.circleImageView, R.drawable.medecin, true);
        this.circleImageView.setOnClickListener(changeImgListener());
        String name = "Dr " + user.getLastName() + " " + user.getFirstName();
        this.fullName.setText(name);
        this.phoneNumber.setText(user.getFullPhoneNumber());
        // Assumes the user has both a doctor record and a speciality; either being null would
        // throw here.
        this.numberOrdre.setText(user.getDoctor().getOrderNmuber());
        this.spe.setText(user.getSpeciality().getName());

        // Unlike the other fields, a missing email is replaced by a fixed French placeholder
        // instead of being passed to setText.
        String emailText = user.getEmail() == null ? "Pas d'email" : user.getEmail();
        this.email.setText(emailText);

    }

    private void initRecycler() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(layoutManager);
        // The adapter is attached before the request is sent, so onSuccessDoctorHospitals finds
        // mAdapter already set.
        mAdapter = new DoctorHospitalAdapter((AppCompatActivity) requireActivity(), doctorHospitalList, this);
        this.recyclerView.setAdapter(mAdapter);
        this.presenter = new ListDoctorHospitalPresenter(this);
        // Hospitals are requested by the doctor record's id, while proposeHospital stamps
        // proposals with the user's own id.
        this.presenter.reqDoctorHospitalsList(this.user.getDoctor().getId());
    }

    private View.OnClickListener changeImgListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }

        };
    }

    /**
     * Stamps the proposal with the user's id, then sends it. Success shows a centred toast and
     * closes the dialog. Failure leaves the dialog open but lets the user dismiss it by back or
     * outside tap, with the toast shown at the bottom.
     */
    private void proposeHospital(EventAgendaDoctorReq.NewHospital data) {
        data.setDoctorID(user.getId());
        DataManager.proposalHospital(data, new BasePresenter.ApiListener<EventAgendaDoctorReq.NewHospital, NetworkError>() {
            @Override
            public void onSuccess(EventAgendaDoctorReq.NewHospital value) {
                showToast("Votre hôpital a été proposé", Gravity.CENTER);
                dialog.dismiss();
            }

            @Override
            public void onError(NetworkError error) {
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                showToast("Votre proposition a échoué: Veuillez reéssayer", Gravity.BOTTOM);
            }
        });
    }


    @Override
    public void onErrorHospitalDoctors(NetworkError message) {

    }

    @Override
    public void onSuccessHospitalDoctors(List<Doctor> value) {

    }

    @Override
    public void onSuccessDoctorHospitals(List<AgendaDoctor> value) {
        // Clear plus addAll keeps the list instance the adapter reads, and notifyDataSetChanged
        // redraws every row since no finer change set is computed.
        doctorHospitalList.clear();
        doctorHospitalList.addAll(value);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorDoctorList(String message) {

    }

    @Override
    public void onItemClicked(AgendaDoctor agendaDoctor) {

    }

    @Override
    public boolean onItemLongClicked(int position) {
        return false;
    }
}
