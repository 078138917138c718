/*
 * Runs the booking flow that starts from a list of doctors, inside the R.id.framerdv container. On
 * a fresh start, ListDoctor is placed first. Intent extras then pick one of three paths:
 * rescheduling an appointment straight into ChooseDateHourFragment, transferring one by keeping
 * its consultation for chooseDate, or opening a given doctor's detail screen. Every swap goes
 * through changeFragment and updates mFragment, which onBackPressed reads. When the activity is
 * recreated, mRestoredState stops the intent-driven navigation from running again, because the
 * fragment manager has already put the screens back.
 */
package co.torsaria.medical.views.rdv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes;
import co.torsaria.medical.data.models.Payment;
import co.torsaria.medical.views.rdv.interfaces.RdvView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kt.data.model.Doctor;
import kt.data.model.Hospital;
import kt.data.model.Hour;
import kt.data.model.RdvConsultation;
import kt.data.model.Speciality;
import kt.ui.fragment.PaymentFragment;
import kt.ui.fragment.doctor.DetailDoctorFragment;
import kt.ui.fragment.doctor.ListDoctor;
import kt.ui.fragment.rdv.ChooseDateHourFragment;
import kt.viewModel.TypeOperation;

public class RdvDoctorKnownActivity extends AppCompatActivity implements View.OnClickListener, PaymentFragment.OnFragmentInteractionListener,
        RdvView, DatePickerDialog.OnDateSetListener {

    private static final String STATE_ACTIVE_FRAGMENT = "state_active_frag";

    private ImageView button;

    private Intent intent;
    private FragmentManager fragmentManager;

    private Toolbar mToolbar;

    private ChooseDateHourFragment fragment;
    private int chooseDateHourFragmentID;

    private Fragment mFragment;
    private Date mSelectedDate;
    private Speciality mSpeciality;
    /**
     * Id of the appointment being rescheduled, read from the rdvToUpdateId extra; while it is
     * non-null, every back press finishes the activity.
     */
    private String rdvToUpdateId;
    private String RdvListDoctorFragmentTAG;
    /**
     * Read from the transferRDV extra; chooseDate uses it together with
     * consultationToUpdateForTransfer to pick TRANSFERT.
     */
    private boolean transferRDVFromDoctor;

    /**
     * True when the activity is recreated from saved state; the fragment manager then restores
     * the screens itself.
     */
    private boolean mRestoredState;

    /**
     * Only assigned in the transfer branch. chooseDate uses it only once it is assigned.
     */
    private RdvConsultation consultationToUpdateForTransfer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        fragmentManager = getSupportFragmentManager();

        setContentView(R.layout.activity_rdv_doctor_known);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Gives the selected date a value of now before any doctor is picked.
        mSelectedDate = Calendar.getInstance().getTime();

        // On a fresh start, puts ListDoctor in the container first. checkWhichFragment may then
        // push another screen on top of it.
        mRestoredState = savedInstanceState != null;
        if (mRestoredState) {
            // After recreation, uses the fragment the manager has already restored into the
            // container instead of creating a new one.
            mFragment = fragmentManager.findFragmentById(R.id.framerdv);
        } else {
            // With a null bundle, init always creates ListDoctor as the first screen.
            init(savedInstanceState);
        }

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Runs on both a fresh start and a recreation, so the transfer fields are read again from
        // the intent; only the navigation inside it is skipped when the state was restored.
        checkWhichFragment();

    }

    private void checkWhichFragment() {
        // No extras means the plain doctor-list flow, with no reschedule or transfer fields set.
        if (getIntent().getExtras()==null){
            return;
        }
        // getBoolean returns false for a missing key, so when neither flag is present the last
        // branch runs.
        boolean isChoosedDateHour = getIntent().getExtras().getBoolean("chooseDateHour");
        transferRDVFromDoctor = getIntent().getExtras().getBoolean("transferRDV");
        if (isChoosedDateHour){
            // reschedule an existing appointment
            String rdvJson = getIntent().getExtras().getString("rdvJson");
            String agendaJson = getIntent().getExtras().getString("agendaJson");
            rdvToUpdateId = getIntent().getExtras().getString("rdvToUpdateId");

            RdvConsultation rdv = new Gson().fromJson(rdvJson,RdvConsultation.class);
            AgendaDoctorHospitalRes doctorAgenda = new Gson().fromJson(agendaJson,AgendaDoctorHospitalRes.class);

            // Copies the appointment's speciality onto its doctor, because chooseDate reads the
            // speciality from the doctor and not from its speciality argument.
            rdv.getDoctor().setSpeciality(rdv.getSpeciality());
            if (!mRestoredState) {
                // Passing a non-null rdvToUpdateId makes chooseDate pick REPORT, unless the
                // transfer flag is also set.
                chooseDate(rdv.getDoctor(),rdv.getSpeciality(),rdv.getHospital(),doctorAgenda,rdvToUpdateId);
            }

        } else if (transferRDVFromDoctor){
            // transfer an existing appointment
            String rdvJson = getIntent().getExtras().getString("rdvJson");
            String doctorsList = getIntent().getExtras().getString("doctorListJson");
            Type listType = new TypeToken<ArrayList<Doctor>>(){}.getType();
            // Kept in a field so that a later chooseDate call can pass its id with TRANSFERT.
            consultationToUpdateForTransfer = new Gson().fromJson(rdvJson,RdvConsultation.class);
            ArrayList<Doctor>  listDoctors = new Gson().fromJson(doctorsList,listType);
            if (!mRestoredState) {
                // On a fresh start, mFragment is still the ListDoctor from init, so this commits
                // that same list again without adding a back-stack entry.
                changeFragment(mFragment,false);
            }
        } else {
            // When the openHospital flag is set on a fresh start, the given doctor's detail screen
            // is pushed on top of the list.
            boolean isFromAbonementSummary = getIntent().getExtras().getBoolean("openHospital");
            if (isFromAbonementSummary && !mRestoredState){
                String doctorJson = getIntent().getExtras().getString("doctor");
                Doctor doctor = new Gson().fromJson(doctorJson,Doctor.class);
                onDoctorSelected(doctor);

            }
        }
    }

    public Toolbar getToolbar() {
        return mToolbar;
    }



    public Date getSelectedDate() {
        return mSelectedDate;
    }

    public void setSelectedDate(Date selectedDate) {
        this.mSelectedDate = selectedDate;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initializeFragment(savedInstanceState);
    }

    @Override
    public void initializeFragment(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mFragment = fragmentManager.getFragment(savedInstanceState, STATE_ACTIVE_FRAGMENT);
        }

        if (mFragment == null) {
            // ListDoctor is the first screen of this flow.
            mFragment = new ListDoctor();
            RdvListDoctorFragmentTAG = mFragment.getTag();
        }

        // false keeps the list off the back stack, so a back press with no entries leaves the
        // activity.
        changeFragment(mFragment, false);
    }

    public void updateTitle(String title) {
        setTitle(title);
    }


    public void changeFragment(Fragment fragment, boolean addFragment) {
        mFragment = fragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (addFragment)
            transaction.addToBackStack(fragment.getTag());

        transaction.replace(R.id.framerdv, mFragment);


        transaction.commit();
    }

    @Override
    public void onBackPressed() {

        // A reschedule opens straight onto the date and hour picker, so a back press closes the
        // activity instead of showing the list underneath.
        if (rdvToUpdateId != null){
            finish();
        } else {
            // From the payment screen, a back press always pops one entry; this activity does not
            // check PaymentFragment's state flag.
            if (fragmentManager.findFragmentById(mFragment.getId()) instanceof PaymentFragment) {
                getSupportFragmentManager().popBackStackImmediate();
            } else {
                // With an empty back stack, the default handling finishes the activity; otherwise
                // the latest transaction is reversed at once.
                if (fragmentManager.getBackStackEntryCount() == 0) {
                    super.onBackPressed();
                } else {
                    getSupportFragmentManager().popBackStackImmediate();
                }
            }
        }

    }

    @Override
    public void changeFragment(Class fragmentClass) {
        try {
            // Needs an accessible no-argument constructor; if it fails, mFragment keeps its old
            // value and no transaction is made.
            mFragment = (Fragment) fragmentClass.newInstance();

            getSupportFragmentManager().beginTransaction().
                    replace(R.id.framerdv, mFragment)
                    .commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void chooseDate(final Doctor selectedDoctor, final Speciality speciality,
                           final Hospital doctorHospital, final AgendaDoctorHospitalRes rdv,
                           String justUpdateDateWithId) {
        // Takes the speciality from the doctor, which checkWhichFragment sets before calling on
        // the reschedule path.
        mSpeciality = selectedDoctor.getSpeciality();
        // Transfer needs both the transferRDV extra and a parsed consultation. Otherwise the
        // operation is REPORT when an id is given and CREATE when it is not; for example,
        // chooseDate(doctor, sp, hospital, agenda, null) without a transfer gives CREATE.
        if (transferRDVFromDoctor && consultationToUpdateForTransfer != null){
            changeFragment(ChooseDateHourFragment
                    .Companion
                    .newInstance(selectedDoctor, mSpeciality, doctorHospital, rdv,
                            consultationToUpdateForTransfer.getId(),TypeOperation.TRANSFERT),true);
        } else {
            TypeOperation typeOperation = (justUpdateDateWithId == null) ? TypeOperation.CREATE : TypeOperation.REPORT ;
            changeFragment(ChooseDateHourFragment
                    .Companion
                    .newInstance(selectedDoctor, mSpeciality, doctorHospital, rdv, justUpdateDateWithId,typeOperation), true);
        }
    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        Toast.makeText(this, "date", Toast.LENGTH_LONG).show();
    }

    public void choosePaymentType(Doctor selectDoctor, Hospital doctorHospital,
                                  Speciality speciality, Hour selectedHour, Date selectedDate,
                                  Payment typePayment, List<? extends Hour> remainingHourList, AgendaDoctorHospitalRes rdv) {
        choosePaymentType(selectDoctor,doctorHospital,speciality,selectedHour,selectedDate,
                typePayment,remainingHourList,rdv);
    }


    public void onDoctorSelected(Doctor doctor) {
        // Pushes the doctor detail screen onto the back stack, then resets the selected date to
        // now.
        changeFragment(DetailDoctorFragment.newInstance(doctor), true);
        mSelectedDate = Calendar.getInstance().getTime();
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }


    @Override
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void goBackListDoctorUI() {
        // Pushes a new ListDoctor instead of popping, so the back stack grows by one entry each
        // time.
        changeFragment(new ListDoctor(), true);

    }


    /**
     * Returns true only if every field has text left after trimming; with no arguments it returns
     * true. The &= keeps checking every field: for "  " and "a", the first trims to length 0, so
     * the result is false.
     */
    public boolean validateField(EditText... editTexts) {
        boolean valid = true;
        for (EditText editText : editTexts) {
            valid &= editText.getText().toString().trim().length() > 0;
        }
        return valid;
    }

    @Override
    public void changeFragment(Fragment fragment) {

    }

    @Override
    public void goBackListDoctorUI(Doctor doctor) {

    }

}
