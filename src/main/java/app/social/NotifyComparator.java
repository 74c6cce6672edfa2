/*
 * Orders ChatMessageRecord values with the larger value first. Sort mode 0 compares createTime and
 * any other mode compares sequence, and equal values give 0. Both arguments must be
 * ChatMessageRecord.
 */
package app.social;

import sync.record.ChatMessageRecord;

import java.util.Comparator;

public final class NotifyComparator implements Comparator {
    public final int sortMode;

    public NotifyComparator(int sortMode) {
        this.sortMode = sortMode;
    }

    @Override
    public final int compare(Object a, Object b) {
        switch (this.sortMode) {
            case 0:
                ChatMessageRecord m1 = (ChatMessageRecord) a;
                ChatMessageRecord m2 = (ChatMessageRecord) b;
                // The inner switch sees the same sortMode, so here it always breaks and the
                // createTime comparison below decides. Example: createTime 200 against 100 gives
                // -1, so the 200 record sorts first.
                switch (this.sortMode) {
                    case 0:
                        break;
                    default:
                        return m1.sequence < m2.sequence ? 1 : -1;
                }
                return m1.createTime < m2.createTime ? 1 : (m1.createTime == m2.createTime ? 0 : -1);
            default:
                ChatMessageRecord m3 = (ChatMessageRecord) a;
                ChatMessageRecord m4 = (ChatMessageRecord) b;
                switch (this.sortMode) {
                    case 0:
                        break;
                    default:
                        return m3.sequence < m4.sequence ? 1 : (m3.sequence == m4.sequence ? 0 : -1);
                }
                return m3.createTime < m4.createTime ? 1 : -1;
        }
    }
}
