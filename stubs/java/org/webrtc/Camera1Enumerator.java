// Stand-in (plain): the WebRTC library's enumerator of the device's cameras (android.hardware.Camera),
// whose native engine can't load on this host: it names the cameras the host's Camera API lists
// ("Camera <index>") and makes capturers for them that open no camera.
package org.webrtc;

import android.hardware.Camera;

import java.util.ArrayList;
import java.util.List;

public class Camera1Enumerator implements CameraEnumerator {

    @Override
    public String[] getDeviceNames() {
        List<String> names = new ArrayList<>();
        for (int index = 0; index < Camera.getNumberOfCameras(); index++) {
            names.add("Camera " + index);
        }
        return names.toArray(new String[0]);
    }

    @Override
    public boolean isFrontFacing(String deviceName) {
        int index = indexOf(deviceName);
        if (index < 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(index, info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return indexOf(deviceName) < 0 ? null : new CameraVideoCapturer(this, deviceName, eventsHandler);
    }

    private static int indexOf(String deviceName) {
        if (deviceName == null || !deviceName.startsWith("Camera ")) {
            return -1;
        }
        try {
            int index = Integer.parseInt(deviceName.substring("Camera ".length()));
            return index < Camera.getNumberOfCameras() ? index : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
