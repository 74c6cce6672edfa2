// Stand-in (plain): the WebRTC library's audio track, whose native engine can't load on this
// host: a track of the audio kind with its source; no sound is captured or played.
package org.webrtc;

public class AudioTrack extends MediaStreamTrack {
    final AudioSource source;

    AudioTrack(String id, AudioSource source) {
        super(id, AUDIO_TRACK_KIND);
        this.source = source;
    }
}
