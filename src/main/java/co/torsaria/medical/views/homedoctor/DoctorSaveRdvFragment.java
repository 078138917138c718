/*
 * Lets the logged-in doctor book a consultation in one of his agendas. onViewCreated links the
 * date and hour fields to the host DoctorSaveRdvActivity's pickers. It also loads the doctor's
 * agendas in the background into agendas and the spinner, whose positions match that list one for
 * one. save() parses the two text fields back into a Calendar and builds an RdvConsultation that
 * ends the agenda's slot minutes after it starts. It sends this with RdvRepository and finishes
 * the activity once a non-null result comes back.
 */
package co.torsaria.medical.views.homedoctor;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.Payment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import kotlin.Unit;

import kt.data.model.AgendaDoctor;
import kt.data.model.RdvConsultation;
import kt.data.repository.DoctorRepository;
import kt.data.repository.RdvRepository;
import kt.framework.SessionKt;

/**
 * A doctor saves an appointment in one of his places of consultation, at the date and hour that
 * DoctorSaveRdvActivity's pickers write into editDate and editHour. Like every booking a doctor
 * makes, it is paid now in cash; once saved, the activity closes.
 */
public class DoctorSaveRdvFragment extends Fragment {

    /**
     * Implemented by the activity that hosts this screen.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /** The months as the activity's date picker writes them, e.g. "Lun,5 Mar 2025". */
    private static final List<String> MONTHS = Arrays.asList("Jan", "Fev", "Mar", "Avr", "Mai", "Jun", "Jui", "Aou", "Sep", "Oct", "Nov", "Dec");

    EditText editDate, editHour;
    private Spinner spinnerPlace;
    /**
     * Starts empty, so save() refuses to book until the load succeeds. It is then replaced by the
     * fetched list, in the same order as the spinner's entries.
     */
    private List<AgendaDoctor> agendas = new ArrayList<>();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_doctor_save_rdv, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DoctorSaveRdvActivity activity = (DoctorSaveRdvActivity) requireActivity();
        editDate = view.findViewById(R.id.editDate);
        editHour = view.findViewById(R.id.editHour);
        spinnerPlace = view.findViewById(R.id.spinnerPlace);
        editDate.setOnClickListener(v -> activity.showDates(editDate));
        editHour.setOnClickListener(v -> activity.showHour());
        view.findViewById(R.id.buttonSave).setOnClickListener(v -> save());

        // The callback is a Kotlin lambda, so it must return Unit.INSTANCE. If the view was
        // destroyed before the answer came, it stops early, because requireContext and the spinner
        // would no longer be usable.
        new DoctorRepository().fetchHospitalOfDotor(SessionKt.getuser().getDoctor().getId(), false, (list, error) -> {
            if (getView() == null) return Unit.INSTANCE;
            if (list == null) {
                Toast.makeText(requireContext(), R.string.load_error, Toast.LENGTH_LONG).show();
                return Unit.INSTANCE;
            }
            agendas = list;
            List<String> places = new ArrayList<>();
            // Entry i reads "hospital - speciality" and stands for agendas.get(i). save() relies
            // on that match when it reads the selected position.
            for (AgendaDoctor agenda : list) places.add(agenda.getHospital().getName() + " - " + agenda.getSpeciality().getName());
            spinnerPlace.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, places));
            return Unit.INSTANCE;
        });
    }

    private void save() {
        // Nothing is sent while no agenda has loaded or either picker field is still empty.
        if (agendas.isEmpty() || editDate.getText().length() == 0 || editHour.getText().length() == 0) {
            Toast.makeText(requireContext(), R.string.save_rdv_missing, Toast.LENGTH_LONG).show();
            return;
        }
        AgendaDoctor agenda = agendas.get(spinnerPlace.getSelectedItemPosition());
        // Splitting on a comma or a space turns "Lun,5 Mar 2025" into ["Lun","5","Mar","2025"].
        // That puts the day at [1], the month name at [2] and the year at [3].
        String[] date = editDate.getText().toString().split("[, ]");
        String[] hour = editHour.getText().toString().split(":");
        Calendar c = Calendar.getInstance();
        // With "14:30" split into ["14","30"], this sets 5 March 2025 at 14:30:00 in the device's
        // time zone.
        c.set(Integer.parseInt(date[3]), MONTHS.indexOf(date[2]), Integer.parseInt(date[1]), Integer.parseInt(hour[0]), Integer.parseInt(hour[1]), 0);

        RdvConsultation rdv = new RdvConsultation();
        // getTime returns a new Date each time. So date and start take this instant before the add
        // below moves c on to the end time.
        rdv.setDate(c.getTime());
        rdv.setStartTime(c.getTime());
        // The end time is start plus the agenda's slot in minutes. A 30-minute slot starting at
        // 14:30 ends at 15:00.
        c.add(Calendar.MINUTE, agenda.getSlot());
        rdv.setEndTime(c.getTime());
        rdv.setCost(agenda.getCost());
        rdv.setDoctor(SessionKt.getuser().getDoctor());
        rdv.setHospital(agenda.getHospital());
        rdv.setSpeciality(agenda.getSpeciality());
        rdv.setRdvActor("DOCTOR");
        Payment payment = new Payment();
        payment.setPaymentMode(Payment.MODE.PAY_NOW);
        payment.setPaymentType(Payment.TYPE.CASH);
        rdv.setPayment(payment);

        new RdvRepository().createRdv(rdv, result -> {
            // getActivity is null if the fragment was detached before the reply. A null result
            // shows the failure toast and keeps the screen open so the doctor can try again.
            if (getActivity() == null) return Unit.INSTANCE;
            Toast.makeText(getActivity(), result != null ? R.string.save_rdv_done : R.string.save_rdv_failed, Toast.LENGTH_LONG).show();
            if (result != null) getActivity().finish();
            return Unit.INSTANCE;
        });
    }
}
