/*
 * Stand-in for the country-picker library (not served by the registry): a list of countries shown
 * in a bottom sheet or a dialog; the one the user taps goes to the listener.
 */
package com.mukesh.countrypicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

public class CountryPicker {
    /**
     * Only eleven countries, unlike the library, which lists the countries of the whole world.
     */
    private static final Country[] COUNTRIES = {
        new Country("BJ", "Benin", "+229"),
        new Country("BF", "Burkina Faso", "+226"),
        new Country("CM", "Cameroon", "+237"),
        new Country("CI", "Côte d'Ivoire", "+225"),
        new Country("FR", "France", "+33"),
        new Country("GH", "Ghana", "+233"),
        new Country("ML", "Mali", "+223"),
        new Country("NE", "Niger", "+227"),
        new Country("NG", "Nigeria", "+234"),
        new Country("SN", "Senegal", "+221"),
        new Country("TG", "Togo", "+228"),
    };

    public interface OnCountryPickerListener {
        void onSelectCountry(Country country);
    }

    private final Context context;
    private final OnCountryPickerListener listener;

    private CountryPicker(Builder builder) {
        context = builder.context;
        listener = builder.listener;
    }

    /** The country of the SIM card, or null when there is none or it isn't listed. */
    public Country getCountryFromSIM() {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) return null;
        String iso = telephony.getSimCountryIso();
        for (Country country : COUNTRIES) {
            if (country.getCode().equalsIgnoreCase(iso)) return country;
        }
        return null;
    }

    public Country getCountryByName(String name) {
        for (Country country : COUNTRIES) {
            if (country.getName().equalsIgnoreCase(name)) return country;
        }
        return null;
    }

    public void showBottomSheet(AppCompatActivity activity) {
        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(list(activity, sheet::dismiss));
        sheet.show();
    }

    public void showDialog(Activity activity) {
        AlertDialog[] dialog = new AlertDialog[1];
        dialog[0] = new AlertDialog.Builder(activity).setView(list(activity, () -> dialog[0].dismiss())).show();
    }

    /**
     * Rows are plain text with no flag images, unlike the library's list.
     */
    private ListView list(Context ctx, Runnable close) {
        ListView view = new ListView(ctx);
        String[] names = new String[COUNTRIES.length];
        for (int i = 0; i < COUNTRIES.length; i++) names[i] = COUNTRIES[i].getName() + " (" + COUNTRIES[i].getDialCode() + ")";
        view.setAdapter(new ArrayAdapter<>(ctx, android.R.layout.simple_list_item_1, names));
        view.setOnItemClickListener((parent, item, position, id) -> {
            close.run();
            if (listener != null) listener.onSelectCountry(COUNTRIES[position]);
        });
        return view;
    }

    public static class Builder {
        private Context context;
        private OnCountryPickerListener listener;

        public Builder with(Context context) {
            this.context = context;
            return this;
        }

        public Builder listener(OnCountryPickerListener listener) {
            this.listener = listener;
            return this;
        }

        public CountryPicker build() {
            return new CountryPicker(this);
        }
    }
}
