/*
 * Implements AppSessionDao on a Room database. Writes go through three statement adapters built
 * once in the constructor; reads run SELECT queries on the appsession table and map each row into
 * an AppSession by hand. Each write runs its adapter inside a transaction that commits only if the
 * adapter returns normally. Each read closes its cursor and releases its pooled query in a finally
 * block. All methods block the calling thread.
 */
package com.galsavik.jiogamessdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import java.util.ArrayList;

import util.ImageUtils;

public final class AppSessionDaoImpl implements AppSessionDao {
    /**
     * Shared by the three adapters, which build their statements against this same database.
     */
    public final RoomDatabase database;
    public final AppSessionDeletionAdapter __deletionAdapterOfAppSession;
    public final AppSessionInsertionAdapter __insertionAdapterOfAppSession;
    public final AppSessionUpdateAdapter __updateAdapterOfAppSession;

    public AppSessionDaoImpl(RoomDatabase database) {
        this.database = database;
        // Room's adapters keep their compiled statement, so creating them once here lets every
        // later call reuse it.
        this.__insertionAdapterOfAppSession = new AppSessionInsertionAdapter(database);
        this.__deletionAdapterOfAppSession = new AppSessionDeletionAdapter(database);
        this.__updateAdapterOfAppSession = new AppSessionUpdateAdapter(database);
    }

    @Override
    public final void update(AppSession appSessionSample) {
        // Room throws here if this blocking call is made while a coroutine-based transaction is
        // active on this database.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Binds the entity and runs the UPDATE matched on primaryKey. The affected-row count
            // is dropped, so updating a row that does not exist raises no error.
            this.__updateAdapterOfAppSession.handle(appSessionSample);
            // Reached only if handle returns. If it throws, endTransaction in finally rolls the
            // update back and the exception propagates to the caller.
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(AppSession appSessionSample) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Matches on primaryKey alone. If no row has that key, nothing is removed and no error
            // is raised.
            this.__deletionAdapterOfAppSession.handle(appSessionSample);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final long insert(AppSession appSessionSample) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A constraint conflict makes the INSERT OR ABORT throw here, which skips
            // setTransactionSuccessful, so the transaction is rolled back.
            long insertedId = this.__insertionAdapterOfAppSession.insertAndReturnId(appSessionSample);
            this.database.setTransactionSuccessful();
            // The finally block still runs endTransaction, committing the insert, before the id
            // reaches the caller.
            return insertedId;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final ArrayList<AppSession> getAll() {
        // Taken from Room's query pool with zero bind arguments. It must be released after use,
        // which the finally block does.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM appsession", 0);
        this.database.assertNotSuspendingTransaction();
        // false asks Room not to copy the cursor, and null means no cancellation signal.
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are resolved once before the loop, so each row is read by position.
            // The names given must match the table's column names.
            int idIndex = ImageUtils.columnIndex(cursor, "id");
            int sessionIdIndex = ImageUtils.columnIndex(cursor, "sessionId");
            int openTimeIndex = ImageUtils.columnIndex(cursor, "opentime");
            int closeTimeIndex = ImageUtils.columnIndex(cursor, "closetime");
            int durationIndex = ImageUtils.columnIndex(cursor, "duration");
            int c1Index = ImageUtils.columnIndex(cursor, "c1");
            int acIndex = ImageUtils.columnIndex(cursor, "ac");
            // Presized to the row count. An empty table yields an empty list, never null.
            ArrayList<AppSession> sessions = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // The id is read as a primitive. Every other column is checked with isNull first,
                // so SQL NULL becomes Java null rather than a default value.
                long id = cursor.getLong(idIndex);
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                Long openTime = cursor.isNull(openTimeIndex) ? null : Long.valueOf(cursor.getLong(openTimeIndex));
                Long closeTime = cursor.isNull(closeTimeIndex) ? null : Long.valueOf(cursor.getLong(closeTimeIndex));
                Long duration = cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex));
                String c1 = cursor.isNull(c1Index) ? null : cursor.getString(c1Index);
                String ac = cursor.isNull(acIndex) ? null : cursor.getString(acIndex);
                // Constructor arguments follow the column order id, sessionId, opentime,
                // closetime, duration, c1, ac.
                sessions.add(new AppSession(id, sessionId, openTime, closeTime, duration, c1, ac));
            }
            return sessions;
        } finally {
            // The cursor is closed before the query goes back to the pool; both steps run even if
            // mapping a row throws.
            cursor.close();
            query.release();
        }
    }

    @Override
    public final AppSession getById(long id) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM appsession WHERE id=?", 1);
        // Bind positions are 1-based; this fills the single ? in the WHERE clause.
        query.bindLong(1, id);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = ImageUtils.columnIndex(cursor, "id");
            int sessionIdIndex = ImageUtils.columnIndex(cursor, "sessionId");
            int openTimeIndex = ImageUtils.columnIndex(cursor, "opentime");
            int closeTimeIndex = ImageUtils.columnIndex(cursor, "closetime");
            int durationIndex = ImageUtils.columnIndex(cursor, "duration");
            int c1Index = ImageUtils.columnIndex(cursor, "c1");
            int acIndex = ImageUtils.columnIndex(cursor, "ac");
            AppSession appSession = null;
            // At most one row is read; if no row matches, null is returned.
            if (cursor.moveToFirst()) {
                long sessionRowId = cursor.getLong(idIndex);
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                Long openTime = cursor.isNull(openTimeIndex) ? null : Long.valueOf(cursor.getLong(openTimeIndex));
                Long closeTime = cursor.isNull(closeTimeIndex) ? null : Long.valueOf(cursor.getLong(closeTimeIndex));
                Long duration = cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex));
                String c1 = cursor.isNull(c1Index) ? null : cursor.getString(c1Index);
                String ac = cursor.isNull(acIndex) ? null : cursor.getString(acIndex);
                appSession = new AppSession(sessionRowId, sessionId, openTime, closeTime, duration, c1, ac);
            }
            return appSession;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override
    public final AppSession getByKey(long openTime) {
        // Exact match on opentime. Rows whose opentime is NULL never match. When several rows
        // share the value, only the first row of the cursor is returned, and the query has no
        // ORDER BY to fix which row that is.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("SELECT * FROM appsession WHERE opentime=?", 1);
        query.bindLong(1, openTime);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int idIndex = ImageUtils.columnIndex(cursor, "id");
            int sessionIdIndex = ImageUtils.columnIndex(cursor, "sessionId");
            int openTimeIndex = ImageUtils.columnIndex(cursor, "opentime");
            int closeTimeIndex = ImageUtils.columnIndex(cursor, "closetime");
            int durationIndex = ImageUtils.columnIndex(cursor, "duration");
            int c1Index = ImageUtils.columnIndex(cursor, "c1");
            int acIndex = ImageUtils.columnIndex(cursor, "ac");
            AppSession appSession = null;
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idIndex);
                String sessionId = cursor.isNull(sessionIdIndex) ? null : cursor.getString(sessionIdIndex);
                Long sessionOpenTime = cursor.isNull(openTimeIndex) ? null : Long.valueOf(cursor.getLong(openTimeIndex));
                Long closeTime = cursor.isNull(closeTimeIndex) ? null : Long.valueOf(cursor.getLong(closeTimeIndex));
                Long duration = cursor.isNull(durationIndex) ? null : Long.valueOf(cursor.getLong(durationIndex));
                String c1 = cursor.isNull(c1Index) ? null : cursor.getString(c1Index);
                String ac = cursor.isNull(acIndex) ? null : cursor.getString(acIndex);
                appSession = new AppSession(id, sessionId, sessionOpenTime, closeTime, duration, c1, ac);
            }
            return appSession;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
