package org.apprtc;

import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the AppRTC sample's audio device manager (org.apprtc, no served artifact), which
 * the calls use to route their sound. A plain stand-in for a device: it only switches the
 * speakerphone of android.media.AudioManager; no Bluetooth or wired-headset detection.
 */
public class AppRTCAudioManager {

    /** The audio devices a call can route to. */
    public enum AudioDevice {
        SPEAKER_PHONE, WIRED_HEADSET, EARPIECE, BLUETOOTH, NONE
    }

    /** Told when the selected device changes. */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AudioDevice selectedAudioDevice);
    }

    private final AudioManager audioManager;
    private final boolean defaultToSpeaker;
    private AudioManagerEvents events;
    private AudioDevice selected = AudioDevice.NONE;
    /** The Bluetooth headset's state (the stand-in binds no headset profile). */
    public final AppRTCBluetoothManager bluetoothManager;

    private AppRTCAudioManager(Context context, boolean defaultToSpeaker) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.defaultToSpeaker = defaultToSpeaker;
        this.bluetoothManager = new AppRTCBluetoothManager(context);
    }

    public static AppRTCAudioManager create(Context context, boolean defaultToSpeaker) {
        return new AppRTCAudioManager(context, defaultToSpeaker);
    }

    public void start(AudioManagerEvents events) {
        this.events = events;
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        selectAudioDevice(defaultToSpeaker ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE);
    }

    public void stop() {
        audioManager.setSpeakerphoneOn(false);
        audioManager.setMode(AudioManager.MODE_NORMAL);
        selected = AudioDevice.NONE;
        events = null;
    }

    public void selectAudioDevice(AudioDevice device) {
        selected = device;
        audioManager.setSpeakerphoneOn(device == AudioDevice.SPEAKER_PHONE);
        if (events != null) {
            events.onAudioDeviceChanged(device);
        }
    }

    /** Switches between speaker and earpiece while one of them is in use. */
    public void setForceSpeakerIfCurrentlySelected(boolean speakerOn) {
        if (selected == AudioDevice.SPEAKER_PHONE || selected == AudioDevice.EARPIECE) {
            selectAudioDevice(speakerOn ? AudioDevice.SPEAKER_PHONE : AudioDevice.EARPIECE);
        }
    }
}
