// Stand-in (plain): the WebRTC library's camera enumerator, whose native engine can't load on this
// host: the device's camera names, which face front, and a capturer for a named camera.
package org.webrtc;

public interface CameraEnumerator {
    String[] getDeviceNames();

    boolean isFrontFacing(String deviceName);

    CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler);
}
