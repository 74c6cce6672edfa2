// Stand-in (plain): the WebRTC library's software video encoder factory, whose native engine can't
// load on this host: the factory builder takes it; nothing is encoded.
package org.webrtc;

public class SoftwareVideoEncoderFactory {
}
