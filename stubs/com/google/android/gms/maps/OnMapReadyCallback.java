/*
 * Stand-in for Google Maps' OnMapReadyCallback (Google Maps needs Play services on a device): what
 * SupportMapFragment.getMapAsync hands the map to.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
