/*
 * Binds an AnalyticsEvent to an update that rewrites all nine PageView columns of the row whose id
 * matches the event's id.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PageViewUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    public PageViewUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) value;
        // Positions 1 to 9 use the same field-to-column mapping as PageViewInsertAdapter, and id
        // is also written back to itself.
        stmt.bindLong(1, analyticsEvent.id);
        Long l = analyticsEvent.parentId;
        if (l == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindLong(2, l);
        }
        String str = analyticsEvent.type;
        if (str == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, str);
        }
        String str2 = analyticsEvent.pageName;
        if (str2 == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, str2);
        }
        String str3 = analyticsEvent.label;
        if (str3 == null) {
            stmt.bindNull(5);
        } else {
            stmt.bindString(5, str3);
        }
        String str4 = analyticsEvent.category;
        if (str4 == null) {
            stmt.bindNull(6);
        } else {
            stmt.bindString(6, str4);
        }
        String str5 = analyticsEvent.extra;
        if (str5 == null) {
            stmt.bindNull(7);
        } else {
            stmt.bindString(7, str5);
        }
        Long l2 = analyticsEvent.duration;
        if (l2 == null) {
            stmt.bindNull(8);
        } else {
            stmt.bindLong(8, l2);
        }
        Long l3 = analyticsEvent.timestamp;
        if (l3 == null) {
            stmt.bindNull(9);
        } else {
            stmt.bindLong(9, l3);
        }
        // Position 10 is the WHERE id. Using the same id keeps the key unchanged, and when no row
        // matches, nothing is updated.
        stmt.bindLong(10, analyticsEvent.id);
    }

    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint violation abort this statement with an exception instead of
        // skipping or replacing the row.
        return "UPDATE OR ABORT `PageView` SET `id` = ?,`pkSessionId` = ?,`ect` = ?,`pid` = ?,`cid` = ?,`cn` = ?,`rca` = ?,`ts` = ?,`dms` = ? WHERE `id` = ?";
    }
}
