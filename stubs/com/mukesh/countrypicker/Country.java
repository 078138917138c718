/*
 * Stand-in for the country-picker library (not served by the registry): a country with its name,
 * ISO code, dial code and a flag placeholder.
 */
package com.mukesh.countrypicker;

public class Country {
    private final String code;
    private final String name;
    private final String dialCode;

    public Country(String code, String name, String dialCode) {
        this.code = code;
        this.name = name;
        this.dialCode = dialCode;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDialCode() {
        return dialCode;
    }

    /** No flag images: every country shows the same framework icon. */
    public int getFlag() {
        return android.R.drawable.ic_dialog_map;
    }
}
