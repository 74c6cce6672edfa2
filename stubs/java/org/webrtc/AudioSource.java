// Stand-in (plain): the WebRTC library's audio source, whose native engine can't load on this
// host: the microphone source the factory makes for a track; it records nothing.
package org.webrtc;

public class AudioSource {
    final MediaConstraints constraints;

    AudioSource(MediaConstraints constraints) {
        this.constraints = constraints;
    }
}
