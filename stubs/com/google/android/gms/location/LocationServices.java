/*
 * Stand-in for Play services' LocationServices (the fused location provider needs Play services on
 * a device): hands out the location client (see FusedLocationProviderClient).
 */
package com.google.android.gms.location;

import android.app.Activity;

public final class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
