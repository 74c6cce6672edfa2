// Stand-in (plain): the local/remote media switch of the nubomedia WebRTC peer library, which is
// not served. It keeps the on/off state the app sets; there are no tracks behind it.
package org.webrtc;

public class MediaResourceManager {
    public boolean videoEnabled = true;
    public boolean remoteVideoEnabled = true;

    public void setVideoEnabled(boolean enabled) {
        this.videoEnabled = enabled;
    }

    public void setRemoteVideoEnabled(boolean enabled) {
        this.remoteVideoEnabled = enabled;
    }
}
