/*
 * Receives fused location results and copies the first fix into the shared five-slot array,
 * holding latitude, longitude, accuracy, time and provider in that order. It then compares that
 * fix with the one stored in the common_prefs preferences and calls LocationTracker.saveLocation
 * when the comparison favours the new one. After handling a fix it unregisters itself through the
 * tracker's fusedClient and callback fields, so one non-empty result ends the updates started by
 * startLocationUpdates.
 */
package com.galsavik.jioads.location

import android.location.Location
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.galsavik.jioads.adinterfaces.Logger
import com.galsavik.jioads.util.PrefUtils

class LocationResultCallback(
    val locationData: Array<Any?>,
    val tracker: LocationTracker
) : LocationCallback() {
    override fun onLocationResult(location: LocationResult) {
        super.onLocationResult(location)
        // Only the first location in the batch is used; an empty batch leaves the array and
        // preferences untouched and does not remove the updates.
        val currentLocation: Location? = location.locations.firstOrNull()
        if (currentLocation != null) {
            Logger.d(
                "Latitude from mFusedLocationClient: " + currentLocation.latitude +
                        " ,Longitude: " + currentLocation.longitude +
                        " ,Accuracy: " + currentLocation.accuracy +
                        " ,GTS: " + currentLocation.time +
                        " ,Provider: " + currentLocation.provider
            )
            locationData[0] = currentLocation.latitude
            locationData[1] = currentLocation.longitude
            locationData[2] = currentLocation.accuracy
            locationData[3] = currentLocation.time
            locationData[4] = currentLocation.provider
            val prev = locationData
            val curr = tracker

            val prefs = PrefUtils.getSharedPreferences(curr.context, "common_prefs")
            // Rebuilds the stored fix in the same slot order; missing keys yield 0.0 coordinates,
            // 0 accuracy, time 0 and a null provider.
            val prevData = arrayOf<Any?>(
                java.lang.Double.longBitsToDouble(prefs.getLong("lat", 0L)),
                java.lang.Double.longBitsToDouble(prefs.getLong("lon", 0L)),
                prefs.getFloat("accu", 0f),
                prefs.getLong("gts", 0L),
                prefs.getString("provider", null)
            )

            if (prev.isNotEmpty()) {
                // Decides whether the new fix is better than the stored one (time, accuracy and provider)
                val changed: Boolean = try {
                    val prevTime = prevData[3] as Long
                    // A stored time of 0 (the default) leaves nothing to compare against, so the
                    // new fix is taken.
                    if (prevTime <= 0L) {
                        true
                    } else {
                        // A positive delta means the new fix is later; for example, 150000 ms is
                        // over the 120000 ms limit and is accepted outright, while -150000 ms is
                        // rejected.
                        val deltaMs = (prev[3] as Long) - prevTime
                        val newerMs = deltaMs > 2 * 60 * 1000
                        val olderMs = deltaMs < -2 * 60 * 1000
                        val intervalSec = deltaMs > 0
                        Logger.d("timeDiff: $deltaMs")
                        if (newerMs) {
                            true
                        } else if (olderMs) {
                            false
                        } else {
                            // Accuracy difference in metres, new minus stored, truncated to Int: a
                            // new 30f against a stored 50f gives -20, so the fix counts as more
                            // accurate.
                            val deltaM = ((prev[2] as Float) - (prevData[2] as Float)).toInt()
                            val lessAccurate = deltaM > 0
                            val moreAccurate = deltaM < 0
                            val farEnough = deltaM > 200
                            // A stored fix saved by saveCoordinates alone has no provider, which
                            // counts as a provider change when the new fix has one.
                            val providerChanged = (prev[4] as String?) != (prevData[4] as String?)
                            Logger.d("accuracyDiff: $deltaM")
                            // Within two minutes, the new fix is accepted if it is more accurate.
                            // It is also accepted if it is later and not less accurate, or later,
                            // no more than 200 worse and from the same provider. Otherwise the
                            // stored fix is kept.
                            if (moreAccurate) {
                                true
                            } else if (intervalSec && !lessAccurate) {
                                true
                            } else if (intervalSec && !farEnough && !providerChanged) {
                                true
                            } else {
                                false
                            }
                        }
                    }
                } catch (e: Exception) {
                    Logger.e("Exception in isLocationChanged: ", e)
                    false
                }

                Logger.d("Is Location Changed: $changed")

                if (changed) {
                    try { tracker.saveLocation(prev) } catch (e: Exception) {}
                }
            }

            // Stop listening immediately
            try {
                // The null checks cover a tracker whose client or callback was never set; any
                // failure while removing updates is swallowed.
                val clientRef = tracker.fusedClient
                val cbRef = tracker.callback
                if (clientRef != null && cbRef != null) {
                    Logger.d("In location Change Listener, So Removing Handle")
                    clientRef.removeLocationUpdates(cbRef)
                }
            } catch (e: Exception) {}
        }
    }
}
