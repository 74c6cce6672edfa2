package app.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;

import com.dalnetix.cinclient.entity.MessageBase;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's own static helpers that its shrinker gathered under this name; each method is
 * written from its callers.
 */
public final class DeviceUtils {
    /** A flag the callers read into unused locals (the shrinker's left-over class initialiser). */
    public static boolean flag;

    /**
     * The call engine's audio set-up lists (DispatchRunnable 22): phone models (Build.MODEL) that
     * use WebRTC's software echo canceller and noise suppressor, and devices (Build.DEVICE) that
     * use the hardware ones or have no usable hardware echo canceller. No file holds their
     * contents, so they start empty.
     */
    public static final List<String> webRtcAudioModels = new ArrayList<>();
    public static final List<String> hardwareAudioDevices = new ArrayList<>();
    public static final List<String> noHardwareAecDevices = new ArrayList<>();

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

    /**
     * The camera capturer of a video call (the P2P call sessions' camera step): the first front
     * camera the enumerator names, else the first other camera it can open; null when none opens.
     */
    public static CameraVideoCapturer createCameraCapturer(CameraEnumerator enumerator,
            CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        String[] deviceNames = enumerator.getDeviceNames();
        for (String deviceName : deviceNames) {
            if (enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, eventsHandler);
                if (capturer != null) {
                    return capturer;
                }
            }
        }
        for (String deviceName : deviceNames) {
            if (!enumerator.isFrontFacing(deviceName)) {
                CameraVideoCapturer capturer = enumerator.createCapturer(deviceName, eventsHandler);
                if (capturer != null) {
                    return capturer;
                }
            }
        }
        return null;
    }
}
