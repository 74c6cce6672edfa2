package androidx.appcompat.widget;

import com.normevex.jiochatapp.manager.GroupManager;

/**
 * The program's own helpers that its shrinker moved into this package.
 */
public final class GroupTypeValues {
    private GroupTypeValues() {
    }

    /**
     * The group_type value stored for a kind of group: 0 for message groups (the column's
     * default), 1 for rooms, -1 for ALL, which no row holds.
     */
    public static int storedValue(GroupManager.GroupType type) {
        switch (type) {
            case MESSAGE:
                return 0;
            case ROOM:
                return 1;
            default:
                return -1;
        }
    }
}
