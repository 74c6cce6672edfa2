/*
 * Drives a camera preview and a recording capped at ten seconds on a SurfaceView owned by
 * FunFilmRecordActivity. prepare opens the camera for cameraId, loads a CamcorderProfile, picks
 * the preview size through configureVideoSize, registers for surface callbacks and starts an
 * OrientationListener that keeps pendingCount current. startPreview recomputes the display
 * orientation, pushes the parameters from applyCameraParameters and attaches the surface. prepare
 * must run before startPreview, because cameraParameters, previewWidth and previewHeight are
 * filled by configureVideoSize and read by applyCameraParameters. While recording is set,
 * updateProgress reschedules message 26 on recordHandler every 10 ms until 10000 ms pass, then
 * calls stopRecording and posts the activity's mediaCallback.
 */
package com.normevex.jiochatapp.model.chat;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.CameraProfile;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.Surface;
import android.view.OrientationEventListener;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.ProgressBar;

import com.normevex.jiochatapp.config.PathUtils;
import com.normevex.jiochatapp.ui.activitys.chat.FunFilmRecordActivity;
import com.normevex.jiochatapp.ui.activitys.chat.RecordActivityCallback;
import com.normevex.jiochatapp.utils.ChatTextFormatter;

import com.android.api.utils.android.ApiHelper;
import app.dispatch2.UiHandler;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class FunFilmRecorder implements SurfaceHolder.Callback, MediaRecorder.OnErrorListener, MediaRecorder.OnInfoListener {
    /**
     * Build.MODEL values that keep the camcorder profile's frame size when
     * ApiHelper.HAS_GET_SUPPORTED_VIDEO_SIZE is set.
     */
    public static final String[] legacyModels = {"GT-I9500", "GT-I9508", "GT-I9505",
            "GT-I9502", "GT-I959"};
    /**
     * Replaced on each prepare call and disabled in surfaceDestroyed.
     */
    public OrientationListener orientationListener;
    /**
     * Degrees handed to Camera.setDisplayOrientation in startPreview; updateOrientation sets it.
     */
    public int displayOrientation;
    /**
     * Screen rotation in degrees (0, 90, 180 or 270), mapped from Display.getRotation by
     * updateOrientation.
     */
    public int displayRotation;
    /**
     * Milliseconds since startTime, refreshed on each updateProgress tick.
     */
    public long elapsedTime;
    /**
     * Returned by stopRecording whether or not a recording was stopped.
     */
    public String outputPath;
    public CamcorderProfile camcorderProfile;
    /**
     * Read only in updateProgress when the time cap is reached.
     */
    public RecordListener listener;
    /**
     * Wall-clock milliseconds from System.currentTimeMillis that elapsedTime is measured against.
     */
    public long startTime;
    public FunFilmRecordActivity activity;
    public Camera camera;
    /**
     * Fetched once in configureVideoSize, then edited and written back to the camera by
     * applyCameraParameters.
     */
    public Camera.Parameters cameraParameters;
    public MediaRecorder mediaRecorder;
    public SurfaceView surfaceView;
    /**
     * Its max of 10000 matches the 10000 ms cap in updateProgress, so elapsed milliseconds map
     * directly to progress.
     */
    public ProgressBar progressBar;
    public File outputDir;
    /**
     * Carries the message 26 ticks that updateProgress sends and stopRecording removes.
     */
    public UiHandler recordHandler;
    /**
     * Guards stopRecording and updateProgress; stopRecording clears it before stopping the
     * recorder.
     */
    public boolean recording;
    /**
     * Used for Camera.open, CamcorderProfile.get, the JPEG quality lookup and the display
     * orientation.
     */
    public int cameraId;
    /** The device's orientation in degrees as OrientationListener last saw it; -1 until one is reported. */
    public int pendingCount = -1;
    /**
     * Chosen by configureVideoSize; applied as the preview size and used as the target aspect
     * ratio for the picture size.
     */
    public int previewWidth;
    public int previewHeight;

    /**
     * Locks before releasing; any exception from lock or release is swallowed, and camera is set
     * to null only after both succeed.
     */
    public final void releaseCamera() {
        try {
            if (camera != null) {
                camera.lock();
                camera.release();
                camera = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Needs camera and camcorderProfile set first. Sets previewWidth and previewHeight; without
     * HAS_GET_SUPPORTED_VIDEO_SIZE, or on a listed model, the profile's frame size is used as is.
     */
    public final void configureVideoSize() {
        // Stored for applyCameraParameters, which edits this same object.
        this.cameraParameters = this.camera.getParameters();
        boolean isLegacy = false;
        // The model list is searched only when the flag is set, since otherwise the profile size
        // is used anyway.
        if (ApiHelper.HAS_GET_SUPPORTED_VIDEO_SIZE) {
            for (String name : legacyModels) {
                if (Build.MODEL.equals(name)) {
                    isLegacy = true;
                    break;
                }
            }
        }
        // Listed models keep the camcorder profile's frame size
        if (ApiHelper.HAS_GET_SUPPORTED_VIDEO_SIZE && !isLegacy) {
            // Without a separate video size list, the preview matches the recording frame size.
            if (this.cameraParameters.getSupportedVideoSizes() == null) {
                this.previewWidth = this.camcorderProfile.videoFrameWidth;
                this.previewHeight = this.camcorderProfile.videoFrameHeight;
            } else {
                // The removals below edit the list returned here.
                List<Camera.Size> sizes = this.cameraParameters.getSupportedPreviewSizes();
                Camera.Size videoSize = this.cameraParameters.getPreferredPreviewSizeForVideo();
                // Example: a preferred size of 1280x720 gives 921600, so 1920x1080 (2073600) is
                // dropped while 1280x720 stays.
                int maxArea = videoSize.width * videoSize.height;
                // Drop preview sizes larger than the preferred video preview size
                Iterator<Camera.Size> iterator = sizes.iterator();
                while (iterator.hasNext()) {
                    Camera.Size available = iterator.next();
                    if (available.width * available.height > maxArea) {
                        iterator.remove();
                    }
                }
                // Example: a 640x480 profile gives 1.333, so only 4:3 preview sizes pass the first
                // search.
                double targetRatio = (double) this.camcorderProfile.videoFrameWidth / (double) this.camcorderProfile.videoFrameHeight;
                Point displaySize = new Point();
                this.activity.getWindowManager().getDefaultDisplay().getSize(displaySize);
                // The short side of the screen, e.g. 1080 on a 1080x1920 display, whatever the
                // current rotation.
                int targetHeight = Math.min(displaySize.x, displaySize.y);
                Camera.Size optimalSize = null;
                double minDiff = Double.MAX_VALUE;
                // Prefer the profile's aspect ratio with the height closest to the screen's short side
                for (Camera.Size available : sizes) {
                    double ratio = (double) available.width / (double) available.height;
                    // The ratio must match within 0.001; strict less-than keeps the first size
                    // when two are equally close. Example: target 1080 with 640x480 (off by 600)
                    // and 1280x960 (off by 120) picks 1280x960.
                    if (Math.abs(ratio - targetRatio) <= 0.001D && Math.abs((double) available.height - (double) targetHeight) < minDiff) {
                        minDiff = Math.abs((double) available.height - (double) targetHeight);
                        optimalSize = available;
                    }
                }
                // No size had the profile's ratio, so the second pass ignores ratio and uses
                // height alone.
                if (optimalSize == null) {
                    minDiff = Double.MAX_VALUE;
                    for (Camera.Size available : sizes) {
                        if (Math.abs((double) available.height - (double) targetHeight) < minDiff) {
                            minDiff = Math.abs((double) available.height - (double) targetHeight);
                            optimalSize = available;
                        }
                    }
                }
                this.previewWidth = optimalSize.width;
                this.previewHeight = optimalSize.height;
            }
        } else {
            this.previewWidth = this.camcorderProfile.videoFrameWidth;
            this.previewHeight = this.camcorderProfile.videoFrameHeight;
        }

    }

    /**
     * Must run before startPreview; a second call replaces the orientation listener and reopens
     * the camera.
     */
    public final void prepare(SurfaceView surfaceView, FunFilmRecordActivity activity, ProgressBar progressBar) {
        this.activity = activity;
        outputDir = new File(PathUtils.getStoragePath(this.activity, (byte) 2));
        // The output directory is created with its parents when absent.
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }
        this.surfaceView = surfaceView;
        this.progressBar = progressBar;
        this.progressBar.setMax((int) 10000L);
        // Quality 1 is CamcorderProfile.QUALITY_HIGH and 0 is QUALITY_LOW.
        this.camcorderProfile = CamcorderProfile.get(this.cameraId, ApiHelper.HAS_FINE_RESOLUTION_QUALITY_LEVELS ? 1 : 0);

        // A failure to open or configure is swallowed, leaving camera or the preview size unset
        // for later calls.
        try {
            this.camera = Camera.open(this.cameraId);
            configureVideoSize();
        } catch (Exception e) {
        }

        // Lets surfaceDestroyed stop recording and preview when the surface goes away.
        this.surfaceView.getHolder().addCallback(this);

        // Push-buffer surfaces are what older Android releases need for camera preview; later
        // releases set the type themselves.
        this.surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        // The previous listener is disabled first so two listeners never write pendingCount at
        // once.
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        this.orientationListener = new OrientationListener(this, this.activity);
        if(this.orientationListener.canDetectOrientation()){
            this.orientationListener.enable();
        } else {
            this.orientationListener.disable();
        }
    }

    /**
     * reset comes before release, and nulling the field lets later calls see that no recorder is
     * held.
     */
    public final void releaseRecorder() {
        if (mediaRecorder != null) {
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
    }

    /**
     * Relies on configureVideoSize having filled cameraParameters, previewWidth and previewHeight.
     */
    public final void applyCameraParameters() {
        this.cameraParameters.setPreviewSize(this.previewWidth, this.previewHeight);
        this.cameraParameters.setPreviewFrameRate(this.camcorderProfile.videoFrameRate);

        // Despite its name, this list holds the supported flash modes; it is reused below for
        // white balance modes.
        List pictureSize = this.cameraParameters.getSupportedFlashModes();
        // Flash is turned off only when the camera lists "off" as supported.
        if (pictureSize != null && pictureSize.indexOf("off") >= 0) {
            this.cameraParameters.setFlashMode("off");
        } else {
            this.cameraParameters.getFlashMode();
        }

        pictureSize = this.cameraParameters.getSupportedWhiteBalance();
        if (pictureSize != null && pictureSize.indexOf("") >= 0) {
            this.cameraParameters.setWhiteBalance("");
        } else {
            this.cameraParameters.getWhiteBalance();
        }

        // Zoom is reset to its widest setting only when the camera supports zoom.
        if (this.cameraParameters.isZoomSupported()) {
            this.cameraParameters.setZoom(0);
        }

        List focusModes = this.cameraParameters.getSupportedFocusModes();
        // Continuous video focus is set only when the camera lists it.
        if (focusModes != null && focusModes.indexOf("continuous-video") >= 0) {
            this.cameraParameters.setFocusMode("continuous-video");
        }

        // Sets recording-hint, plus video stabilization when the camera reports support for it,
        // through raw string keys.
        this.cameraParameters.set("recording-hint", "true");
        if ("true".equals(this.cameraParameters.get("video-stabilization-supported"))) {
            this.cameraParameters.set("video-stabilization", "true");
        }

        List pictureSizes = this.cameraParameters.getSupportedPictureSizes();
        // Example: a 1280x720 preview gives 1.778, so among 1920x1080, 3264x1836 and 2048x1536 the
        // first pass picks 3264x1836, the widest 16:9 size.
        double targetRatio = (double) this.previewWidth / (double) this.previewHeight;
        Camera.Size optimalPictureSize = null;
        Iterator iterator;
        Camera.Size available;
        // Largest picture size with the preview's aspect ratio, else the largest one
        if (pictureSizes != null) {
            iterator = pictureSizes.iterator();

            while (iterator.hasNext()) {
                available = (Camera.Size) iterator.next();
                double ratio = (double) available.width / (double) available.height;
                if (Math.abs(ratio - targetRatio) <= 0.001D) {
                    // Only width decides between sizes; height is not compared.
                    if (optimalPictureSize == null || available.width > optimalPictureSize.width) {
                        optimalPictureSize = available;
                    }
                }
            }

            // With no size at the preview's ratio, the widest size of any ratio is taken.
            if (optimalPictureSize == null) {
                iterator = pictureSizes.iterator();

                while (iterator.hasNext()) {
                    available = (Camera.Size) iterator.next();
                    if (optimalPictureSize == null || available.width > optimalPictureSize.width) {
                        optimalPictureSize = available;
                    }
                }
            }
        }

        Camera.Size currentPictureSize = this.cameraParameters.getPictureSize();
        // The picture size is written only when it differs from the current one.
        if (!currentPictureSize.equals(optimalPictureSize)) {
            this.cameraParameters.setPictureSize(optimalPictureSize.width, optimalPictureSize.height);
        }

        int pictureWidth = optimalPictureSize.width;
        // Level 2 is CameraProfile.QUALITY_HIGH.
        int quality = CameraProfile.getJpegEncodingQualityParameter(this.cameraId, 2);
        this.cameraParameters.setJpegQuality(quality);

        // A rejected parameter set is swallowed, so the camera keeps its previous parameters and
        // preview still proceeds.
        try {
            this.camera.setParameters(this.cameraParameters);
        } catch (Exception ex) {
            ex.toString();
        }

    }

    /**
     * Maps the display's rotation constant to degrees, then derives displayOrientation for
     * cameraId from it.
     */
    public final void updateOrientation() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation=display.getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0: degrees = 0; break;
            case Surface.ROTATION_90: degrees = 90; break;
            case Surface.ROTATION_180: degrees = 180; break;
            case Surface.ROTATION_270: degrees = 270; break;
        }
        displayRotation = degrees;
        // With HAS_SURFACE_TEXTURE a rotation of 0 is passed instead of the real screen rotation.
        if (ApiHelper.HAS_SURFACE_TEXTURE) {
            displayOrientation = ChatTextFormatter.getCameraDisplayOrientation(0, cameraId);
        } else {
            displayOrientation = ChatTextFormatter.getCameraDisplayOrientation(displayRotation, cameraId);
        }
    }

    /**
     * Orientation and parameters are computed before the preview is stopped; after reattaching the
     * surface and applying the orientation the preview is restarted.
     */
    public final void startPreview() {
        try {
            this.updateOrientation();
            this.applyCameraParameters();
            this.camera.stopPreview();

            try {
                this.camera.setPreviewDisplay(this.surfaceView.getHolder());
            } catch (IOException ignored) {
            }
            this.camera.setDisplayOrientation(this.displayOrientation);

            this.camera.startPreview();
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            e.toString();
        }

    }

    /**
     * Synchronized so a tick and a surface teardown cannot stop the recorder twice. The pending
     * tick is removed first so updateProgress is not called again from it.
     */
    public final synchronized String stopRecording() {
        this.recordHandler.removeMessages(26);
        if (this.recording) {
            this.recording = false;
            if (this.mediaRecorder != null) {
                try {
                    // Listeners are detached before stop so no callbacks arrive during teardown.
                    this.mediaRecorder.setOnErrorListener((MediaRecorder.OnErrorListener) null);
                    this.mediaRecorder.setOnInfoListener((MediaRecorder.OnInfoListener) null);
                    this.mediaRecorder.stop();
                    this.releaseRecorder();
                } catch (RuntimeException e) {
                    this.releaseRecorder();
                }
            }
        }

        return this.outputPath;
    }

    /**
     * Example: 4000 ms after startTime, message 26 is sent after 10 ms with arg1 = 4000; once
     * 10000 ms or more have passed, recording stops and the activity is notified.
     */
    public final void updateProgress() {
        if (this.recording) {
            this.elapsedTime = System.currentTimeMillis() - this.startTime;
            if (this.elapsedTime < 10000L) {
                Handler handler = this.recordHandler;
                Message msg = handler.obtainMessage(26);
                msg.arg1 = (int) this.elapsedTime;
                handler.sendMessageDelayed(msg, 10L);
            } else {
                this.stopRecording();
                if (this.listener != null) {
                    // Assumes listener is a RecordActivityCallback; any other RecordListener
                    // causes a ClassCastException.
                    FunFilmRecordActivity recordActivity = ((RecordActivityCallback) listener).activity;
                    // Runs mediaCallback on the activity's handler rather than on the caller's
                    // thread.
                    recordActivity.handler.post(recordActivity.mediaCallback);
                }
            }
        }

    }

    @Override
    public final void onError(MediaRecorder mediaRecorder, int i, int i1) {

    }

    @Override
    public final void onInfo(MediaRecorder mediaRecorder, int i, int i1) {

    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    /**
     * Stops recording and the orientation listener before stopping the preview.
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        this.stopRecording();
        if (this.orientationListener != null) {
            this.orientationListener.disable();
        }
        if (this.camera != null) {
            this.camera.stopPreview();
            // The camera is released only on the one model matched here; on every other model it
            // stays open and assigned.
            if (Build.MODEL.equals("SM-N900")) {
                this.camera.release();
                this.camera = null;
            }
        }

    }

    /**
     * Keeps the device's orientation, rounded to the nearest quarter turn, in the recorder's
     * pendingCount, which the recording's rotation hint reads (as FunFilmModule's offset).
     */
    public static final class OrientationListener extends OrientationEventListener {
        /**
         * The recorder whose pendingCount this listener updates.
         */
        final FunFilmRecorder recorder;

        public OrientationListener(FunFilmRecorder recorder, Context context) {
            super(context);
            this.recorder = recorder;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // ORIENTATION_UNKNOWN (-1) is skipped so pendingCount keeps its last value.
            if (orientation == ORIENTATION_UNKNOWN) {
                return;
            }
            // For example 50 degrees rounds to 90 and 350 to 0.
            recorder.pendingCount = ((orientation + 45) / 90 * 90) % 360;
        }
    }
}
