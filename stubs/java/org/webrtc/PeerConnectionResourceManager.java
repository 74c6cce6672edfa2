// Stand-in (plain): the connection registry of the nubomedia WebRTC peer library, which is not
// served. The app only hands it from the local peer to the remote ones.
package org.webrtc;

public class PeerConnectionResourceManager {
}
