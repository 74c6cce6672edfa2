/*
 * Runnable for CameraFragment selected by kind. Kind 0, posted 300 ms after onResume, starts the
 * camera view unless it is already open, ignoring exceptions and assertion errors; any other kind
 * is the fragment's timer.
 */
package camera;

import android.os.SystemClock;

public final class CameraTask implements Runnable {
    public final int kind;
    public final CameraFragment fragment;

    public CameraTask(CameraFragment cameraFragment, int i) {
        this.kind = i;
        this.fragment = cameraFragment;
    }

    @Override
    public final void run() {
        int i = this.kind;
        CameraFragment cameraFragment = this.fragment;
        switch (i) {
            case 0:
                try {
                    if (!cameraFragment.cameraView.isCameraOpened()) {
                        cameraFragment.cameraView.start();
                        return;
                    }
                    return;
                } catch (Exception | AssertionError ignored) {
                    return;
                }
            default:
                // Show the elapsed time as mm:ss
                int uptimeMillis = (int) ((SystemClock.uptimeMillis() - cameraFragment.startTime) / 1000);
                int seconds = uptimeMillis % 60;
                cameraFragment.timerText.setText(String.format("%02d", new Object[]{Integer.valueOf(uptimeMillis / 60)}) + ":" + String.format("%02d", new Object[]{Integer.valueOf(seconds)}));
                cameraFragment.handler.postDelayed(this, 0);
                return;
        }
    }
}
