// Stand-in (plain): the WebRTC library's software video decoder factory, whose native engine can't
// load on this host: the factory builder takes it; nothing is decoded.
package org.webrtc;

public class SoftwareVideoDecoderFactory {
}
