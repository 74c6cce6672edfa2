/*
 * Receives camera view events for CameraFragment and writes the results back into its fields and
 * views. On open it configures aspect ratio, focus and flash, each in its own try so that one
 * failing setting does not stop the rest. Pictures are handed to a lazily created background
 * thread, and finished recordings are checked against the fragment's size threshold.
 */
package camera;

import android.os.Handler;
import android.os.HandlerThread;

import app.async.ActionRunnable;

import com.google.android.cameraview.AspectRatio;
import com.google.android.cameraview.CameraView;

import java.io.File;

import app.contacts.DispatchTask;

import toast.ToastUtils;
import com.normevex.jiochatapp.R;
import android.view.View;

public final class CameraCallback extends CameraView.Callback {
    public final CameraFragment fragment;

    public CameraCallback(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onCameraOpened(CameraView cameraView) {
        CameraFragment cameraFragment = this.fragment;
        try {
            cameraFragment.cameraView.setAspectRatio(AspectRatio.of(16, 9));
        } catch (Exception ignored) {
        }
        try {
            cameraFragment.cameraView.setAutoFocus(true);
        } catch (Exception ignored) {
        }
        try {
            cameraFragment.cameraView.setAdjustViewBounds(true);
            // A camera opening with facing 1 hides the flash button and sets the fragment's facing
            // to 1, so the following updateFlash call leaves the flash untouched.
            if (cameraFragment.cameraView.getFacing() == 1) {
                cameraFragment.facing = 1;
                cameraFragment.flashButton.setVisibility(View.GONE);
            }
            cameraFragment.updateFlash();
            cameraFragment.cameraView.clearFocus();
            // Schedules DispatchTask kind 4 on the fragment's handler after 500 ms; a CameraStop
            // broadcast removes it if it has not run yet.
            cameraFragment.handler.postDelayed(new DispatchTask(this, 4), 500);
        } catch (Exception ignored) {
        }
    }

    @Override
    public final void onCameraClosed(CameraView cameraView) {
    }

    @Override
    public final void onPictureTaken(CameraView cameraView, byte[] data) {
        CameraFragment cameraFragment = this.fragment;
        try {
            cameraFragment.cameraView.setAutoFocus(false);
        } catch (Exception ignored) {
        }
        cameraFragment.progressBar.setVisibility(View.VISIBLE);
        // The picture is processed on a background thread
        if (cameraFragment.backgroundHandler == null) {
            // The thread is created once and reused for later pictures until onDestroy quits its
            // looper and clears the handler.
            HandlerThread handlerThread = new HandlerThread("background");
            handlerThread.start();
            cameraFragment.backgroundHandler = new Handler(handlerThread.getLooper());
        }
        cameraFragment.backgroundHandler.post(new ActionRunnable(11, this, data));
    }

    @Override
    public final void onVideoRecorded(CameraView cameraView, String path) {
        super.onVideoRecorded(cameraView, path);
        CameraFragment cameraFragment = this.fragment;
        if (cameraFragment.videoFile != null) {
            // With maxSizeMb 0.3 the threshold is (long)(0.3 × 1024 × 1024) = 314572 bytes. Larger
            // files are passed by path to ActionRunnable kind 9 on the UI thread, and an exception
            // during the check also deletes the file.
            File file = new File(cameraFragment.videoFile.getAbsolutePath());
            try {
                // Recordings up to the size threshold are rejected and deleted
                if (file.length() > (long) (cameraFragment.maxSizeMb * 1024.0d * 1024.0d)) {
                    cameraFragment.getActivity().runOnUiThread(new ActionRunnable(9, cameraFragment, cameraFragment.videoFile.getAbsolutePath()));
                    return;
                }
                ToastUtils.show(cameraFragment.getActivity(), cameraFragment.getString(R.string.chat_video_toast));
                cameraFragment.resetViews();
                file.delete();
            } catch (Exception ignored) {
                file.delete();
            }
        }
    }
}
