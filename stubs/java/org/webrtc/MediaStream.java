// Stand-in (plain): the WebRTC library's media stream, whose native engine can't load on this
// host: the type the video rooms' observers name. The engine (unified plan) hands out none.
package org.webrtc;

public class MediaStream {
}
