package app.device;

import com.dalnetix.cinclient.entity.MessageBase;

/**
 * The program's own static helpers that its shrinker gathered under this name; each method is
 * written from its callers.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * Whether a message shows in its chat: the chat list drops the others, and only these become
     * a session's last message. A hidden message does not show.
     */
    public static boolean isCallLogTerminal(MessageBase message) {
        return message != null && !message.isHidden();
    }
}
