/*
 * Runs the booking flow for a patient who has not chosen a doctor, inside the R.id.framerdvs
 * container. It starts from a bare DialogFragment placed as an ordinary fragment, then
 * onDoctorSelected pushes the doctor detail screen and chooseDate pushes the date and hour picker
 * as a CREATE. Every swap goes through changeFragment and records the shown fragment in mFragment.
 * onBackPressed uses mFragment together with PaymentFragment's companion flag to decide between
 * finishing the activity and popping one back-stack entry.
 */
package co.torsaria.medical.views.rdv;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes;
import co.torsaria.medical.data.models.Payment;
import co.torsaria.medical.views.rdv.interfaces.RdvView;

import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kt.data.model.Doctor;
import kt.data.model.Hospital;
import kt.data.model.Hour;
import kt.data.model.Speciality;
import kt.ui.fragment.PaymentFragment;
import kt.ui.fragment.doctor.DetailDoctorFragment;
import kt.ui.fragment.rdv.ChooseDateHourFragment;
import kt.viewModel.TypeOperation;

public class RdvDoctorUnknownActivity extends AppCompatActivity implements PaymentFragment.OnFragmentInteractionListener, RdvView, DatePickerDialog.OnDateSetListener {

    private static final String STATE_ACTIVE_FRAGMENT = "state_active_frag";

    private ImageView button;

    private Intent intent;
    private FragmentManager fragmentManager;
    private final Calendar[] dayss=new Calendar[13];


    private final Calendar day=Calendar.getInstance();

    private Toolbar mToolbar;

    private Fragment mFragment;
    private Date mSelectedDate;
    private Speciality mSpeciality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rdv_doctor_unknown);

        fragmentManager = getSupportFragmentManager();


        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Must follow setContentView, because the first transaction targets R.id.framerdvs in that
        // layout.
        init(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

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


    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void initializeFragment(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().getFragment(savedInstanceState, STATE_ACTIVE_FRAGMENT);
        }

        if (mFragment == null) {
            // With no saved fragment, the container starts with a bare DialogFragment added as a
            // normal fragment, not shown as a dialog.
            mFragment = new DialogFragment();
        }

        // false keeps the first screen off the back stack, so a back press from it leaves the
        // activity.
        changeFragment(mFragment, false);
    }


    public void changeFragment(Fragment fragment, boolean addFragment) {
        mFragment = fragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (addFragment)
            transaction.addToBackStack(fragment.getTag());

        transaction.replace(R.id.framerdvs, mFragment);

        transaction.commit();
    }

    @Override
    public void changeFragment(Class fragmentClass) {
        try {
            // Needs an accessible no-argument constructor; if it fails, the trace is printed and
            // mFragment and the screen stay unchanged.
            mFragment = (Fragment) fragmentClass.newInstance();

            getSupportFragmentManager().beginTransaction().
                    replace(R.id.framerdvs, mFragment)
                    .commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {

        // On the payment screen, a false companion flag closes the activity and a true one undoes
        // one transaction.
        if(fragmentManager.findFragmentById(mFragment.getId()) instanceof PaymentFragment){
            if(!PaymentFragment.Companion.getFragmentState()){
                finish();
            }
            else {
                getSupportFragmentManager().popBackStackImmediate();}

        } else {
            // With an empty back stack, the default handling finishes the activity; otherwise the
            // latest transaction is reversed at once.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                super.onBackPressed();

            } else {
                getSupportFragmentManager().popBackStackImmediate();
            }
        }
    }

    public void chooseDate(final Doctor selectedDoctor, Speciality speciality, final Hospital
            doctorHospital, final AgendaDoctorHospitalRes rdv) {

        // The speciality argument is not read; the doctor's own speciality goes to the picker.
        mSpeciality = selectedDoctor.getSpeciality();
        // A new booking, so no existing appointment id is passed and the operation is CREATE.
        changeFragment(ChooseDateHourFragment.Companion.newInstance(selectedDoctor, mSpeciality, doctorHospital, rdv, null, TypeOperation.CREATE), true);
        // Resets the selected date to now each time the picker is opened.
        mSelectedDate = Calendar.getInstance().getTime();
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

    public void onBackFromRdvListDoctor() {
        // Swaps in a new bare DialogFragment through reflection, without adding a back-stack
        // entry.
        changeFragment(DialogFragment.class);
    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    public Date getSelectedDate() {
        return mSelectedDate;
    }

    public void onDoctorSelected(Doctor doctor) {
        changeFragment(DetailDoctorFragment.newInstance(doctor), true);
        // Resets the selected date to now each time a doctor is picked.
        mSelectedDate = Calendar.getInstance().getTime();
    }

    @Override
    public void changeFragment(Fragment fragment) {

    }

    @Override
    public void goBackListDoctorUI() {

    }

    @Override
    public void goBackListDoctorUI(Doctor doctor) {

    }

}
