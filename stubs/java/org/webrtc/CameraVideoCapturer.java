// Stand-in (plain): the WebRTC library's camera capturer, whose native engine can't load on this
// host: a device stand-in that keeps its camera, size and frame rate and whether it captures, and
// tells its events handler and its source when it starts and stops. It opens no camera and
// produces no frames.
package org.webrtc;

import android.content.Context;

public class CameraVideoCapturer {

    /** What a capturer tells its host about the camera. */
    public interface CameraEventsHandler {
        void onCameraError(String errorDescription);

        void onCameraDisconnected();

        void onCameraFreezed(String errorDescription);

        void onCameraOpening(String cameraName);

        void onFirstFrameAvailable();

        void onCameraClosed();
    }

    /** Told when a switch to the other camera is done (the app hands none). */
    public interface CameraSwitchHandler {
    }

    private final CameraEnumerator enumerator;
    private final CameraEventsHandler eventsHandler;
    private String cameraName;
    private SurfaceTextureHelper surfaceTextureHelper;
    private CapturerObserver capturerObserver;
    private boolean capturing;
    private int width;
    private int height;
    private int framerate;

    CameraVideoCapturer(CameraEnumerator enumerator, String cameraName, CameraEventsHandler eventsHandler) {
        this.enumerator = enumerator;
        this.cameraName = cameraName;
        this.eventsHandler = eventsHandler;
    }

    public synchronized void initialize(SurfaceTextureHelper surfaceTextureHelper, Context context,
            CapturerObserver capturerObserver) {
        this.surfaceTextureHelper = surfaceTextureHelper;
        this.capturerObserver = capturerObserver;
    }

    public synchronized void startCapture(int width, int height, int framerate) {
        this.width = width;
        this.height = height;
        this.framerate = framerate;
        if (capturing) {
            return;
        }
        capturing = true;
        if (eventsHandler != null) {
            eventsHandler.onCameraOpening(cameraName);
        }
        if (capturerObserver != null) {
            capturerObserver.onCapturerStarted(true);
        }
    }

    public synchronized void stopCapture() throws InterruptedException {
        if (!capturing) {
            return;
        }
        capturing = false;
        if (capturerObserver != null) {
            capturerObserver.onCapturerStopped();
        }
        if (eventsHandler != null) {
            eventsHandler.onCameraClosed();
        }
    }

    /** Moves to the next camera the enumerator names. */
    public synchronized void switchCamera(CameraSwitchHandler switchHandler) {
        String[] names = enumerator.getDeviceNames();
        for (int i = 0; i < names.length; i++) {
            if (names[i].equals(cameraName)) {
                cameraName = names[(i + 1) % names.length];
                break;
            }
        }
    }

    public boolean isScreencast() {
        return false;
    }

    public synchronized void dispose() {
        capturing = false;
        capturerObserver = null;
        surfaceTextureHelper = null;
    }
}
