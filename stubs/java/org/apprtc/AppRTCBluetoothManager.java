package org.apprtc;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.media.AudioManager;

/**
 * Stand-in for the AppRTC sample's Bluetooth headset manager (org.apprtc, no served artifact): the
 * state of a call's Bluetooth SCO audio link. A plain stand-in for a device: it binds no headset
 * profile, so bluetoothHeadset stays null until a caller sets it; the SCO switches go to
 * android.media.AudioManager.
 */
public class AppRTCBluetoothManager {

    /** The headset's and its audio link's states. */
    public enum State {
        UNINITIALIZED, ERROR, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING, SCO_CONNECTING, SCO_CONNECTED
    }

    private final AudioManager audioManager;
    public State bluetoothState = State.UNINITIALIZED;
    public BluetoothHeadset bluetoothHeadset;
    public BluetoothDevice bluetoothDevice;
    public int scoConnectionAttempts;

    public AppRTCBluetoothManager(Context context) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean isScoOn() {
        return audioManager.isBluetoothScoOn();
    }

    /** Ends the SCO link while one is being set up or up. */
    public void stopScoAudio() {
        if (bluetoothState != State.SCO_CONNECTING && bluetoothState != State.SCO_CONNECTED) {
            return;
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        bluetoothState = State.SCO_DISCONNECTING;
    }

    /** Re-reads whether a headset is connected (none without a bound profile). */
    public void updateDevice() {
        if (bluetoothState == State.UNINITIALIZED || bluetoothHeadset == null) {
            return;
        }
        java.util.List<BluetoothDevice> devices = bluetoothHeadset.getConnectedDevices();
        if (devices.isEmpty()) {
            bluetoothDevice = null;
            bluetoothState = State.HEADSET_UNAVAILABLE;
        } else {
            bluetoothDevice = devices.get(0);
            bluetoothState = State.HEADSET_AVAILABLE;
        }
    }

    /** After a state change: a link that is down leaves the headset available or not. */
    public void updateAudioDeviceState() {
        if (bluetoothState == State.SCO_DISCONNECTING) {
            bluetoothState = bluetoothDevice != null ? State.HEADSET_AVAILABLE : State.HEADSET_UNAVAILABLE;
        }
    }
}
