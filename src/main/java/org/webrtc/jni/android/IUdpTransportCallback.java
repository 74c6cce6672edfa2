package org.webrtc.jni.android;

import java.nio.ByteBuffer;

/**
 * What the call engine's UDP transport asks of the app: the bytes to send for an outgoing media
 * packet, the media bytes of an incoming one (with the sender and kind filled in), and a notice
 * when video lags far behind.
 */
public interface IUdpTransportCallback {

    byte[] ToSendData(ByteBuffer buffer, UserInfo udpUserInfo);

    byte[] ToReceiveData(ByteBuffer buffer, UserInfo udpUserInfo);

    void OnVideoLongdelayed();

    /** The peer and kind of one media packet. */
    class UserInfo {
        public long id;
        public boolean isAudio;
        public boolean isRtcp;
    }
}
