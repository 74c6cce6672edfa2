/*
 * Stores the outcome of each autofocus pass in the fragment's autoFocused flag, replacing the
 * previous result every time.
 */
package camera;

import android.hardware.Camera;

public final class AutoFocusListener implements Camera.AutoFocusCallback {
    public final CameraFragment fragment;

    public AutoFocusListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        this.fragment.autoFocused = success;
    }
}
