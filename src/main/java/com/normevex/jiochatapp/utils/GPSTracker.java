package com.normevex.jiochatapp.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import androidx.core.content.ContextCompat;

/**
 * The device's position for the mini apps and the call location: the last known fix of the
 * network or GPS provider, kept up to date while updates run. A fix that arrives later is handed
 * to the listener.
 */
public final class GPSTracker implements android.location.LocationListener {

    /** Told of each new fix. */
    public interface LocationListener {
        void onLocationChange(Location location);
    }

    private static final long MIN_TIME_MS = 60_000L;
    private static final float MIN_DISTANCE_M = 10f;

    public final Context context;
    public LocationManager locationManager;
    public Location location;
    public double latitude;
    public double longitude;
    public LocationListener listener;

    public GPSTracker(Context context) {
        this.context = context;
        getLocation();
    }

    public void setLocationListener(LocationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts updates on the enabled providers (with the location permission) and takes their last
     * known fix; null while there is none.
     */
    public Location getLocation() {
        if (locationManager == null) {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        }
        if (locationManager == null || !hasPermission()) {
            return location;
        }
        try {
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!locationManager.isProviderEnabled(provider)) {
                    continue;
                }
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper());
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null) {
                    setLocation(last);
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // the permission was taken back, or the provider is gone: keep the last fix
        }
        return location;
    }

    /** Whether a provider is on to give a fix; the fix is refreshed on the way. */
    public boolean canGetLocation() {
        getLocation();
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    public double getLatitude() {
        if (location != null) {
            latitude = location.getLatitude();
        }
        return latitude;
    }

    public double getLongitude() {
        if (location != null) {
            longitude = location.getLongitude();
        }
        return longitude;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    private boolean hasPermission() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    private void setLocation(Location fix) {
        location = fix;
        latitude = fix.getLatitude();
        longitude = fix.getLongitude();
    }

    @Override
    public void onLocationChanged(Location fix) {
        setLocation(fix);
        if (listener != null) {
            listener.onLocationChange(fix);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
