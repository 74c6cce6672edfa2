/*
 * Detects a shake from accelerometer readings and, when one passes the checks, starts
 * MainActivity's shake action once and stops listening. Acceleration history is kept on the
 * activity, and lastShakeMagnitude keeps the same reading from firing twice.
 */
package com.normevex.jiochatapp.ui.activitys;

import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.Toast;

import app.core.RcsAppContext;
import app.socket.AnalyticsTracker;
import com.normevex.jiochatapp.R;

public final class MainActivityShakeListener implements SensorEventListener {
    public final MainActivity activity;
    public float lastShakeMagnitude;

    public MainActivityShakeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // Type 1 is Sensor.TYPE_ACCELEROMETER; other sensor events are ignored.
        if (event.sensor.getType() == 1) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            MainActivity activity = this.activity;
            activity.lastAcceleration = activity.currentAcceleration;

            // The magnitude includes gravity, so a phone at rest reads about 9.8; only the change
            // between readings feeds the filter.
            activity.currentAcceleration = (float) Math.sqrt(y * y + x * x + z * z);
            float delta = activity.currentAcceleration - activity.lastAcceleration;

            // low-pass filtered acceleration change
            activity.shakeAcceleration = (delta + (activity.shakeAcceleration * 0.9f));

            // Example: with shakeAcceleration 2 and a jump of 10 between readings, 10 + 1.8 = 11.8
            // passes the 11 threshold.
            if (activity.shakeAcceleration > 11.0f && lastShakeMagnitude != activity.currentAcceleration) {
                lastShakeMagnitude = activity.currentAcceleration;

                // A shake during a call or without a network only shows a toast, and listening
                // continues.
                if (RcsAppContext.instance.isCallActive() || RcsAppContext.instance.isInCall()) {
                    Toast.makeText(activity, R.string.shake_voice_call, Toast.LENGTH_SHORT).show();
                } else if (!RcsAppContext.getUtils().isNetworkConnected()) {
                    Toast.makeText(activity, R.string.network_hint_no, Toast.LENGTH_SHORT).show();
                } else {
                    Dialog dialog = activity.activeDialog;
                    if (dialog != null && dialog.isShowing()) {
                        activity.activeDialog.dismiss();
                    }

                    // The analytics source is set before handleShake runs.
                    AnalyticsTracker.getInstance().source = "Shake Based";

                    activity.handleShake();

                    SensorManager sensorManager = activity.sensorManager;
                    if (sensorManager != null) {
                        // Once the listener is unregistered, later shakes are ignored until it is
                        // registered again.
                        sensorManager.unregisterListener(activity.shakeListener);
                    }
                }
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
