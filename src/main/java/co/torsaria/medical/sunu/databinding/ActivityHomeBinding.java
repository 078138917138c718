/*
 * Holds direct, typed references to the thirty-nine required child views of the activity_home
 * layout, plus its CoordinatorLayout root, so callers look each view up only once. An instance
 * comes from inflate, which inflates R.layout.activity_home and hands the resulting root to bind,
 * or from bind on a view that is already inflated. bind looks up every child by id in a fixed
 * order and stops at the first one it cannot find, throwing a NullPointerException that names that
 * id. Only when every view is found does it call the private constructor, so every public field of
 * a returned binding is non-null and final.
 */
package co.torsaria.medical.sunu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import co.torsaria.medical.sunu.R;
import co.torsaria.medical.sunu.components.TagChipView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.radiobutton.MaterialRadioButton;

/**
 * Implements ViewBinding so getRoot can be used wherever the library expects a binding. The
 * constructor is private, so bind is the only way to get an instance, and each instance is fixed
 * to the views of one inflated layout.
 */
public final class ActivityHomeBinding implements ViewBinding {
    /**
     * The view passed to bind, kept private and returned by getRoot. Its CoordinatorLayout type is
     * why bind casts rootView, and why bind fails with a ClassCastException if given a root of any
     * other type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final TextView bottomSheetHook;

    @NonNull
    public final AppCompatImageButton btnClose;

    /**
     * Typed as a plain ImageView despite its prefix, so only ImageView and View methods are
     * available on it without a cast.
     */
    @NonNull
    public final ImageView btnInsuranceCard;

    @NonNull
    public final AppCompatImageButton btnNavUp;

    /**
     * A RadioGroup, not a single button. The two MaterialRadioButton fields below are looked up
     * separately by their own ids, so each must exist under rootView in its own right.
     */
    @NonNull
    public final RadioGroup btnPay;

    @NonNull
    public final MaterialRadioButton btnPayMultiple;

    @NonNull
    public final MaterialRadioButton btnPayOnce;

    @NonNull
    public final MaterialButton btnPayPrimeInAdvance;

    @NonNull
    public final MaterialButton btnSeeAllUnpaid;

    @NonNull
    public final MaterialCardView cardCongrats;

    @NonNull
    public final MaterialCardView cardDownloadInsuranceContract;

    @NonNull
    public final LinearLayout cardHomeCallCenter;

    @NonNull
    public final LinearLayout cardHomeHospitals;

    @NonNull
    public final LinearLayout cardHomeIndemnities;

    @NonNull
    public final ConstraintLayout cardHomeLayout;

    @NonNull
    public final LinearLayout cardHomePaymentHistory;

    @NonNull
    public final LinearLayout cardHomeReportsHistory;

    @NonNull
    public final LinearLayout cardHomeSubscribe;

    @NonNull
    public final MaterialCardView cardInsuranceBtn;

    @NonNull
    public final MaterialCardView cardPrimeDue;

    @NonNull
    public final LinearLayout cardPrimeNoDue;

    @NonNull
    public final MaterialCardView cardSinisterConfirmation;

    @NonNull
    public final ShapeableImageView imageView;

    @NonNull
    public final MaterialCardView layoutNoPendingPrime;

    @NonNull
    public final LinearLayout layoutPendingPrime;

    @NonNull
    public final FrameLayout layoutPrimePayment;

    /**
     * The app's own TagChipView. The view declared at this id must be that class, or bind's typed
     * lookup fails with a cast error rather than the missing-view error.
     */
    @NonNull
    public final TagChipView tagAccountStatus;

    @NonNull
    public final LinearLayout toolbar;

    @NonNull
    public final TextView txtHolderName;

    @NonNull
    public final TextView txtPolicyNumber;

    @NonNull
    public final TextView txtPrimeApplicationFee;

    /**
     * Typed as a LinearLayout despite its txt prefix, so text methods are not available on it.
     */
    @NonNull
    public final LinearLayout txtPrimeApplicationLayout;

    @NonNull
    public final TextView txtPrimeDurationKey;

    @NonNull
    public final TextView txtPrimeDurationValue;

    /**
     * Typed as a MaterialButton despite its txt prefix, so button and click APIs apply to it.
     */
    @NonNull
    public final MaterialButton txtPrimePayNow;

    @NonNull
    public final TextView txtPrimeTotalAmount;

    @NonNull
    public final TextView txtPrimeWarning;

    @NonNull
    public final TextView txtUserCapital;

    @NonNull
    public final TextView txtUserName;

    /**
     * Called only from bind, after bind has confirmed every argument is non-null. Several
     * parameters share a type, such as the TextViews and LinearLayouts, so swapping two of them in
     * bind's call would still compile and quietly bind the wrong views. The argument order there
     * must match this list.
     */
    private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView bottomSheetHook,
            @NonNull AppCompatImageButton btnClose, @NonNull ImageView btnInsuranceCard,
            @NonNull AppCompatImageButton btnNavUp, @NonNull RadioGroup btnPay,
            @NonNull MaterialRadioButton btnPayMultiple, @NonNull MaterialRadioButton btnPayOnce,
            @NonNull MaterialButton btnPayPrimeInAdvance, @NonNull MaterialButton btnSeeAllUnpaid,
            @NonNull MaterialCardView cardCongrats, @NonNull MaterialCardView cardDownloadInsuranceContract,
            @NonNull LinearLayout cardHomeCallCenter, @NonNull LinearLayout cardHomeHospitals,
            @NonNull LinearLayout cardHomeIndemnities, @NonNull ConstraintLayout cardHomeLayout,
            @NonNull LinearLayout cardHomePaymentHistory, @NonNull LinearLayout cardHomeReportsHistory,
            @NonNull LinearLayout cardHomeSubscribe, @NonNull MaterialCardView cardInsuranceBtn,
            @NonNull MaterialCardView cardPrimeDue, @NonNull LinearLayout cardPrimeNoDue,
            @NonNull MaterialCardView cardSinisterConfirmation, @NonNull ShapeableImageView imageView,
            @NonNull MaterialCardView layoutNoPendingPrime, @NonNull LinearLayout layoutPendingPrime,
            @NonNull FrameLayout layoutPrimePayment, @NonNull TagChipView tagAccountStatus,
            @NonNull LinearLayout toolbar, @NonNull TextView txtHolderName, @NonNull TextView txtPolicyNumber,
            @NonNull TextView txtPrimeApplicationFee, @NonNull LinearLayout txtPrimeApplicationLayout,
            @NonNull TextView txtPrimeDurationKey, @NonNull TextView txtPrimeDurationValue,
            @NonNull MaterialButton txtPrimePayNow, @NonNull TextView txtPrimeTotalAmount,
            @NonNull TextView txtPrimeWarning, @NonNull TextView txtUserCapital, @NonNull TextView txtUserName) {
        this.rootView = rootView;
        this.bottomSheetHook = bottomSheetHook;
        this.btnClose = btnClose;
        this.btnInsuranceCard = btnInsuranceCard;
        this.btnNavUp = btnNavUp;
        this.btnPay = btnPay;
        this.btnPayMultiple = btnPayMultiple;
        this.btnPayOnce = btnPayOnce;
        this.btnPayPrimeInAdvance = btnPayPrimeInAdvance;
        this.btnSeeAllUnpaid = btnSeeAllUnpaid;
        this.cardCongrats = cardCongrats;
        this.cardDownloadInsuranceContract = cardDownloadInsuranceContract;
        this.cardHomeCallCenter = cardHomeCallCenter;
        this.cardHomeHospitals = cardHomeHospitals;
        this.cardHomeIndemnities = cardHomeIndemnities;
        this.cardHomeLayout = cardHomeLayout;
        this.cardHomePaymentHistory = cardHomePaymentHistory;
        this.cardHomeReportsHistory = cardHomeReportsHistory;
        this.cardHomeSubscribe = cardHomeSubscribe;
        this.cardInsuranceBtn = cardInsuranceBtn;
        this.cardPrimeDue = cardPrimeDue;
        this.cardPrimeNoDue = cardPrimeNoDue;
        this.cardSinisterConfirmation = cardSinisterConfirmation;
        this.imageView = imageView;
        this.layoutNoPendingPrime = layoutNoPendingPrime;
        this.layoutPendingPrime = layoutPendingPrime;
        this.layoutPrimePayment = layoutPrimePayment;
        this.tagAccountStatus = tagAccountStatus;
        this.toolbar = toolbar;
        this.txtHolderName = txtHolderName;
        this.txtPolicyNumber = txtPolicyNumber;
        this.txtPrimeApplicationFee = txtPrimeApplicationFee;
        this.txtPrimeApplicationLayout = txtPrimeApplicationLayout;
        this.txtPrimeDurationKey = txtPrimeDurationKey;
        this.txtPrimeDurationValue = txtPrimeDurationValue;
        this.txtPrimePayNow = txtPrimePayNow;
        this.txtPrimeTotalAmount = txtPrimeTotalAmount;
        this.txtPrimeWarning = txtPrimeWarning;
        this.txtUserCapital = txtUserCapital;
        this.txtUserName = txtUserName;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passes false to the inflater even when attaching is requested. With true, LayoutInflater
        // returns the parent rather than the layout root, and bind needs the root. Passing parent
        // still lets the inflater build layout params that suit that parent.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            // Attaching here, after inflation, keeps root as the inflated layout's own root while
            // still honoring attachToParent.
            parent.addView(root);
        }
        // Every view is found and checked by bind, so inflate fails with the same missing-view
        // exception as a direct bind call.
        return bind(root);
    }

    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is reassigned before each lookup, so when a lookup fails and breaks out, id still
        // names the view that was missing. Lookups run in this order and stop at the first
        // failure. For example, if btn_close and toolbar were both absent, bottom_sheet_hook is
        // found, btn_close fails, and only btn_close is reported.
        missingId: {
            id = R.id.bottom_sheet_hook;
            // findChildViewById's result type is inferred from the variable. If the view at this
            // id is of an incompatible class, a ClassCastException is thrown here instead of the
            // missing-view exception.
            TextView bottomSheetHook = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHook == null) {
                break missingId;
            }

            id = R.id.btn_close;
            AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btn_insurance_card;
            ImageView btnInsuranceCard = ViewBindings.findChildViewById(rootView, id);
            if (btnInsuranceCard == null) {
                break missingId;
            }

            id = R.id.btn_nav_up;
            AppCompatImageButton btnNavUp = ViewBindings.findChildViewById(rootView, id);
            if (btnNavUp == null) {
                break missingId;
            }

            id = R.id.btnPay;
            RadioGroup btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.btnPayMultiple;
            MaterialRadioButton btnPayMultiple = ViewBindings.findChildViewById(rootView, id);
            if (btnPayMultiple == null) {
                break missingId;
            }

            id = R.id.btnPayOnce;
            MaterialRadioButton btnPayOnce = ViewBindings.findChildViewById(rootView, id);
            if (btnPayOnce == null) {
                break missingId;
            }

            id = R.id.btn_pay_prime_in_advance;
            MaterialButton btnPayPrimeInAdvance = ViewBindings.findChildViewById(rootView, id);
            if (btnPayPrimeInAdvance == null) {
                break missingId;
            }

            id = R.id.btn_see_all_unpaid;
            MaterialButton btnSeeAllUnpaid = ViewBindings.findChildViewById(rootView, id);
            if (btnSeeAllUnpaid == null) {
                break missingId;
            }

            id = R.id.card_congrats;
            MaterialCardView cardCongrats = ViewBindings.findChildViewById(rootView, id);
            if (cardCongrats == null) {
                break missingId;
            }

            id = R.id.card_download_insurance_contract;
            MaterialCardView cardDownloadInsuranceContract = ViewBindings.findChildViewById(rootView, id);
            if (cardDownloadInsuranceContract == null) {
                break missingId;
            }

            id = R.id.card_home_call_center;
            LinearLayout cardHomeCallCenter = ViewBindings.findChildViewById(rootView, id);
            if (cardHomeCallCenter == null) {
                break missingId;
            }

            id = R.id.card_home_hospitals;
            LinearLayout cardHomeHospitals = ViewBindings.findChildViewById(rootView, id);
            if (cardHomeHospitals == null) {
                break missingId;
            }

            id = R.id.card_home_indemnities;
            LinearLayout cardHomeIndemnities = ViewBindings.findChildViewById(rootView, id);
            if (cardHomeIndemnities == null) {
                break missingId;
            }

            id = R.id.card_home_layout;
            ConstraintLayout cardHomeLayout = ViewBindings.findChildViewById(rootView, id);
            if (cardHomeLayout == null) {
                break missingId;
            }

            id = R.id.card_home_payment_history;
            LinearLayout cardHomePaymentHistory = ViewBindings.findChildViewById(rootView, id);
            if (cardHomePaymentHistory == null) {
                break missingId;
            }

            id = R.id.card_home_reports_history;
            LinearLayout cardHomeReportsHistory = ViewBindings.findChildViewById(rootView, id);
            if (cardHomeReportsHistory == null) {
                break missingId;
            }

            id = R.id.card_home_subscribe;
            LinearLayout cardHomeSubscribe = ViewBindings.findChildViewById(rootView, id);
            if (cardHomeSubscribe == null) {
                break missingId;
            }

            id = R.id.card_insurance_btn;
            MaterialCardView cardInsuranceBtn = ViewBindings.findChildViewById(rootView, id);
            if (cardInsuranceBtn == null) {
                break missingId;
            }

            id = R.id.card_prime_due;
            MaterialCardView cardPrimeDue = ViewBindings.findChildViewById(rootView, id);
            if (cardPrimeDue == null) {
                break missingId;
            }

            id = R.id.card_prime_no_due;
            LinearLayout cardPrimeNoDue = ViewBindings.findChildViewById(rootView, id);
            if (cardPrimeNoDue == null) {
                break missingId;
            }

            id = R.id.card_sinister_confirmation;
            MaterialCardView cardSinisterConfirmation = ViewBindings.findChildViewById(rootView, id);
            if (cardSinisterConfirmation == null) {
                break missingId;
            }

            id = R.id.image_View;
            ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.layout_no_pending_prime;
            MaterialCardView layoutNoPendingPrime = ViewBindings.findChildViewById(rootView, id);
            if (layoutNoPendingPrime == null) {
                break missingId;
            }

            id = R.id.layout_pending_prime;
            LinearLayout layoutPendingPrime = ViewBindings.findChildViewById(rootView, id);
            if (layoutPendingPrime == null) {
                break missingId;
            }

            id = R.id.layout_prime_payment;
            FrameLayout layoutPrimePayment = ViewBindings.findChildViewById(rootView, id);
            if (layoutPrimePayment == null) {
                break missingId;
            }

            id = R.id.tag_account_status;
            // Requires the layout to declare the app's TagChipView class at this id, not just any
            // view.
            TagChipView tagAccountStatus = ViewBindings.findChildViewById(rootView, id);
            if (tagAccountStatus == null) {
                break missingId;
            }

            id = R.id.toolbar;
            LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.txt_holder_name;
            TextView txtHolderName = ViewBindings.findChildViewById(rootView, id);
            if (txtHolderName == null) {
                break missingId;
            }

            id = R.id.txt_policy_number;
            TextView txtPolicyNumber = ViewBindings.findChildViewById(rootView, id);
            if (txtPolicyNumber == null) {
                break missingId;
            }

            id = R.id.txt_prime_application_fee;
            TextView txtPrimeApplicationFee = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeApplicationFee == null) {
                break missingId;
            }

            id = R.id.txt_prime_application_layout;
            LinearLayout txtPrimeApplicationLayout = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeApplicationLayout == null) {
                break missingId;
            }

            id = R.id.txt_prime_duration_key;
            TextView txtPrimeDurationKey = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeDurationKey == null) {
                break missingId;
            }

            id = R.id.txt_prime_duration_value;
            TextView txtPrimeDurationValue = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeDurationValue == null) {
                break missingId;
            }

            id = R.id.txt_prime_pay_now;
            MaterialButton txtPrimePayNow = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimePayNow == null) {
                break missingId;
            }

            id = R.id.txt_prime_total_amount;
            TextView txtPrimeTotalAmount = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeTotalAmount == null) {
                break missingId;
            }

            id = R.id.txt_prime_warning;
            TextView txtPrimeWarning = ViewBindings.findChildViewById(rootView, id);
            if (txtPrimeWarning == null) {
                break missingId;
            }

            id = R.id.txt_user_capital;
            TextView txtUserCapital = ViewBindings.findChildViewById(rootView, id);
            if (txtUserCapital == null) {
                break missingId;
            }

            id = R.id.txt_user_name;
            TextView txtUserName = ViewBindings.findChildViewById(rootView, id);
            if (txtUserName == null) {
                break missingId;
            }

            // Reached only if no lookup broke out, so every local here is non-null. The arguments
            // follow the constructor's parameter order one for one.
            return new ActivityHomeBinding((CoordinatorLayout) rootView, bottomSheetHook, btnClose, btnInsuranceCard,
                    btnNavUp, btnPay, btnPayMultiple, btnPayOnce, btnPayPrimeInAdvance, btnSeeAllUnpaid, cardCongrats,
                    cardDownloadInsuranceContract, cardHomeCallCenter, cardHomeHospitals, cardHomeIndemnities,
                    cardHomeLayout, cardHomePaymentHistory, cardHomeReportsHistory, cardHomeSubscribe,
                    cardInsuranceBtn, cardPrimeDue, cardPrimeNoDue, cardSinisterConfirmation, imageView,
                    layoutNoPendingPrime, layoutPendingPrime, layoutPrimePayment, tagAccountStatus, toolbar,
                    txtHolderName, txtPolicyNumber, txtPrimeApplicationFee, txtPrimeApplicationLayout,
                    txtPrimeDurationKey, txtPrimeDurationValue, txtPrimePayNow, txtPrimeTotalAmount, txtPrimeWarning,
                    txtUserCapital, txtUserName);
        }
        // getResourceName turns the numeric id into its full resource name, in the form
        // package:id/entry, so the message shows a readable id such as an entry like btn_close
        // instead of an integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here, rather than returning null, keeps the @NonNull promise of bind and both
        // inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
