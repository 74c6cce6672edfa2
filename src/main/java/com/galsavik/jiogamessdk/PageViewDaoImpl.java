/*
 * Room-style data access for the pageview table, which holds AnalyticsEvent rows keyed by id and
 * grouped by pkSessionId. Inserts go through PageViewInsertAdapter inside a transaction. Deletes
 * by session use the shared PageViewDeleteBySessionQuery statement. Reads map each cursor row back
 * into an AnalyticsEvent. Each method asserts it is not inside a suspending transaction before
 * touching the database.
 */
package com.galsavik.jiogamessdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;

public final class PageViewDaoImpl implements PageViewDao {
    public final RoomDatabase database;
    public final PageViewInsertAdapter insertAdapter;
    public final PageViewDeleteBySessionQuery deleteBySessionQuery;

    public PageViewDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertAdapter = new PageViewInsertAdapter(roomDatabase);
        new PageViewDeleteAdapter(roomDatabase);
        new PageViewUpdateAdapter(roomDatabase);
        this.deleteBySessionQuery = new PageViewDeleteBySessionQuery(roomDatabase);
    }

    @Override
    public final long insert(AnalyticsEvent pageView) {
    this.database.assertNotSuspendingTransaction();
    this.database.beginTransaction();
    try {
    // Returns the row id stored by SQLite; since the insert turns an id of 0 into NULL, a new
    // event with id 0 comes back with its assigned id.
    long j = this.insertAdapter.insertAndReturnId(pageView);
    this.database.setTransactionSuccessful();
    return j;
    } finally {
    // Ending the transaction without marking it successful rolls it back, so a failed insert
    // leaves no row.
    this.database.endTransaction();
    }
    }

    @Override
    public final void deleteById(long id) {
    this.database.assertNotSuspendingTransaction();
    SupportSQLiteStatement preparedStmt = this.deleteBySessionQuery.acquire();
    preparedStmt.bindLong(1, id);
    this.database.beginTransaction();
    try {
    preparedStmt.executeUpdateDelete();
    this.database.setTransactionSuccessful();
    } finally {
    this.database.endTransaction();
    // Releasing in finally returns the shared statement for reuse even when the delete throws.
    this.deleteBySessionQuery.release(preparedStmt);
    }
    }

    @Override
    public final ArrayList<AnalyticsEvent> queryByParentId(long parentId) {
        // The second argument is the number of bind arguments in the query.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM pageview WHERE pkSessionId=?", 1);
        acquire.bindLong(1, parentId);
        database.assertNotSuspendingTransaction();
        Cursor query = DBUtil.query(database, acquire, false);
        try {
            // Column indexes are resolved by name once; a missing column throws here before any
            // row is read.
            int i = CursorUtil.getColumnIndexOrThrow(query, "id");
            int i2 = CursorUtil.getColumnIndexOrThrow(query, "pkSessionId");
            int i3 = CursorUtil.getColumnIndexOrThrow(query, "ect");
            int i4 = CursorUtil.getColumnIndexOrThrow(query, "pid");
            int i5 = CursorUtil.getColumnIndexOrThrow(query, "cid");
            int i6 = CursorUtil.getColumnIndexOrThrow(query, "cn");
            int i7 = CursorUtil.getColumnIndexOrThrow(query, "rca");
            int i8 = CursorUtil.getColumnIndexOrThrow(query, "ts");
            int i9 = CursorUtil.getColumnIndexOrThrow(query, "dms");
            // Sized to the row count; an unknown parentId yields an empty list, never null.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                long j = query.getLong(i);
                // Nullable columns become null rather than 0 or an empty string; only id is read
                // as a primitive.
                Long l = query.isNull(i2) ? null : Long.valueOf(query.getLong(i2));
                String string = query.isNull(i3) ? null : query.getString(i3);
                String string2 = query.isNull(i4) ? null : query.getString(i4);
                String string3 = query.isNull(i5) ? null : query.getString(i5);
                String string4 = query.isNull(i6) ? null : query.getString(i6);
                String string5 = query.isNull(i7) ? null : query.getString(i7);
                Long l2 = query.isNull(i8) ? null : Long.valueOf(query.getLong(i8));
                // Values go to the constructor in column order, matching the bind positions of
                // PageViewInsertAdapter.
                arrayList.add(new AnalyticsEvent(j, l, string, string2, string3, string4, string5, l2, query.isNull(i9) ? null : Long.valueOf(query.getLong(i9))));
            }
            return arrayList;
        } finally {
            // Closing the cursor and releasing the query in finally frees both even if reading a
            // row throws.
            query.close();
            acquire.release();
        }
    }

}
