package com.cloud.datagrinchsdk.utils.applicationutils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.cloud.datagrinchsdk.utils.DataGrinch;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * Class for location tracking
 */
public class DataGrinchLocationTracker implements LocationListener {

    private Location lastLocation;
    private final Context context;
    protected LocationManager locationManager;
    private double latitude;
    private double longitude;

    private boolean gpsEnabled = false;
    private boolean networkEnabled = false;
    private boolean hasProvider = false;


    /**
     * Constructor to specify the context
     *
     * @param context Application context
     */
    public DataGrinchLocationTracker(Context context) {
        this.context = context;

        try {
            // The cached last known location is pushed straight through the update path so
            // preferences hold a position without waiting for a fix.
            Location location = fetchLastKnownLocation();
            onLocationChanged(location);
        } catch (Exception e) {

        }
    }


    /**
     * Method to fetch last known location
     *
     * @return Location {@link Location}
     */
    private Location fetchLastKnownLocation() {
        try {
            locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);

            gpsEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            networkEnabled = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gpsEnabled || networkEnabled) {
                this.hasProvider = true;
            }

            // The network provider is asked first; GPS is only consulted when the network gave no
            // cached location.
            if (networkEnabled) {
                if (locationManager != null) {
                    this.lastLocation = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }

            if (gpsEnabled) {
                if (lastLocation == null) {
                    if (locationManager != null) {
                        this.lastLocation = locationManager
                                .getLastKnownLocation(LocationManager.GPS_PROVIDER);

                    }
                }
            }
        } catch (Exception e) {
            // On any failure, such as a missing location permission, whatever location was found
            // so far is returned, possibly null.
            return lastLocation;
        }

        return lastLocation;

    }

    /**
     * Method to update GPS coordinates
     */
    public void updateGPSCoordinates() {
        try {
            // With no location nothing is written, so previously stored coordinates and locality
            // stay as they were.
            if (lastLocation != null) {
                latitude = lastLocation.getLatitude();
                longitude = lastLocation.getLongitude();
                PreferenceUtils.saveDoubleinPreference(context,
                        "Latitude",
                        lastLocation.getLatitude());
                PreferenceUtils.saveDoubleinPreference(context,
                        "Longitude", lastLocation.getLongitude());
                // The locality is looked up from the latitude and longitude fields set just above,
                // so these two lines must stay before it.
                PreferenceUtils.saveStringinPreference(context, "CurrentLocation",
                        getLocality(context));
                DataGrinch.isUpdatedLocation = true;
                try {
                    // Accuracy is a float; multiplying by 1.0 widens it to double for storage.
                    PreferenceUtils.saveDoubleinPreference(context, "Accuracy", lastLocation.getAccuracy() * 1.0);
                } catch (Exception e) {
                }
            }

            return;
        } catch (Exception e) {

        }
    }

    /**
     * Method to get last known or current location latitude
     *
     * @return latitude
     */
    public double getLatitude() {
        // Without a location these return the last stored field value, which is 0.0 before any
        // update.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
        }
        return latitude;
    }

    /**
     * Method to get last known or current location longitude
     *
     * @return longitude
     */
    public double getLongitude() {
        if (lastLocation != null) {
            longitude = lastLocation.getLongitude();
        }
        return longitude;
    }


    /**
     * Method to fetch address object based on location
     *
     * @param context {@link Context}
     * @return List of address {@link List<Address>}
     */
    public List<Address> getGeocoderAddress(Context context) {
        try {
            if (lastLocation != null) {
                Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
                try {
                    // Only one address is requested; an IOException, for example with no network
                    // for the geocoder, yields null.
                    List<Address> addresses = geocoder
                            .getFromLocation(latitude, longitude, 1);

                    return addresses;
                } catch (IOException ioException) {

                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Method to get formatted address json from location
     *
     * @param context {@link Context}
     * @return {@link String}
     */
    public String getLocality(Context context) {
        List<Address> addresses = getGeocoderAddress(context);
        String currentLocation = null;
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            try {
                JSONObject locationObject = new JSONObject();
                locationObject.put("", address.getCountryName());
                locationObject.put("", address.getAdminArea());     //AdminArea is the State/UT
                locationObject.put("", address.getLocality());
                locationObject.put("", address.getPostalCode());
                StringBuilder locationStr = new StringBuilder();
                // The upper bound is inclusive because getMaxAddressLineIndex returns the last
                // index, not a count; it is -1 when there are no lines, so the loop then does not
                // run.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++)
                    locationStr.append(address.getAddressLine(i) + "\n");

                if (locationStr.length() > 0) {
                    locationObject.put("", locationStr);
                }
                // Null is returned when there is no location, no address, or building the JSON
                // fails.
                return locationObject.toString();
            } catch (Exception exx) {
            }
        }
        return currentLocation;
    }

    /**
     * {@link LocationListener#onLocationChanged(Location)}
     *
     * @param location
     */
    @Override
    public void onLocationChanged(Location location) {
        try {
            updateGPSCoordinates();
        } catch (Exception e) {

        }
    }

    /**
     * {@link LocationListener#onProviderDisabled(String)}
     *
     * @param s
     */
    @Override
    public void onProviderDisabled(String s) {
    }

    /**
     * {@link LocationListener#onProviderEnabled(String)}
     *
     * @param s
     */
    @Override
    public void onProviderEnabled(String s) {
    }

    /**
     * {@link LocationListener#onStatusChanged(String, int, Bundle)}
     *
     * @param s
     * @param i
     * @param bundle
     */
    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
