package power;

import android.os.PowerManager;

/**
 * The core process's view of the device idle (doze) mode, told by PowerSaveReceiver on each
 * DEVICE_IDLE_MODE_CHANGED broadcast. No file shows what the core did on a change (the readable
 * CoreContext registers a DozeStateReceiver that stands in no file), so the state is only kept.
 */
public final class IdleModeHelper {

    /** Whether the device was in idle mode at the last change. */
    public static volatile boolean idle;

    private IdleModeHelper() {
    }

    public static void onIdleModeChanged(PowerManager powerManager) {
        idle = powerManager.isDeviceIdleMode();
    }
}
