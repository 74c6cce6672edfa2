package org.apprtc;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import org.webrtc.ThreadUtils;

/**
 * Stand-in for the AppRTC sample's proximity sensor (org.apprtc, no served artifact), which the
 * calls use to tell when the phone is held to the ear. It listens to the device's proximity sensor
 * and runs the given listener on each change; near is a reading below the sensor's maximum range.
 */
public class AppRTCProximitySensor implements SensorEventListener {
    public final ThreadUtils.ThreadChecker threadChecker = new ThreadUtils.ThreadChecker();
    public final Runnable onSensorStateListener;
    public final SensorManager sensorManager;
    public Sensor proximitySensor;
    public boolean lastStateReportIsNear;

    public AppRTCProximitySensor(Context context, Runnable sensorStateListener) {
        onSensorStateListener = sensorStateListener;
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public static AppRTCProximitySensor create(Context context, Runnable sensorStateListener) {
        return new AppRTCProximitySensor(context, sensorStateListener);
    }

    /** False when the device has no proximity sensor. */
    public boolean start() {
        threadChecker.checkIsOnValidThread();
        if (proximitySensor == null) {
            proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor == null) {
                return false;
            }
        }
        sensorManager.registerListener(this, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        return true;
    }

    public void stop() {
        threadChecker.checkIsOnValidThread();
        if (proximitySensor != null) {
            sensorManager.unregisterListener(this, proximitySensor);
        }
    }

    public boolean sensorReportsNearState() {
        threadChecker.checkIsOnValidThread();
        return lastStateReportIsNear;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        threadChecker.checkIsOnValidThread();
        lastStateReportIsNear = event.values[0] < proximitySensor.getMaximumRange();
        if (onSensorStateListener != null) {
            onSensorStateListener.run();
        }
    }
}
