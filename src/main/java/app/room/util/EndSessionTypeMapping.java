/*
 * Holds a lookup table from EndSessionType ordinals to case numbers 1 to 4 for ROOM_ERROR,
 * NBM_ERROR, SOCKET_EXCEPTION and JOIN_ROOM_TIME_OUT, filled once in the static initializer.
 */
package app.room.util;

import com.normevex.jiochatapp.synodex.model.EndSessionType;

public abstract class EndSessionTypeMapping {
    /**
     * Sized to the enum's constant count at class load, and any constant not assigned below keeps
     * 0. Each assignment catches NoSuchFieldError, so a constant absent from the loaded enum
     * leaves its slot at 0 instead of failing class initialization.
     */
    public static final int[] $SwitchMap$com$normevex$jiochatapp$synodex$model$EndSessionType = new int[EndSessionType.values().length];

    static {
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$EndSessionType[EndSessionType.ROOM_ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$EndSessionType[EndSessionType.NBM_ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$EndSessionType[EndSessionType.SOCKET_EXCEPTION.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$synodex$model$EndSessionType[EndSessionType.JOIN_ROOM_TIME_OUT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
