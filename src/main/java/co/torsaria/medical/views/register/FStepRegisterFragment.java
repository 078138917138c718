/*
 * First registration step: it takes a country dial code and a phone number and asks
 * FStepRegisterPresenter to verify the number by SMS. actionsViews fills the dial-code field from
 * the SIM country, with a fallback, and wires the send button and the login link. The picker's
 * listener replaces the code and flag whenever the user picks a country. When
 * onSuccessCheckPhoneUser is called, both fields are parsed again and passed, with the tel value,
 * to the hosting activity so it can open the second step.
 */
package co.torsaria.medical.views.register;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import co.torsaria.medical.R;
import co.torsaria.medical.presenters.register.FStepRegisterPresenter;
import co.torsaria.medical.utils.CustomTouchListener;
import co.torsaria.medical.views.FragmentBase;
import co.torsaria.medical.views.login.LoginActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mukesh.countrypicker.Country;
import com.mukesh.countrypicker.CountryPicker;

import okhttp3.ResponseBody;

public class FStepRegisterFragment extends FragmentBase<FStepRegisterPresenter> implements FStepRegisterView {
    private EditText numeditext;
    private TextView tv;
    private TextView mEditDialCode;
    private Button butsend;

    private int codecountry;
    private CountryPicker pickerCountry;

    private String tel;
    
    private OnFragmentInteractionListener mListener;
    private Intent intent;

    public FStepRegisterFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A new presenter is set each time the view is created. The retained instance keeps the
        // fragment's fields across configuration changes.
        setPresenter(new FStepRegisterPresenter(this));
        setRetainInstance(true);

        return inflater.inflate(R.layout.fragment_fstep_register, container, false);
    }

    @Override
    public void findViews(View view) {
        numeditext = view.findViewById(R.id.numeditext);
        mEditDialCode = view.findViewById(R.id.edit_dialCode);
        butsend = view.findViewById(R.id.butsend);
        tv = view.findViewById(R.id.click_here_to_login);
    }


    @Override
    public void actionsViews() {

        // A failure while setting up the country code is only printed. The send button and the
        // login link below are still wired.
        try {
            initCountryCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        butsend.setOnClickListener(view -> {
            // Both fields must be non-empty. The first empty one shows its message and stops the
            // send.
            if(mEditDialCode.getText().toString().isEmpty()){
                showToast("Veuillez sélectionner l'indicatif de votre pays", Gravity.CENTER);
                return;
            }

            if(numeditext.getText().toString().isEmpty()){
                Toast.makeText(getContext(), "Veuillez entrer votre numéro de téléphone.", Toast.LENGTH_LONG).show();
                return;
            }

            // The dial code must parse as an int at this point, while the number is sent as text:
            // code "33" and number "612345678" go out as 33, "612345678", "sms".
            getPresenter().requestPhoneVerif(Integer.parseInt(mEditDialCode.getText().toString()), numeditext.getText().toString(), "sms");

        });

        // The login link opens LoginActivity without finishing this screen.
        tv.setOnClickListener(new CustomTouchListener(() -> {
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

        }));
    }

    private void initCountryCode() throws Exception {
        // country picker
        CountryPicker.Builder builder = new CountryPicker.Builder().with(getContext())
                .listener(country -> {
                    // The leading plus sign of the dial code is dropped, so "+33" becomes "33" and
                    // the field can be parsed as an int later.
                    mEditDialCode.setText(country.getDialCode().subSequence(1, country.getDialCode().length()));
                    Drawable flag = getContext().getResources().getDrawable(country.getFlag());
                    mEditDialCode.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);
                });
        // The built picker is kept for the field's click listener. The same builder is used again
        // for the name lookup below.
        pickerCountry = builder.build();

        // get device country from the SIM, falling back to Benin
        Country country = pickerCountry.getCountryFromSIM();
        if (country == null) {

            country = builder.build().getCountryByName("Benin");
        }

        // format
        String dialCode = country != null ? country.getDialCode() : "229";

        mEditDialCode.setText(dialCode.subSequence(1, dialCode.length()));
        Drawable flag = getContext().getResources().getDrawable(country != null ? country.getFlag() : 0);
        mEditDialCode.setCompoundDrawablesWithIntrinsicBounds(flag, null, null, null);

        // Tapping the field opens the picker, and its listener then replaces the text and the
        // flag.
        mEditDialCode.setOnClickListener(v -> pickerCountry.showDialog(getActivity()));


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The listener is kept only when the host implements the interface; otherwise it stays
        // null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so the fragment keeps no reference to the activity.
        mListener = null;
    }

    @Override
    public void showToast(String msg, int gravity) {
        super.showToast(msg, gravity);
    }

    @Override
    public void onNumSend(ResponseBody user) {
    }

    /**
     * Both fields are read again here, so the next step receives any value edited since the send
     * click.
     */
    @Override
    public void onSuccessCheckPhoneUser(String tel) {
        try {
            // Any failure here is recorded in Crashlytics, the user is shown a message and the next
            // step does not open. That includes a number above 2147483647, which parseInt rejects,
            // and a missing listener.
            mListener.goToSecondStepRegister(Integer.parseInt(mEditDialCode.getText().toString()), Integer.parseInt(numeditext.getText().toString()), tel);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            showToast("Une erreur est survenue. Veuillez réessayer.", Gravity.CENTER);
        }
    }

    public interface OnFragmentInteractionListener {
        /**
         * Receives the parsed dial code and number, plus the tel string passed to
         * onSuccessCheckPhoneUser.
         */
        void goToSecondStepRegister(int dialCode, int phoneNumber,String tel);
    }
}
