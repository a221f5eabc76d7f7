/*
 * Keeps the device's latest coordinates in static fields that DeviceManager reads. getLocation
 * needs fine location permission, prefers the network provider over GPS and stores the last known
 * fix, or registers mListener when there is none. The first update then goes through setLocation,
 * which stores the coordinates and unregisters the listener, so each registration takes at most
 * one update.
 */
package com.meltavan.yyyfb.depend.sdk.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import java.util.List;

public class LocationUtil {
    private final static int INIT_SEQUENCE = 0;
    /**
     * 0 means no fix has been stored yet, and DeviceManager treats a 0 coordinate as missing.
     */
    public static double longitude = INIT_SEQUENCE;
    public static double latitude = INIT_SEQUENCE;
    private static LocationManager locationManager;

    public static void getLocation(@NonNull Context context) {
        try {
            if (!checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return;
            }
            locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are listed; if neither the network provider nor GPS is
            // enabled, the stored coordinates stay as they were.
            List<String> providers = locationManager.getProviders(true);
            String locationProvider;
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                locationProvider = LocationManager.NETWORK_PROVIDER;
            } else if (providers.contains(LocationManager.GPS_PROVIDER)) {
                locationProvider = LocationManager.GPS_PROVIDER;
            } else {
                return;
            }
            @SuppressLint("MissingPermission") Location location = locationManager.getLastKnownLocation(locationProvider);
            if (location == null) {
                // Asks for updates at most every 1000 ms with no minimum distance; they arrive on
                // the calling thread's Looper, and without a Looper the call throws, which the
                // catch below swallows.
                locationManager.requestLocationUpdates(locationProvider, 1000, 0, mListener);
            } else {
                setLocation(location);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only onLocationChanged acts; the other callbacks do nothing.
     */
    static LocationListener mListener = new LocationListener() {

        public void onLocationChanged(Location location) {
            setLocation(location);
        }

        public void onProviderDisabled(String s) {
        }

        public void onProviderEnabled(String s) {
        }

        public void onStatusChanged(String s, int i, Bundle bundle) {
        }
    };

    private static void setLocation(@NonNull Location location) {
        try {
            LocationUtil.longitude = location.getLongitude();
            LocationUtil.latitude = location.getLatitude();
            // locationManager is set in getLocation before the listener is registered, so the
            // listener is removed after its first fix.
            if (null != locationManager) {
                locationManager.removeUpdates(mListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean checkPermission(@NonNull Context context, @NonNull String permission) {
        int ret = ActivityCompat.checkSelfPermission(context.getApplicationContext(), permission);
        return PackageManager.PERMISSION_GRANTED == ret;
    }
}
