package app.call.overlay;

import android.hardware.camera2.CameraManager;
import android.os.Handler;

import com.normevex.jiochatapp.av.ui.AVActivity;

/**
 * Reacts to camera availability changes while the call is in picture-in-picture mode.
 */
public final class CameraAvailabilityCallback extends CameraManager.AvailabilityCallback {
    public final AVActivity activity;
    
    public CameraAvailabilityCallback(AVActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCameraAvailable(String cameraId) {
        super.onCameraAvailable(cameraId);
        // Acts only while the activity is not stopped and the call has no video.
        if (AVActivity.inPipMode && !activity.stopped && AVActivity.currentCall() != null
                && !AVActivity.currentCall().local.options.videoEnabled) {
            AVActivity.callController().updateAudioRoute();
        }
    }

    @Override
    public final void onCameraUnavailable(String cameraId) {
        super.onCameraUnavailable(cameraId);
        // The reverse case from above: the activity is stopped. Work is then deferred by 2000 ms.
        if (AVActivity.inPipMode && activity.stopped && AVActivity.currentCall() != null
                && !AVActivity.currentCall().local.options.videoEnabled) {
            new Handler().postDelayed(new androidx.activity.h_2(this, 22), 2000L);
        }
    }
}
