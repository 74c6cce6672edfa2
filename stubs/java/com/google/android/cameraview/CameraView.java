package com.google.android.cameraview;

import android.content.Context;
import android.media.CamcorderProfile;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the camera view library's preview (com.google.android.cameraview with video
 * recording; not served). A plain stand-in for a device: it keeps the settings it is given and
 * reports opening and closing to its callbacks; there is no camera behind it, so no picture or
 * video is ever delivered.
 */
public class CameraView extends FrameLayout {

    /** What the preview reports to its host. */
    public abstract static class Callback {
        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }

        public void onVideoRecorded(CameraView cameraView, String path) {
        }
    }

    private final List<Callback> callbacks = new ArrayList<>();
    private boolean opened;
    private int facing;
    private int flash;
    private boolean autoFocus = true;
    private boolean adjustViewBounds;
    private AspectRatio aspectRatio = AspectRatio.of(4, 3);

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void start() {
        opened = true;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onCameraOpened(this);
        }
    }

    public void stop() {
        if (opened) {
            opened = false;
            for (Callback callback : new ArrayList<>(callbacks)) {
                callback.onCameraClosed(this);
            }
        }
    }

    public boolean isCameraOpened() {
        return opened;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    public boolean getAutoFocus() {
        return autoFocus;
    }

    public void setAutoFocus(boolean autoFocus) {
        this.autoFocus = autoFocus;
    }

    public void setAdjustViewBounds(boolean adjustViewBounds) {
        this.adjustViewBounds = adjustViewBounds;
    }

    public void setAspectRatio(AspectRatio ratio) {
        this.aspectRatio = ratio;
    }

    /** No camera: no picture is taken. */
    public void takePicture() {
    }

    /** No camera: nothing is recorded. */
    public void record(String path, int maxDurationMillis, int maxFileSize, boolean recordAudio, CamcorderProfile profile) {
    }

    /** No camera: no recording to stop. */
    public void stopRecording() {
    }
}
