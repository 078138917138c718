/*
 * Second registration step for a doctor: it collects the order number, the speciality and the
 * account type, then sends them with the first step's values to TStepRegisterPresenter. The dial
 * code, number, names, password and photo arrive through the arguments bundle. findViews and
 * actionsViews wire the widgets, and the chosen speciality comes back through
 * onSpecialitySelected. The sign-in button runs its checks in order before registerDoctor calls
 * doRegisterApiCall. onSuccessRegistration then opens MainActivity and finishes the hosting
 * activity.
 */
package co.torsaria.medical.views.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import co.torsaria.medical.R;
import co.torsaria.medical.data.service.remote.models.RegisterResponse;
import co.torsaria.medical.presenters.register.TStepRegisterPresenter;
import co.torsaria.medical.views.FragmentBase;
import co.torsaria.medical.views.rdv.SpecialityDialogFragment;

import java.io.File;

import kt.data.model.Speciality;
import kt.data.model.User;
import kt.ui.MainActivity;

public class DoctorStepRegisterFragment extends FragmentBase implements SpecialityDialogFragment.SpecialityDialogFragmentListener, TStepRegisterView {
    /**
     * Bundle keys shared by newInstance, which writes the values, and onCreate, which reads them
     * back.
     */
    private static final String ARG_CODE = "code";
    private static final String ARG_NUMBER = "number";
    private static final String ARG_FIRSTNAME = "firstname";
    private static final String ARG_LASTNAME = "lastname";
    private static final String ARG_PASSWORD = "password";
    private static final String ARG_PHOTO = "photo";
    /**
     * Read from the arguments in onCreate and used only in registerDoctor.
     */
    private int code;
    private int number;
    private String firstname;
    private String password;
    private String lastname;
    private File photo;

    private TextView mTextSpec;
    private EditText mEditOrderNum;
    private RadioButton mRadioMyself;
    private RadioButton mRadioSomeone;
    private RadioButton checkAnnuaire;
    private RadioButton checkPayMonth;
    private Button butsignin;
    TStepRegisterPresenter presenter;

    private CardView cardNon;
    private LinearLayout linearYes;
    
    /**
     * Starts as BUSINESS. The radio and option listeners overwrite it, and registerDoctor sends
     * whichever value was set last.
     */
    private TStepRegisterPresenter.TYPEACCOUNT typeaccount = TStepRegisterPresenter.TYPEACCOUNT.BUSINESS;
    private final boolean isDoctor = true;

    /**
     * Set by onSpecialitySelected and passed to the presenter as it is.
     */
    private Speciality mSelectedSpeciality;

    private OnFragmentInteractionListener mListener;


    private Intent intent;

    public DoctorStepRegisterFragment() {
    }


    /**
     * The values are kept in the arguments bundle and read back in onCreate, so a fragment rebuilt
     * by the system gets them too.
     */
    public static DoctorStepRegisterFragment newInstance(int code, int number, String firstName, String lastName, String password, boolean isDoctor, File photo) {
        DoctorStepRegisterFragment fragment = new DoctorStepRegisterFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_CODE, code);
        args.putInt(ARG_NUMBER, number);
        args.putString(ARG_FIRSTNAME, firstName);
        args.putString(ARG_LASTNAME, lastName);
        args.putString(ARG_PASSWORD, password);
        args.putSerializable(ARG_PHOTO, photo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no arguments were set, so the
        // fragment has to be created through newInstance.
        code = requireArguments().getInt(ARG_CODE);
        number = requireArguments().getInt(ARG_NUMBER);
        firstname = requireArguments().getString(ARG_FIRSTNAME);
        lastname = requireArguments().getString(ARG_LASTNAME);
        password = requireArguments().getString(ARG_PASSWORD);
        // Null when newInstance was given a null photo.
        photo = (File) requireArguments().getSerializable(ARG_PHOTO);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Each new view gets a new presenter, and registerEvent is called on it before the layout
        // is inflated.
        presenter = new TStepRegisterPresenter(this, getContext());

        presenter.registerEvent();

        View v = inflater.inflate(R.layout.register_doctor_detail, null, false);

        // Retaining the instance keeps typeaccount, the chosen speciality and the arguments'
        // values across configuration changes.
        setRetainInstance(true);
        return v;
    }

    /**
     * Looks up every widget that actionsViews later attaches listeners to, so it has to run before
     * actionsViews.
     */
    @Override
    public void findViews(View view) {
        linearYes = view.findViewById(R.id.ll_yes);
        cardNon = view.findViewById(R.id.carde_non);

        mRadioMyself = view.findViewById(R.id.radio_myself);
        mRadioSomeone = view.findViewById(R.id.radio_someone);

//        annuaire net pro
        checkAnnuaire = view.findViewById(R.id.check_annuaire);
        checkPayMonth = view.findViewById(R.id.check_payMonth);

        mEditOrderNum = view.findViewById(R.id.edit_orderNum);

        mTextSpec = view.findViewById(R.id.spec);
        mTextSpec.setOnClickListener(v -> {
            // Clearing focus first makes the order-number field run its focus-loss handling before
            // the dialog opens.
            mEditOrderNum.clearFocus();
            showDialogSpeciality();
        });

        butsignin = view.findViewById(R.id.butsignin);
        // When the field loses focus, a two-part value is rewritten into the "N°" form.
        mEditOrderNum.setOnFocusChangeListener((v, hasFocus) -> {
            if(!hasFocus)
                numeroOrdreValidator();
        });
    }

    /**
     * True when the speciality label shows any non-blank text.
     */
    private boolean validate(){
        String spec = mTextSpec.getText().toString().trim();
        return !spec.isEmpty() ;
    }

    private boolean validateNumOrdre(){
        String spec = mEditOrderNum.getText().toString().trim();
        return !spec.isEmpty() ;
    }

    /**
     * Needs at least one '/' and at least four parts: "A/B/C/D" passes and "A/B" fails. split
     * drops trailing empty strings, so "A/B/C/" gives three parts and fails.
     */
    private boolean validateNumOrdreFormat(){
        String spec = mEditOrderNum.getText().toString().trim();

        if(!spec.contains("/")) return false;

        String at[] = spec.split("/");

        return !(at.length < 4);

    }

    @Override
    public void actionsViews() {
        // Choosing myself shows the yes section, hides the no card and resets the type to
        // BUSINESS, which replaces any LITE or PRO picked earlier.
        mRadioMyself.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cardNon.setVisibility(View.GONE);
                linearYes.setVisibility(View.VISIBLE);
                typeaccount = TStepRegisterPresenter.TYPEACCOUNT.BUSINESS;
            }
        });

        // Choosing someone swaps which section is visible but leaves typeaccount unchanged.
        mRadioSomeone.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                cardNon.setVisibility(View.VISIBLE);
                linearYes.setVisibility(View.GONE);
            }
        });

        // The listener runs when the option is checked and when it is unchecked; only checking it
        // sets LITE.
        checkAnnuaire.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                typeaccount = TStepRegisterPresenter.TYPEACCOUNT.LITE;

        });

        // The listener runs when the option is checked and when it is unchecked; only checking it
        // sets PRO.
        checkPayMonth.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked)
                typeaccount = TStepRegisterPresenter.TYPEACCOUNT.PRO;
        });

        // The checks run in order and stop at the first failure: the order number must be present,
        // then match the format, then a speciality must be shown. The request is sent only when
        // all three pass.
        butsignin.setOnClickListener(view -> {

            if(!validateNumOrdre())
                showToast("Veuillez entrer votre numéro d'ordre.", Gravity.BOTTOM);
            else if (!validateNumOrdreFormat()) {
                showToast("Le format du numéro d'ordre est incorrect.", Gravity.BOTTOM);
            }else if(!validate()){
                showToast("Veuillez renseigner votre spécialité", Gravity.BOTTOM);
            }else
                registerDoctor();


        });
    }

    private void registerDoctor(){
        // The order number is trimmed unless it is empty. isDoctor is always sent as true,
        // together with the current typeaccount and mSelectedSpeciality.
        presenter.doRegisterApiCall(code, number, firstname ,lastname, password, true, photo, mEditOrderNum.getText().toString().isEmpty() ? "" : mEditOrderNum.getText().toString().trim(), mSelectedSpeciality, typeaccount );
    }

    @Override
    public boolean validateFields() {
        // Always returns false; the sign-in button uses the private validators instead.
        return false;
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

    /**
     * A value that already contains "N°" passes unchanged. A value with exactly one '/' is
     * rewritten, so "123/45" becomes "123 N° 45" and the method returns true. Four parts return
     * true, and any other count returns false.
     */
    private boolean numeroOrdreValidator(){
        String numeroOrdre = mEditOrderNum.getText().toString();

        if (!numeroOrdre.contains("N°")){
            String at[] = numeroOrdre.split("/");

            if(at.length == 2){
                String res = at[0] + " N° " + at[1];

                mEditOrderNum.setText(res);

                return true;
            }

            return at.length == 4;
        }

        return true;
    }

    private void showDialogSpeciality(){
        SpecialityDialogFragment specialityDialogFragment = new SpecialityDialogFragment();
        specialityDialogFragment.fromRegister = true;
        specialityDialogFragment.setTargetFragment(this, 300);
        specialityDialogFragment.show(getActivity().getSupportFragmentManager(), "fragment_alert_spec");
    }

    private void showAlertDialog(){
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
        final View mView = LayoutInflater.from(getContext()).inflate(R.layout.alert_dialog_numero_ordre, null);

        mBuilder.setView(mView);
        mBuilder.setCancelable(false);

        AlertDialog alertDialog = mBuilder.create();

        mView.findViewById(R.id.but_oui).setOnClickListener(v -> {
            registerDoctor();
        });

        mView.findViewById(R.id.but_modifier).setOnClickListener(v -> {
            alertDialog.dismiss();
        });

        alertDialog.show();
    }

    @Override
    public void onInfoSend(User user) {
        Toast.makeText(getContext(), user.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccessRegistration(RegisterResponse value) {

        // Starts the main screen, then finishes the hosting activity so Back does not lead back
        // into registration.
        intent = new Intent(getContext(), MainActivity.class);
        startActivity(intent);

        getActivity().finish();
    }

    @Override
    public void onSpecialitySelected(Speciality speciality) {
        // Stores the choice and shows its name in the label, the text that validate checks.
        mSelectedSpeciality = speciality;
        mTextSpec.setText(speciality.getName());
        mTextSpec.setCompoundDrawablePadding(5);
    }

    /**
     * Declares no methods; onAttach only checks whether the host implements it.
     */
    public interface OnFragmentInteractionListener {
    }
}
