/*
 * Applies one audio step to a DraviNoController's call. Mode 0 switches the audio router to the
 * speakerphone. Mode 1 picks Bluetooth when the session's bluetoothEnabled option is set and the
 * earpiece otherwise. Every other mode tears down: it stops and clears the router, releases the
 * proximity wake lock, unregisters the proximity sensor listener, clears the proximity controller
 * and cancels notification 200.
 */
package app.dravino;

import android.app.NotificationManager;
import android.content.Context;
import android.hardware.Sensor;
import android.os.PowerManager;

import com.normevex.jiochatapp.utils.PermissionUtils;
import org.apprtc.AppRTCProximitySensor;

import org.apprtc.AppRTCAudioManager.AudioDevice;

/**
 * Audio steps of a call: mode 0 routes to the speaker, mode 1 to bluetooth
 * or the earpiece, any other mode releases audio routing, the proximity
 * sensor and the call notification.
 */
public final class CallAudioRouteTask implements Runnable {
    public final int mode;
    public final DraviNoController session;

    public CallAudioRouteTask(DraviNoController session, int mode) {
        super();
        this.mode = mode;
        this.session = session;
    }

    @Override
    public void run() {
        int mode = this.mode;
        DraviNoController manager = this.session;
        switch (mode) {
            case 0:
                if (manager.audioRouter != null) {
                    manager.audioRouter.selectAudioDevice(AudioDevice.SPEAKER_PHONE);
                }
                return;
            case 1:
                if (manager.audioRouter != null) {
                    // With no session this falls back to the earpiece, whatever the Bluetooth
                    // option would have said.
                    if (manager.getSession() != null && manager.getSession().local.options.bluetoothEnabled) {
                        manager.audioRouter.selectAudioDevice(AudioDevice.BLUETOOTH);
                    } else {
                        manager.audioRouter.selectAudioDevice(AudioDevice.EARPIECE);
                    }
                }
                return;
            default:
                // Nulling the field after stop makes a repeated teardown skip the router.
                if (manager.audioRouter != null) {
                    manager.audioRouter.stop();
                    manager.audioRouter = null;
                }
                if (manager.proximityController != null) {
                    if (manager.proximityController.sensorMonitor != null) {
                        // Exceptions from release, such as releasing a wake lock that is not held,
                        // are swallowed so that the sensor is still unregistered below.
                        try {
                            PowerManager.WakeLock wakeLock =
                                    (PowerManager.WakeLock) manager.proximityController.wakeLock;
                            if (wakeLock != null) {
                                wakeLock.release();
                            }
                        } catch (Exception e) {}
                        AppRTCProximitySensor sensorListener =
                                (AppRTCProximitySensor) manager.proximityController.sensorMonitor;
                        // Asserts that this teardown runs on the thread the sensor's thread
                        // checker is bound to.
                        sensorListener.threadChecker.checkIsOnValidThread();
                        PermissionUtils.trace();
                        Sensor sensor = sensorListener.proximitySensor;
                        // The listener is unregistered only if a proximity sensor was found; the
                        // monitor field is cleared either way.
                        if (sensor != null) {
                            sensorListener.sensorManager.unregisterListener(sensorListener, sensor);
                        }
                        manager.proximityController.sensorMonitor = null;
                    }
                    manager.proximityController = null;
                }
                NotificationManager notificationManager =
                        (NotificationManager) manager.context
                                .getSystemService(Context.NOTIFICATION_SERVICE);
                // Runs on every teardown, even when the router and proximity controller were
                // already null.
                notificationManager.cancel(200);
        }
    }
}
