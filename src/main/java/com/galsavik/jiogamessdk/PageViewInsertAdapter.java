/*
 * Binds an AnalyticsEvent to the nine placeholders of an insert into PageView, turning each null
 * field into SQL NULL.
 */
package com.galsavik.jiogamessdk;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PageViewInsertAdapter extends EntityInsertionAdapter {
    public PageViewInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        // Positions follow the column list in createQuery: parentId goes to pkSessionId, type to
        // ect, pageName to pid, label to cid, category to cn, extra to rca, duration to ts and
        // timestamp to dms.
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) value;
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
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL for an id of 0, so an integer primary key gets a generated
        // value, while a nonzero id such as 42 is inserted as given. OR ABORT makes a duplicate id
        // abort the statement with an exception.
        return "INSERT OR ABORT INTO `PageView` (`id`,`pkSessionId`,`ect`,`pid`,`cid`,`cn`,`rca`,`ts`,`dms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
    }
}
