/*
 * Starts high-accuracy fused location updates when location is supported and a location permission
 * is held, and owns the stored fix in the common_prefs preferences. startLocationUpdates creates
 * the client and a LocationResultCallback, then posts the request to the main thread. The callback
 * decides whether to call saveLocation and later unregisters itself through the fusedClient and
 * callback fields. Coordinates are stored as raw long bits, since SharedPreferences has no double
 * type, and are read back with longBitsToDouble.
 */
package com.galsavik.jioads.location

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.galsavik.jioads.adinterfaces.Logger
import com.galsavik.jioads.util.DensityUtils
import com.galsavik.jioads.util.PrefUtils

/**
 * Requests the device location and stores the location details
 * inside the SharedPreference when they have changed.
 *
 * Note: Updates are only requested when the "ACCESS_FINE_LOCATION" or
 * "ACCESS_COARSE_LOCATION" permission is granted
 */
class LocationTracker(val context: Context) {

    /**
     * Created lazily on the first permitted start and reused afterwards; the callback reads it to
     * remove updates.
     */
    var fusedClient: FusedLocationProviderClient? = null
    /**
     * Replaced on each permitted start; requestLocationUpdates registers whichever callback is
     * current when the posted task runs.
     */
    var callback: LocationResultCallback? = null


    fun startLocationUpdates() {
        Logger.d("Location Track")
        if (DensityUtils.isLocationSupported()) {
            try {
                Logger.d("Checking location permissions")
                val fine = DensityUtils.hasPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION)
                val coarse = DensityUtils.hasPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION)
                if (!fine && !coarse) {
                    Logger.d("Insufficient permissions")
                } else {
                    val locationData = arrayOfNulls<Any>(5)
                    // Asks for high-accuracy fixes at a 1000 ms interval.
                    val request = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000L).build()
                    if (fusedClient == null) fusedClient = LocationServices.getFusedLocationProviderClient(context)
                    callback = LocationResultCallback(locationData, this)
                    if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                        // The null looper passed in requestLocationUpdates makes results arrive on
                        // the calling thread's looper, which the main thread supplies.
                        Handler(Looper.getMainLooper()).post { requestLocationUpdates(this, request) }
                    }
                }
            } catch (e: Exception) {
                Logger.e("Exception while getting location data inside JioAds class ", e)
            }
        }
    }

    /**
     * Expects the slot order latitude, longitude, accuracy, time, provider, with types Double,
     * Double, Float, Long, String. A null array or any mismatched or null slot throws before
     * apply, and nothing is written.
     */
    fun saveLocation(locationData: Array<Any?>?) {
        try {
            val lad = locationData?.get(0)
            val lod = locationData?.get(1)
            val accsd = locationData?.get(2)
            val latsd = locationData?.get(3)
            val provide = locationData?.get(4)
            val preferences = PrefUtils.getSharedPreferences(context, "common_prefs")
            val editor = preferences.edit()
            editor.putLong("lat", (lad as Double).toRawBits())
            editor.putLong("lon", (lod as Double).toRawBits())
            editor.putFloat("accu", accsd as Float)
            editor.putLong("gts", latsd as Long)
            editor.putString("provider", provide as String)
            editor.apply()
        } catch (e: Exception) {
            //Do nothing
        }
    }

    /**
     * Writes only latitude and longitude, leaving accuracy, time and provider as previously
     * stored.
     */
    fun saveCoordinates(ld: Double, ldo: Double) {
        val preferences = PrefUtils.getSharedPreferences(context, "common_prefs")
        val editor = preferences.edit()
        editor.putLong("lat", ld.toRawBits())
        editor.putLong("lon", ldo.toRawBits())
        editor.apply()
    }

    companion object {
        @SuppressLint("MissingPermission")
        @JvmStatic
        fun requestLocationUpdates(tracker: LocationTracker, lr: LocationRequest) {
            Logger.d("SPI Location Track location update request")
            val cb = tracker.callback
            if (cb != null) {
                tracker.fusedClient?.requestLocationUpdates(lr, cb, null)
            }
        }
    }
}
