/*
 * Stand-in for Play services' LocationCallback (the fused location provider needs Play services on
 * a device): receives the locations of a request (see FusedLocationProviderClient).
 */
package com.google.android.gms.location;

public class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
