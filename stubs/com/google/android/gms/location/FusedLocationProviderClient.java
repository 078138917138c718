/*
 * Stand-in for Play services' FusedLocationProviderClient (the fused location provider needs Play
 * services and a GPS on a device). The device's position is a setting: the system property
 * "fused.location", as "latitude,longitude" in degrees (e.g. "6.3654,2.4183"). While it is set, a
 * request's callback gets that position on the request's looper at once, then every interval of
 * the request until the callback is removed; while it isn't, the device has no fix and the
 * callback gets nothing, as on a phone without one.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    /** Callbacks being updated, each with the runnable that brings its next update. */
    private static final Map<LocationCallback, Runnable> UPDATES = new HashMap<>();

    FusedLocationProviderClient(Context context) {
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        Handler handler = new Handler(looper);
        Runnable update = new Runnable() {
            @Override
            public void run() {
                synchronized (UPDATES) {
                    if (UPDATES.get(callback) != this) return;
                }
                Location location = deviceLocation();
                if (location != null) callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                handler.postDelayed(this, request.getInterval());
            }
        };
        synchronized (UPDATES) {
            UPDATES.put(callback, update);
        }
        handler.post(update);
        return Task.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        synchronized (UPDATES) {
            UPDATES.remove(callback);
        }
        return Task.forResult(null);
    }

    /** The position the setting gives, or null without one. */
    private static Location deviceLocation() {
        String setting = System.getProperty("fused.location");
        if (setting == null || !setting.contains(",")) return null;
        String[] parts = setting.split(",");
        Location location = new Location("fused");
        location.setLatitude(Double.parseDouble(parts[0].trim()));
        location.setLongitude(Double.parseDouble(parts[1].trim()));
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
