/*
 * Checks whether location providers are on, opens the system location settings, and turns latitude
 * and longitude in degrees into non-negative longs scaled by a million.
 */
package com.android.api.utils;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

public class LocationUtil {

    public static boolean isOpenLocationService(Context context) {
        boolean flag = true;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // Location counts as on when either the GPS provider or the network provider is enabled.
        if (!gps && !network) {        //not open
            flag = false;
        }
        return flag;
    }

    public static void intoLocationSetting(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        context.startActivity(intent);
    }

    // Transform [-90,90] of latitude to [0, 180] of inner logical 
    public static long getInnerLatitude(double latitude) {
        // Latitude 30.5 gives (90 - 30.5) * 1E6 = 59500000; 90 maps to 0 and -90 to 180000000. The
        // cast truncates toward zero.
        return (long)((90 - latitude) * 1E6);
    }

    // Transform [-180,180] of longitude to [0, 360] of inner logical 
    public static long getInnerLongitude(double longitude) {
        // Longitude 120.25 gives 59750000; 180 maps to 0 and -180 to 360000000, so points further
        // east get smaller values.
        return (long)((180 - longitude) * 1E6);
    }
}
