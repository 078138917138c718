/*
 * Hosts the appointment-saving screen. On creation it shows a DoctorSaveRdvFragment in the
 * container, reusing one restored from saved state when there is one, and wires the back arrow to
 * onBackPressed. It also offers two public pickers. showHour opens a 24-hour time dialog, and
 * onTimeSet writes the chosen time into the fragment's editHour field. showDates opens a date
 * dialog that writes a weekday, day, month and year label into the EditText passed to it. Views
 * are inflated through ViewPump, because attachBaseContext wraps the base context.
 */
package co.torsaria.medical.views.homedoctor;

import android.app.DatePickerDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import co.torsaria.medical.R;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.Calendar;

public class DoctorSaveRdvActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener,DoctorSaveRdvFragment.OnFragmentInteractionListener {

    /**
     * Key under which the active fragment is looked up in the saved-state bundle.
     */
    private static final String STATE_ACTIVE_FRAGMENT = "state_active_frag";
    /**
     * The fragment shown in R.id.container. onTimeSet casts it, so it must stay a
     * DoctorSaveRdvFragment.
     */
    private Fragment mFragment;

    private ImageView button;

    /**
     * Holds the dialog last opened by showDates; each call replaces it.
     */
    private DatePickerDialog datePickerDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first because the fragment transaction targets R.id.container inside
        // it and findViewById needs it to find ivBack.
        setContentView(R.layout.activity_doctor_save_rdv);
        init(savedInstanceState);


        button = findViewById(R.id.ivBack);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow behaves like the system back action.
                onBackPressed();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();


    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context sends view inflation for this activity through ViewPump's
        // interceptors. It must happen here, before onCreate inflates the layout.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }
    /**
     * b is the bundle passed to onCreate, which is null on first launch; init only sets up the
     * fragment.
     */
    public void init(Bundle b){
        initializeFragment(b);
    }

    public void initializeFragment(Bundle b) {
        // On recreation this takes the fragment stored under STATE_ACTIVE_FRAGMENT. If the bundle
        // has no such key, mFragment stays null and a new fragment is created below.
        if (b != null) {
            mFragment = getSupportFragmentManager().getFragment(b, STATE_ACTIVE_FRAGMENT);
        }

        if (mFragment == null) {
            mFragment = new DoctorSaveRdvFragment();
        }
        // replace removes any fragment already in the container before showing mFragment; commit
        // schedules the change rather than running it at once.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();

    }

    public void showHour(){

        // The dialog opens at the current hour and minute, and the final true selects 24-hour
        // mode.
        Calendar now = Calendar.getInstance();
        TimePickerDialog tpd = TimePickerDialog.newInstance(

               this,
                now.get(Calendar.HOUR_OF_DAY),
                now.get(Calendar.MINUTE),
                true
        );
        // dismissOnPause closes the dialog when the activity is paused instead of leaving it open.
        tpd.vibrate(true);
        tpd.dismissOnPause(true);

        // Hours step by 1 and minutes by 20, so only :00, :20 and :40 can be chosen, and onTimeSet
        // receives minute 0, 20 or 40.
        tpd.setTimeInterval(1,20);
        tpd.show(getSupportFragmentManager(), "Timepickerdialog");
    }
    /**
     * Requires mFragment to be a DoctorSaveRdvFragment. Both numbers are zero-padded, so 9:00 is
     * written as "09:00" and 14:20 as "14:20".
     */
    @Override
    public void onTimeSet(TimePickerDialog view,  int hourOfDay, int minute, int second) {
        ((DoctorSaveRdvFragment) mFragment).editHour.setText(String.format("%02d:%02d", hourOfDay, minute));
    }
    /**
     * Opens a date dialog set to today. When the user confirms, the chosen date is written into
     * dateChosenInCalendar as a short weekday, a comma, the unpadded day, a month abbreviation and
     * the year.
     */
    public void showDates(final EditText dateChosenInCalendar ) {
        // c is final so the listener can reuse it. It first supplies today's date and is then
        // reset to the chosen date to find that date's weekday.
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        // Calendar.MONTH is zero-based, with 0 for January, which is the form DatePickerDialog
        // takes and gives back as monthOfYear.
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        c.set(year, monthOfYear, dayOfMonth);
                        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, and the blocks
                        // below give each value its own label, such as 2 for "Lun".
                        int dateSelect = c.get(Calendar.DAY_OF_WEEK);

                        // In each weekday block, monthOfYear (0 to 11) matches exactly one line.
                        // For example, day 5 of month index 2 falling on a Monday gives "Lun,5 Mar
                        // " followed by the year, with no space after the comma.
                        if(dateSelect==1){

                            if(monthOfYear==0) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Dim,"+dayOfMonth +" Dec "+ year);
                        }
                        if(dateSelect==2){

                            if(monthOfYear==0) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Lun,"+dayOfMonth +" Dec "+ year);
                        }
                        if(dateSelect==3){
                            if(monthOfYear==0) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Mar,"+dayOfMonth +" Dec "+ year);
                        }
                        if(dateSelect==4){
                            if(monthOfYear==0) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Mer,"+dayOfMonth +" Dec "+ year);
                        }
                        if(dateSelect==5){

                            if(monthOfYear==0) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Jeu,"+dayOfMonth +" Dec "+ year);
                        }
                        if(dateSelect==6){

                            if(monthOfYear==0) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Ven,"+dayOfMonth +" Dec "+ year);
                        }
                        if(dateSelect==7){
                            if(monthOfYear==0) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Jan "+ year);
                            if(monthOfYear==1) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Fev "+ year);
                            if(monthOfYear==2) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Mar "+ year);
                            if(monthOfYear==3) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Avr "+ year);
                            if(monthOfYear==4) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Mai "+ year);
                            if(monthOfYear==5) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Jun "+ year);
                            if(monthOfYear==6) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Jui "+ year);
                            if(monthOfYear==7) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Aou "+ year);
                            if(monthOfYear==8) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Sep "+ year);
                            if(monthOfYear==9) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Oct "+ year);
                            if(monthOfYear==10) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Nov "+ year);
                            if(monthOfYear==11) dateChosenInCalendar.setText("Sam,"+dayOfMonth +" Dec "+ year);

                        }

                    }
                }, mYear, mMonth, mDay);
        // show returns at once; the text field changes only when the user confirms a date in the
        // listener above.
        datePickerDialog.show();
    }
    @Override
    public void onFragmentInteraction(Uri uri) {

    }

}
