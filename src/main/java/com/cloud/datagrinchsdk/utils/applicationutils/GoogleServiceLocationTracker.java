package com.cloud.datagrinchsdk.utils.applicationutils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;

import com.cloud.datagrinchsdk.utils.DataGrinch;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Class for location update using Google Api Client
 */

public class GoogleServiceLocationTracker implements GoogleApiClient.ConnectionCallbacks,
        OnConnectionFailedListener, LocationListener {


    private Location lastLocation;
    private double latitude;
    private double longitude;
    private Context context;
    private LocationRequest locationRequest;
    private GoogleApiClient apiClient;


    /**
     * Constructor to specify the context
     *
     * @param context Application context
     */
    public GoogleServiceLocationTracker(Context context) {
        this.context = context;
        try {
            // Without Play services the plain platform tracker is used instead; that instance is
            // not kept.
            if (isPlayServicesAvailable()) {

                buildGoogleApiClient();
                createLocationRequest();
            } else {
                new DataGrinchLocationTracker(this.context);
            }
        } catch (Exception e) {

        }
    }


    /**
     * {@link GoogleApiClient.ConnectionCallbacks#onConnected(Bundle)}
     *
     * @param connectionHint {@link Bundle}
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        try {

            // The fused provider's cached location may be null right after connecting, in which
            // case nothing is stored.
            lastLocation = LocationServices.FusedLocationApi
                    .getLastLocation(apiClient);

            if (lastLocation != null) {
                updateLocationPreferences();
            }
            startLocationUpdates();
        } catch (Exception e) {
            // On failure the client is disconnected before falling back, so both trackers are not
            // left running.
            if (apiClient != null)
                apiClient.disconnect();
            new DataGrinchLocationTracker(this.context);
        }
    }

    /**
     * {@link GoogleApiClient.ConnectionCallbacks#onConnectionSuspended(int)}
     *
     * @param i
     */
    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * {@link OnConnectionFailedListener#onConnectionFailed(ConnectionResult)}
     *
     * @param result {@link ConnectionResult}
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // A failed connection falls back to the platform location tracker.
        new DataGrinchLocationTracker(this.context);
    }

    /**
     * {@link LocationListener#onLocationChanged(Location)}
     *
     * @param location {@link Location}
     */

    @Override
    public void onLocationChanged(Location location) {
        // One fresh fix is enough: nothing keeps this tracker, so the updates end here.
        stopLocationUpdates();
        lastLocation = location;
        updateLocationPreferences();
    }

    /**
     * Callers must ensure lastLocation is non-null; this method does not check it.
     */
    private void updateLocationPreferences() {
        latitude = lastLocation.getLatitude();
        longitude = lastLocation.getLongitude();
        PreferenceUtils.saveDoubleinPreference(context,
                "Latitude",
                latitude);
        PreferenceUtils.saveDoubleinPreference(context,
                "Longitude", longitude);
        PreferenceUtils.saveStringinPreference(context, "CurrentLocation",
                getLocality(context));
        DataGrinch.isUpdatedLocation = true;

        PreferenceUtils.saveDoubleinPreference(context, "Accuracy", lastLocation.getAccuracy() * 1.0);
    }

    /**
     * Method to update (build google API client for Location update request
     */
    protected synchronized void buildGoogleApiClient() {
        try {
            apiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .addApi(LocationServices.API)
                    .build();

            apiClient.connect();
        } catch (IncompatibleClassChangeError ie) {
            new DataGrinchLocationTracker(context);
        } catch (Exception e) {
            new DataGrinchLocationTracker(context);
        }
    }

    /**
     * Method to verify availability of GPS play service
     *
     * @return boolean
     */
    private boolean isPlayServicesAvailable() {
        try {
            // Only SUCCESS counts as available; an out-of-date or missing Play services install
            // makes this false.
            return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) ==
                    ConnectionResult.SUCCESS;
        } catch (NoClassDefFoundError ncde) {
            return false;
        } catch (Exception ex) {
            // Any other exception is treated as available, so the client build is still attempted.
            return true;
        }
    }

    /**
     * Method to get location request
     */
    protected void createLocationRequest() {
        locationRequest = new LocationRequest();
    }

    /**
     * Method to update location updates
     */
    protected void startLocationUpdates() {
        // Updates require the client to be connected; calling this before onConnected will fail.
        LocationServices.FusedLocationApi.requestLocationUpdates(
                apiClient, locationRequest, this);
    }

    /**
     * Method to remove location updates
     */
    protected void stopLocationUpdates() {

        LocationServices.FusedLocationApi.removeLocationUpdates(
                apiClient, this);
    }

    public List<Address> getGeocoderAddress(Context context) {
        if (lastLocation != null) {
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);

            try {
                List<Address> addresses = geocoder
                        .getFromLocation(latitude, longitude, 1);
                return addresses;

            } catch (Exception exx) {
            }
        }
        return null;
    }

    public String getLocality(Context context) {
        List<Address> addresses = getGeocoderAddress(context);
        String currentLocation = null;
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            JSONObject locationObject = new JSONObject();
            try {
                locationObject.put("Country", address.getCountryName());
                locationObject.put("State", address.getAdminArea());     //AdminArea is the State/UT
                locationObject.put("City", address.getLocality());
                locationObject.put("PostalCode", address.getPostalCode());
                StringBuilder locationStr = new StringBuilder();
                // Address lines are joined with spaces, leaving a trailing space.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                    locationStr.append(address.getAddressLine(i) + " ");

                if (locationStr.length() > 0) {
                    locationObject.put("Address", locationStr);
                }
            } catch (Exception exx) {
                // On a JSON error the fields added so far are still returned, not null.
                return locationObject.toString();
            }
            return locationObject.toString();
        }
        return currentLocation;


    }
}
