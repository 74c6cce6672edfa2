/*
 * Turns the screen off while something is near the proximity sensor during a call. start creates
 * and starts an AppRTCProximitySensor whose callback runs handleProximityChanged. A near reading
 * acquires a PROXIMITY_SCREEN_OFF_WAKE_LOCK, and a far reading releases it. stop releases the lock
 * and discards the sensor; calling it before start does nothing.
 */
package com.normevex.jiochatapp.av.util;

import android.content.Context;
import android.os.PowerManager;

import com.android.api.utils.FinLog;

import org.apprtc.AppRTCProximitySensor;

public class ProximitySensorHelper {
    private Context           context;
    private AppRTCProximitySensor proximitySensor;
    private PowerManager      powerManager;
    private PowerManager.WakeLock wakeLock;

    public ProximitySensorHelper(Context context) {
        this.context = context;
    }

    public void start() {
        proximitySensor = AppRTCProximitySensor.create(context, () -> handleProximityChanged());
        proximitySensor.start();
    }

    public void stop() {
        if (proximitySensor != null) {
            releaseWakeLock();
            proximitySensor.stop();
            proximitySensor = null;
        }
    }

    private void releaseWakeLock() {
        try {
            if (wakeLock != null) {
                // release can throw when the lock is not held, so any exception is logged instead
                // of propagated. This keeps stop and far readings from failing.
                wakeLock.release();
            }
        }catch (Exception ex){
            FinLog.logException(ex);
        }

    }

    private void handleProximityChanged() {
        try {
            // Exceptions from the sensor query or the wake-lock calls are logged and dropped, so
            // nothing propagates back into the sensor callback.
            if (proximitySensor.sensorReportsNearState()) {
                try {
                    // The power manager and wake lock are created lazily on the first near reading
                    // and reused afterwards. The lock stays null if the PowerManager service is
                    // unavailable.
                    if (powerManager == null || wakeLock == null) {
                        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                        if (powerManager != null) {
                            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "jc:ProximitySensorHelper");
                        }
                    }
                    if (wakeLock != null) {
                        wakeLock.acquire();
                    }
                }catch (Exception ex){
                    FinLog.logException(ex);
                }
            } else {
                releaseWakeLock();
            }
        }catch (Exception ex){
            FinLog.logException(ex);
        }
    }

}
