/*
 * Holds an ordinal-indexed table for switch statements over CustomMessageType, in which TEMPLATE
 * maps to 1 and every other constant to 0. The NoSuchFieldError catch lets class loading continue
 * if TEMPLATE is absent at run time.
 */
package app.chat;

import com.normevex.jiochatapp.enums.CustomMessageType;

public abstract class CustomMessageTypeMap {
    public static final int[] $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType = new int[CustomMessageType.values().length];

    static {
        try {
            $SwitchMap$com$normevex$jiochatapp$enums$CustomMessageType[CustomMessageType.TEMPLATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
