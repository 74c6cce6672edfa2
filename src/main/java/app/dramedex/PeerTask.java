/*
 * Runs one of three audio actions on a RoomController, chosen by the integer given at
 * construction: 0 stops and drops the audio manager and clears the controller handler's pending
 * messages, 1 switches the output device and unmutes the microphone, and any other value only
 * toggles the audio route flag. Each run performs exactly that one action.
 */
package app.dramedex;

import org.apprtc.AppRTCAudioManager.AudioDevice;
import org.webrtc.NBMWebRTCPeer;

import peer.PeerHolder;
import qa.RoomController;
import kotlin.jvm.internal.Intrinsics;

public final class PeerTask implements Runnable {
    public final int taskType;
    public final RoomController host;

    public PeerTask(RoomController room, int i) {
        this.taskType = i;
        this.host = room;
    }

    @Override
    public final void run() {
        int i = this.taskType;
        RoomController roomController = this.host;
        switch (i) {
            case 0:
                roomController.audioManager.stop();
                // Nulling the manager after stop means case 1 must not run after case 0 on the
                // same controller, since it uses audioManager directly.
                roomController.audioManager = null;
                roomController.handler.removeCallbacksAndMessages(null);
                return;
            case 1:
                // When the speaker is off (the route flag is on Bluetooth), selects speakerphone
                // and flips the route flag. When it is on, moves to Bluetooth without toggling.
                if (roomController.bluetoothEnabled) {
                    roomController.audioManager.selectAudioDevice(AudioDevice.SPEAKER_PHONE);
                    roomController.toggleAudioRoute();
                } else {
                    roomController.audioManager.selectAudioDevice(AudioDevice.BLUETOOTH);
                }
                PeerHolder localPeerHolder = roomController.localPeer;
                // Unmuting is skipped until the local peer is loaded; checkNotNull throws if the
                // loaded flag is set while the peer is still null.
                if (localPeerHolder.loaded) {
                    NBMWebRTCPeer nBMWebRTCPeer = localPeerHolder.peer;
                    Intrinsics.checkNotNull(nBMWebRTCPeer);
                    nBMWebRTCPeer.setMicrophoneMute(false);
                    return;
                }
                return;
            default:
                roomController.toggleAudioRoute();
                return;
        }
    }
}
