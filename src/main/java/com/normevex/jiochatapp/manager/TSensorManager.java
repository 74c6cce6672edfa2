package com.normevex.jiochatapp.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.core.RcsAppContext;
import com.normevex.jiochatapp.utils.AudioSupport;

public class TSensorManager{
	private SensorManager sensorManager;
	Sensor sensor;
	SensorEventListener sensorListener = new ProximitySensorListener(this);
	/**
	 * A second call does nothing while sensorManager is set, so the listener is never registered
	 * twice. The speaker is set up before proximity events can arrive.
	 */
	public void createSenssor(){
		if(sensorManager == null){
			AudioSupport.initSpeaker();
			sensorManager = (SensorManager) RcsAppContext.instance.getContext().getSystemService(Context.SENSOR_SERVICE);
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
			sensorManager.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}
	
	public void releaseSensor(){
		if(sensorManager != null && sensorListener != null){
			sensorManager.unregisterListener(sensorListener);
		}
		// This is cleared even when unregistering was skipped, so the next createSenssor registers
		// afresh.
		sensorManager = null;
	}

	static void setSpeakerOff(){
		AudioSupport.speakOnFalse();
	}

	// restores the speaker state from the user's handset setting
	static void applyHandsetSetting(){
		// If the context, the setting manager or the user setting is missing, the speaker state is
		// left unchanged.
		if(RcsAppContext.instance != null && RcsAppContext.instance.getSettingsManager() != null
				&& RcsAppContext.instance.getSettingsManager().getUserSetting() != null){
			if(RcsAppContext.instance.getSettingsManager().getUserSetting().isUseHandset()){
				AudioSupport.speakOnFalse();
				return;
			}
			AudioSupport.speakOnTrue();
		}
	}

	/**
	 * The proximity listener: held to the ear (a reading below the sensor's range), voice plays
	 * through the earpiece; taken away, the user's handset setting chooses the route again (as
	 * the newer app.session.ChatFragment does).
	 */
	static final class ProximitySensorListener implements SensorEventListener {
		final TSensorManager manager;

		ProximitySensorListener(TSensorManager manager) {
			this.manager = manager;
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			Sensor proximity = manager.sensor != null ? manager.sensor : event.sensor;
			if (event.values[0] < proximity.getMaximumRange()) {
				setSpeakerOff();
			} else {
				applyHandsetSetting();
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	}
}
