/*
 * Completes the adding of a doctor's agenda event. start stores the EventAgendaDoctorReq in a
 * static field and opens this screen, which shows the doctor and hospital names and offers either
 * to skip or to enter a secretary's phone, name and first name. Both buttons set the secretary on
 * the shared request, null when skipped, and send it through AddAgendaPresenter behind a loading
 * dialog. On success the screen opens MainActivity and finishes; on error it shows a retry toast
 * and keeps the form. The static request must be set before the activity is created, or onCreate
 * finishes at once.
 */
package co.torsaria.medical.views.rdv_doctor;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import co.torsaria.medical.R;
import co.torsaria.medical.data.service.remote.models.EventAgendaDoctorReq;
import co.torsaria.medical.event.NetworkError;
import co.torsaria.medical.presenters.rdv_doctor.AddAgendaPresenter;
import co.torsaria.medical.views.BaseActivity;
import co.torsaria.medical.views.rdv_doctor.interfaces.AddAgendaView;

import kt.ui.MainActivity;
import kt.util.CommonKt;

public class AddSecretaryActivity extends BaseActivity<AddAgendaPresenter> implements AddAgendaView {

    TextView doctorName, hospitalName;
    EditText name, firstName, phoneNumber;
    Button later, done;

    /**
     * The request is held in a static field rather than in Intent extras; onCreate closes the
     * screen whenever it is null.
     */
    private static EventAgendaDoctorReq eventAgenda;


    public static void start(Context context, EventAgendaDoctorReq value, boolean finish) {
        Intent intent = new Intent(context, AddSecretaryActivity.class);
        // The launch is requested first and the request stored right after it; the new screen
        // reads the request only in onCreate.
        context.startActivity(intent);
        eventAgenda = value;
        // The caller is finished only when finish is true and the context is an AppCompatActivity;
        // any other context stays open.
        if (context instanceof AppCompatActivity && finish) ((AppCompatActivity) context).finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (eventAgenda == null) {
            finish();
            return;
        }
        setContentView(R.layout.add_secretary);
        findViews();
        actionsViews();

    }

    @Override
    public void findViews() {
        doctorName = findViewById(R.id.nameDoctor);
        hospitalName = findViewById(R.id.hospitalName);
        name = findViewById(R.id.name);
        firstName = findViewById(R.id.firstName);
        phoneNumber = findViewById(R.id.phoneNumber);
        later = findViewById(R.id.later);
        done = findViewById(R.id.done);
    }

    @Override
    public void actionsViews() {
        iniToolbar();
        //icones edt
        int color = getResources().getColor(R.color.black);
        // Index 0 of getCompoundDrawables is the left drawable, so the layout must give each of
        // these three fields a left drawable for the tint to apply.
        phoneNumber.getCompoundDrawables()[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        name.getCompoundDrawables()[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        firstName.getCompoundDrawables()[0].setColorFilter(color, PorterDuff.Mode.SRC_IN);
        // The doctor name comes from the stored user in preferences, and the hospital name from
        // the shared request.
        doctorName.setText(CommonKt.preferencesHelper.getUser().getDoctorName());
        hospitalName.setText(eventAgenda.getHospitalName());
        // Later sends the request with the secretary set to null, which also clears any secretary
        // already on it.
        later.setOnClickListener(view
                -> addAgendaReq(null)
        );

        done.setOnClickListener(view
                -> {
            // The request is sent only when all three fields are filled; otherwise validateEdt has
            // already marked the first empty one.
            if (validateEdt()) {
                EventAgendaDoctorReq.Secretary secretary = new EventAgendaDoctorReq.Secretary(phoneNumber.getText().toString(),
                        name.getText().toString(),
                        firstName.getText().toString());
                addAgendaReq(secretary);
            }

        }
        );
    }

    private void iniToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    /**
     * The fields are checked in the order phone, name, first name, and the check stops at the
     * first empty one, so only one error shows at a time. Whitespace-only text counts as filled,
     * because isEmpty does not trim.
     */
    private boolean validateEdt() {

        if (phoneNumber.getText().toString().isEmpty()) {
            phoneNumber.setError("Veuillez remplir ce champ");
            return false;
        }
        if (name.getText().toString().isEmpty()) {
            name.setError("Veuillez remplir ce champ");
            return false;
        }
        if (firstName.getText().toString().isEmpty()) {
            firstName.setError("Veuillez remplir ce champ");
            return false;
        }
        return true;
    }


    /**
     * Sets, or clears with null, the secretary on the shared static request, then saves the request.
     */
    private void addAgendaReq(EventAgendaDoctorReq.Secretary secretary) {
        eventAgenda.setSecretary(secretary);
        showLoading("Veuillez patienter...");
        // A new presenter is created for each save, and its result comes back through
        // onAddSuccesEventAgendaDoctor or onErrorEventAgendaDoctor.
        new AddAgendaPresenter(this).saveEventAgenda(eventAgenda);
    }


    /**
     * MainActivity is started before this screen finishes, and the confirmation toast is shown in
     * between.
     */
    private void nextStep() {
        startActivity(new Intent(this, MainActivity.class));
        showToast("Votre lieu de consultation a été bien ajouté", Gravity.BOTTOM);

        finish();
    }


    @Override
    public void onAddSuccesEventAgendaDoctor(EventAgendaDoctorReq value) {
        hideLoading();
        nextStep();

    }

    @Override
    public void onErrorEventAgendaDoctor(NetworkError error) {
        hideLoading();
        showToast("Veuillez reéssayer svp", Gravity.CENTER);
    }

    /**
     * Back closes the screen without sending the request.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
