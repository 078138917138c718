/*
 * Runs the booking screens for one appointment inside the R.id.framerdvdate container. It starts
 * on DateChoosenFragment, moves to ChooseDateHourFragment when chooseDate is called and to
 * PaymentFragment when end is called. Each screen swap goes through changeFragment, which records
 * the shown fragment in mFragment. onSaveInstanceState saves that fragment, and initializeFragment
 * restores it when the activity is recreated. onBackPressed reads mFragment to choose between
 * finishing the activity and popping the back stack, while chooseDate stores the date that
 * getSelectedDate returns.
 */
package co.torsaria.medical.views.rdv;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import co.torsaria.medical.R;
import co.torsaria.medical.data.models.AgendaDoctorHospitalRes;
import co.torsaria.medical.data.models.Payment;
import co.torsaria.medical.views.rdv.interfaces.RdvView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Date;
import java.util.List;

import kt.data.model.Doctor;
import kt.data.model.Hospital;
import kt.data.model.Hour;
import kt.data.model.Speciality;
import kt.ui.fragment.PaymentFragment;
import kt.ui.fragment.rdv.ChooseDateHourFragment;
import kt.ui.fragment.rdv.DateChoosenFragment;
import kt.viewModel.TypeOperation;

public class RdvDatechoosenActivity extends AppCompatActivity implements PaymentFragment.OnFragmentInteractionListener,
        RdvView,
        DateChoosenFragment.OnFragmentInteractionListener{

    /**
     * Bundle key under which the fragment manager saves and restores the reference to the current
     * fragment.
     */
    private static final String STATE_ACTIVE_FRAGMENT = "state_active_frag";

    private FragmentManager fragmentManager;

    private Toolbar mToolbar;
    /**
     * Fragment last placed in the container; onCreate always assigns it, and onBackPressed reads
     * its id.
     */
    private Fragment mFragment;
    private Date mSelectedDate;
    private Speciality mSpeciality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rdv_datechoosen);

        fragmentManager = getSupportFragmentManager();


        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The toolbar arrow runs the same back logic as the system back button.
        mToolbar.setNavigationOnClickListener(view -> onBackPressed());

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        // Must run after setContentView, because the first transaction targets R.id.framerdvdate
        // in that layout.
        init(savedInstanceState);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // putFragment throws for a fragment that is not attached to this manager, so a fragment
        // that is still uncommitted is not saved.
        if (mFragment != null && mFragment.isAdded()) {
            getSupportFragmentManager().putFragment(outState, STATE_ACTIVE_FRAGMENT, mFragment);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so ViewPump interceptors apply to views inflated by this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void init(Bundle savedInstanceState) {
        initializeFragment(savedInstanceState);
    }


    public Date getSelectedDate() {
        return mSelectedDate;
    }


    public void updateTitle(String title) {
        setTitle(title);
    }

    @Override
    public void initializeFragment(Bundle savedInstanceState) {

        // On recreation, takes back the fragment saved under STATE_ACTIVE_FRAGMENT; the result is
        // null if none was saved.
        if (savedInstanceState != null) {
            mFragment = getSupportFragmentManager().getFragment(savedInstanceState, STATE_ACTIVE_FRAGMENT);
        }

        if (mFragment == null) {
            mFragment = new DateChoosenFragment();
        }

        // Passing false keeps the first screen off the back stack, so a back press from it leaves
        // the activity.
        changeFragment(mFragment, false);
    }

    public void changeFragment(Fragment fragment, boolean addFragment) {
        mFragment = fragment;

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // The back-stack name is the fragment's tag, which stays null until the fragment has been
        // added; popping does not depend on the name.
        if (addFragment)
            transaction.addToBackStack(fragment.getTag());

        transaction.replace(R.id.framerdvdate, mFragment);

        transaction.commit();
    }

    @Override
    public void changeFragment(Class fragmentClass) {
        try {
            // Class.newInstance needs an accessible no-argument constructor; if it fails, the
            // trace is printed, mFragment keeps its old value and the screen stays as it is.
            mFragment = (Fragment) fragmentClass.newInstance();

            // Unlike changeFragment(Fragment, true), this swap adds no back-stack entry.
            getSupportFragmentManager().beginTransaction().
                    replace(R.id.framerdvdate, mFragment)
                    .commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // Looks up whatever fragment currently occupies the container that holds mFragment.
        if(fragmentManager.findFragmentById(mFragment.getId()) instanceof PaymentFragment){
            // PaymentFragment's companion flag picks the path: false closes the whole activity,
            // true undoes one transaction.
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

            }else{
                getSupportFragmentManager().popBackStackImmediate();
            }

        }

    }

    public void chooseDate(final Doctor selectedDoctor, Date selectedDate, final Hospital doctorHospital, final AgendaDoctorHospitalRes rdv) {
        // The speciality comes from the doctor, because no separate speciality argument is taken.
        mSpeciality = selectedDoctor.getSpeciality();
        mSelectedDate = selectedDate;

        // Opens the date and hour picker as a CREATE with no existing appointment id, and puts it
        // on the back stack so a back press returns here.
        changeFragment(ChooseDateHourFragment
                .Companion
                .newInstance(selectedDoctor, mSpeciality, doctorHospital, rdv, null, TypeOperation.CREATE), true);
    }


    public void choosePaymentType(Doctor selectDoctor, Hospital doctorHospital, Speciality speciality, Hour
            selectedHour, Date selectedDate, Payment typePayment, List<? extends Hour> remainingHourList, AgendaDoctorHospitalRes rdv) {


        choosePaymentType(selectDoctor, doctorHospital, speciality, selectedHour, selectedDate, typePayment, remainingHourList, rdv);

    }


    public void end() {
        // A fresh PaymentFragment is pushed, and onBackPressed treats it specially.
        changeFragment(new PaymentFragment(), true);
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

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
