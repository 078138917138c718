/*
 * Stand-in for Google Maps' Marker (Google Maps needs Play services on a device): a marker that
 * GoogleMap.addMarker put on the map, made from its MarkerOptions.
 */
package com.google.android.gms.maps.model;

public final class Marker {
    private final String title;
    private LatLng position;
    private BitmapDescriptor icon;
    private float zIndex;

    public Marker(MarkerOptions options) {
        title = options.getTitle();
        icon = options.getIcon();
        position = options.getPosition();
        zIndex = options.getZIndex();
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }
}
