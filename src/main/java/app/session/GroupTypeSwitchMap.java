/*
 * Holds a table indexed by GroupManager.GroupType ordinal that maps MESSAGE to 1, ROOM to 2 and
 * ALL to 3, so a switch can branch on these fixed numbers; any other slot stays 0.
 */
package app.session;

import com.normevex.jiochatapp.manager.GroupManager;

public abstract class GroupTypeSwitchMap {
    public static final int[] $SwitchMap$com$normevex$jiochatapp$manager$GroupManager$GroupType = new int[GroupManager.GroupType.values().length];

    static {
        // Each entry is guarded on its own, so a constant missing at runtime leaves only its own
        // slot at 0.
        try {
            $SwitchMap$com$normevex$jiochatapp$manager$GroupManager$GroupType[GroupManager.GroupType.MESSAGE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$manager$GroupManager$GroupType[GroupManager.GroupType.ROOM.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$normevex$jiochatapp$manager$GroupManager$GroupType[GroupManager.GroupType.ALL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
