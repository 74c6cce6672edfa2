package app.session;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.fasterxml.jackson.databind.deser.std.g_2;
import com.normevex.jiochatapp.utils.AudioSupport;

import app.core.RcsAppContext;

/**
 * The chat's proximity listener (g_2 kind 7, which RcsAppContext.enableProximitySensor registers
 * for the proximity sensor in the helper's extra): held to the ear, voice plays through the
 * earpiece; taken away, the user's handset setting (USE_HANDSET) chooses the route again, as the
 * readable TSensorManager's listener did.
 */
public final class ChatFragment implements SensorEventListener {
    public final g_2 helper;

    public ChatFragment(g_2 helper) {
        this.helper = helper;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = (Sensor) helper.extra;
        float range = sensor != null ? sensor.getMaximumRange() : event.sensor.getMaximumRange();
        if (event.values[0] < range) {
            AudioSupport.speakOnFalse();
        } else if (RcsAppContext.instance.getSettingsManager().getServiceSettings().getBoolean("USE_HANDSET", false)) {
            AudioSupport.speakOnFalse();
        } else {
            AudioSupport.speakOnTrue();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
