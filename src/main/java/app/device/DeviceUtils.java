package app.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * The program's own static helpers that its shrinker gathered under this name; each method is
 * written from its callers.
 */
public final class DeviceUtils {
    /** A flag the callers read into unused locals (the shrinker's left-over class initialiser). */
    public static boolean flag;

    private DeviceUtils() {
    }

    /** Whether the device's screen is locked. */
    public static boolean isKeyguardLocked(Context context) {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager != null && keyguardManager.isKeyguardLocked();
    }

    /**
     * Whether a message shows in its chat: the chat list drops the others, and only these become
     * a session's last message. A hidden message does not show.
     */
    public static boolean isCallLogTerminal(MessageBase message) {
        return message != null && !message.isHidden();
    }

    /** Whether exact alarms can be set on this device before API 31 (they came with API 23). */
    public static boolean canUseExactAlarm() {
        return Build.VERSION.SDK_INT >= 23;
    }
}
