// Stand-in (plain): the WebRTC library's audio device module, whose native engine can't load on
// this host: the microphone and speaker mutes of a call, and its release.
package org.webrtc.audio;

public interface AudioDeviceModule {
    void setMicrophoneMute(boolean mute);

    void setSpeakerMute(boolean mute);

    void release();
}
