// Stand-in (plain): the WebRTC library's media constraints, whose native engine can't load on
// this host: the app hands empty ones to the calls that take them.
package org.webrtc;

public class MediaConstraints {
}
