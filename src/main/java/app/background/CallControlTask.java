/*
 * Runnable that applies an audio routing change, chosen by mode, to the RoomController behind an
 * AudioRouteController's listener. Mode 0 clears the in-call flag and restores normal media audio.
 * If video status was received, it reapplies the saved microphone mute and unmutes the local
 * peer's speaker when that peer is loaded; otherwise it turns the speaker on. It then restarts the
 * audio manager. Any other mode marks a call in progress and turns the speaker off.
 */
package app.background;

import org.webrtc.NBMWebRTCPeer;

import qa.RoomController;

import app.dravino.AudioRouteController;

import org.apprtc.AppRTCAudioManager;

import peer.PeerHolder;

public final class CallControlTask implements Runnable {
    public final AudioRouteController callHolder;
    /**
     * 0 leaves the in-call routing; 1 and every other value take the same speaker-off path.
     */
    public final int mode;

    public CallControlTask(AudioRouteController voiceCallController, int i) {
        this.mode = i;
        this.callHolder = voiceCallController;
    }

    @Override
    public final void run() {
        int i = this.mode;
        AudioRouteController audioRouteController = this.callHolder;
        switch (i) {
            case 0:
                // The listener must be a RoomController; any other type makes this cast throw
                // ClassCastException.
                RoomController roomController = (RoomController) audioRouteController.listener;
                roomController.inCall = false;
                // The local peer's speaker is unmuted only once its peer is loaded; before that,
                // only the microphone state is reapplied.
                if (roomController.videoStatusReceived) {
                    roomController.setMicrophoneMuted(roomController.audioMuted, false);
                    PeerHolder peerHolder = roomController.localPeer;
                    if (peerHolder.loaded) {
                        NBMWebRTCPeer nBMWebRTCPeer = peerHolder.peer;
                        nBMWebRTCPeer.setSpeakerMute(false);
                    }
                } else {
                    roomController.setSpeakerOn(true);
                }
                // Stop then start restarts the audio session; both are skipped while audioManager
                // is null.
                AppRTCAudioManager mediaSession = roomController.audioManager;
                if (mediaSession != null) {
                    mediaSession.stop();
                }
                AppRTCAudioManager mediaSession2 = roomController.audioManager;
                if (mediaSession2 != null) {
                    mediaSession2.start(null);
                }
                return;
            // Cases 1 and default run identical code.
            case 1:
                RoomController roomController2 = (RoomController) audioRouteController.listener;
                roomController2.inCall = true;
                roomController2.setSpeakerOn(false);
                return;
            default:
                RoomController roomController3 = (RoomController) audioRouteController.listener;
                roomController3.inCall = true;
                roomController3.setSpeakerOn(false);
                return;
        }
    }
}
