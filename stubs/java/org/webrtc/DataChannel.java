// Stand-in (plain): the WebRTC library's data channel, whose native engine can't load on this
// host: the types the video rooms' observers name. The engine opens no data channel.
package org.webrtc;

public class DataChannel {

    public enum State { CLOSED }

    /** One message of a channel (none is ever received). */
    public static class Buffer {
    }

    public State state() {
        return State.CLOSED;
    }
}
